/*
 * Shows text in a WxTextView that is cut to a set number of lines, with a toggle label below that
 * expands or collapses it. Each setText variant adds a one-shot pre-draw listener before assigning
 * the text. After layout, that listener compares the real line count with showLines and either
 * clamps the view and shows the toggle or hides the toggle. The isExpand flag persists between
 * calls, so rebinding new text keeps the last expanded or collapsed state. The setAllText variants
 * instead always show every line with the toggle hidden, optionally prefixing a centred icon and a
 * coloured tag.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.weight.CircleMovementMethod;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.view.WxTextView;

/**
 * 可折叠展开的TextView（显示行数由各自在xml设置，超出时显示展开按钮）
 */
public class ExpandTextView extends LinearLayout {

    private WxTextView contentText;
    private TextView textPlus;
    /**
     * 默认显示最大行数为3
     */
    public static final int DEFAULT_MAX_LINES = 3;
    /**
     * Collapsed line limit, read from XML by initAttrs before initView applies it; a value of 0 or
     * less skips the initial setMaxLines call.
     */
    private int showLines = DEFAULT_MAX_LINES;
    private String expandStr = "详情>";
    private String collageStr = "收起>";
    private boolean isExpand;
    /**
     * When false, tapping the toggle leaves the text and label unchanged, but the status listener
     * is still called with the current isExpand.
     */
    private boolean isCanChangeView = true;

    public ExpandTextView(Context context) {
        super(context);
        // Only this constructor skips initAttrs, so it always starts with DEFAULT_MAX_LINES.
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        //设置方向为垂直方向
        setOrientation(LinearLayout.VERTICAL);
        //填充布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (WxTextView) findViewById(R.id.contentText);
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onContentClick();
                }
            }
        });

        textPlus = (TextView) findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The direction is chosen by comparing the trimmed label with expandStr: a label
                // equal to "详情>" expands to Integer.MAX_VALUE lines, and any other label collapses
                // back to showLines.
                String status = textPlus.getText().toString().trim();
                if (isCanChangeView) {
                    if (expandStr.equals(status)) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText(collageStr);
                        setExpand(true);
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText(expandStr);
                        setExpand(false);
                    }
                }

                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    /**
     * xml 内自定义属性获取值
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes
                (attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 0 of the ExpandTextView styleable holds the line count; if it is absent, the
            // result is 3.
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    public WxTextView getContentText() {
        return contentText;
    }

    /**
     * 设置内容
     *
     * @param contentStr 需要显示的内容
     */
    public void setText(CharSequence contentStr) {
        // The listener is registered before the text is set, so it runs on the next draw, after
        // the new text is laid out and getLineCount is accurate. It removes itself first so it
        // acts once per setText call.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 避免重复调用
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // 如果内容显示大于最大行数，实现内容折叠效果
                if (contentText.getLineCount() > showLines) {
                    // Example: with showLines 3 and a 5-line text, the collapsed state keeps 3
                    // lines and shows "详情>", while isExpand true shows all 5 and "收起>"; a 2-line
                    // text hides the toggle.
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText(collageStr);
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText(expandStr);
                    }
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // Returning true lets the frame draw using the max lines just set.
                return true;
            }
        });
        contentText.setText(contentStr);
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.gray3)));
    }

    public void setBrandText(String tag, String content){
        // Defaults for the tag and body colours; the overload below does the span work.
        int showColorTag = Color.parseColor("#f43530");
        int showColorText = Pub.FONT_COLOR_BLACK;

        setBrandText(tag, content, showColorTag, showColorText);
    }
    /**
     * 　显示带加方括号标签
     */
    public void setBrandText(String tag, String content, int showColorTag, int showColorText){

        // The current text size is read in pixels and used as the base for both AbsoluteSizeSpans.
        float textsize = contentText.getTextSize();
        if(Pub.isStringEmpty(content))
            setText("");
        if(content == null)
            content = "";
        if(Pub.isStringEmpty(tag))
            tag = "";
        // A non-empty tag is wrapped in 【】, and its length, including the brackets, sets where the
        // tag spans end and the body spans begin.
        if(!Pub.isStringEmpty(tag))
            tag = String.format("【%s】", tag);
        String tempstr = tag + content;
        SpannableString spannable = new SpannableString(tempstr);
        spannable.setSpan(new ForegroundColorSpan(showColorTag), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(showColorText), tag.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: a 40px text size and tag "新" give "【新】" over indices 0 to 3 at 28px, then the
        // content from index 3 at 40px.
        spannable.setSpan(new AbsoluteSizeSpan((int) (textsize * 0.7)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan((int) textsize), tag.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannable);
    }

    /**
     * Java picks this overload for SpannableString arguments, such as the one built by
     * setBrandText; its folding logic matches the CharSequence version.
     */
    public void setText(SpannableString contentStr) {
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 避免重复调用
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // 如果内容显示大于最大行数，实现内容折叠效果
                if (contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText(collageStr);
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText(expandStr);
                    }
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                return true;
            }
        });
        contentText.setText(contentStr);
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.gray3)));
    }

    public void setAllText(String istop, String str){
        SpannableString string;
        if (BoolEnum.isTrue(istop)) { //精选时在前面加图标
            // The leading "1" is a one-character placeholder that the image span covers, so the
            // icon is drawn in its place.
            string = new SpannableString("1" + str);
            Drawable d = getResources().getDrawable(R.drawable.ic_d_jingxuan_on_xh);//精选图片
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new CenterAlignImageSpan(d);
            string.setSpan(span, 0, 1, 1);
        } else {
            string = new SpannableString(str);
        }
        // Unlike setText, this listener ignores the line count and showLines: the full text is
        // shown and the toggle stays hidden.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 避免重复调用
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                // 始终显示全部内容
                contentText.setMaxLines(Integer.MAX_VALUE);
                textPlus.setText(collageStr);
                textPlus.setVisibility(View.GONE);

                return true;
            }
        });
        contentText.setText(string);
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.gray3)));
    }


    public void setAllText(String istop, String tag, String str){
        boolean marktoptem = BoolEnum.isTrue(istop);
        // Example: istop true, tag "AB" and str "xyz" give "1ABxyz": the icon covers index 0 and
        // the yellow tag covers indices 1 to 3.
        String temp = (marktoptem ? "1" : "") + (tag == null ? "" : tag) + str;
        SpannableString string = new SpannableString(temp);
        if (marktoptem) {
            Drawable d = getResources().getDrawable(R.drawable.ic_d_jingxuan_on_xh);//精选图片
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new CenterAlignImageSpan(d);
            string.setSpan(span, 0, 1, 1);
        }
        // Offset of the tag inside the string: 1 when the icon placeholder comes first, otherwise
        // 0.
        int spanlen = marktoptem ? 1 : 0;
        if(!TextUtils.isEmpty(tag))
            string.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW1), spanlen, spanlen + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 避免重复调用
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                // 始终显示全部内容
                contentText.setMaxLines(Integer.MAX_VALUE);
                textPlus.setText(collageStr);
                textPlus.setVisibility(View.GONE);

                return true;
            }
        });
        contentText.setText(string);
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.gray3)));
    }

    public String getExpandStr() {
        return expandStr;
    }

    /**
     * The toggle handler matches its current label against this value, so change it before any
     * text is bound, or an already shown "详情>" label will no longer expand.
     */
    public void setExpandStr(String expandStr) {
        this.expandStr = expandStr;
    }

    /**
     * Only stores the flag; the visible state follows it on the next setText pre-draw pass or
     * toggle tap.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isCanChangeView() {
        return isCanChangeView;
    }

    public void setCanChangeView(boolean canChangeView) {
        isCanChangeView = canChangeView;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    private ExpandStatusListener expandStatusListener;

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * Called when the text body itself is tapped, separately from the toggle label.
     */
    private ContentTextClickListener mListener;

    public interface ContentTextClickListener{
        void onContentClick();
    }

    public ContentTextClickListener getListener() {
        return mListener;
    }

    public void setListener(ContentTextClickListener listener) {
        this.mListener = listener;
    }
}
