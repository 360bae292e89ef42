/*
 * Title bar that inflates its child layout into itself, binds the back area, centre title, right
 * icons, right texts, divider and badge counters by id, and applies two styled boolean attributes
 * for divider visibility and a dark style. Clicks on those areas go to listener fields that the
 * setter methods fill in; each click checks its listener for null, so listeners may be set,
 * replaced or cleared at any time after construction. The remaining overrides adjust text, icons,
 * colours, visibility and badge counts on the bound views, and most of them dereference those
 * views without a null check.
 */
package com.dorrera.jiheuniversity.ui.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.raltevia.common.base.Pub;

/**
 * 子页面顶部标题栏
 */
public class ChildCardTitleLayout extends TitleLayout {

    /**
     * Bit flags for setViewsVisible: 16 shows the back area, 1 shows the right area, and 17 is
     * both bits together.
     */
    public static final int ALL_ICON = 17;
    public static final int SHOWLEFTICON = 16;
    public static final int SHOWRIGHTICON = 1;

    /**
     * 左边按钮
     */
    public LinearLayout llLeftGoBack;

    /**
     * 右边按钮
     */
    public LinearLayout llRight;

    /**
     * 左边返回键
     */
    ImageView ivLeft;

    /**
     * 完成
     */
    ImageView ivRightComplete;

    /**
     * 中间文字标题
     */
    TextView tvCenterTitle;

    /**
     * 中间自带红点的按钮
     */
    ImageView ivRightMiddle;
    ImageView small_image;

    private ImageView ivRightComplete2;

    private RelativeLayout rlContent;

    public ChildCardTitleLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // attrs must be stored before init, which reads the styled attributes from it.
        this.attrs = attrs;
        init();
    }

    public ChildCardTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public ChildCardTitleLayout(Context context) {
        super(context);
        // attrs stays null here, so no XML attribute values reach init.
        init();
    }

    /** 返回键 */
    public TextView tvLeft;

    /** 右边标题 */
    public TextView tvRightComplete;

    /** 标题分割线 */
    private View titleline;

    /**
     * Set by the two XML constructors before init and read only inside init.
     */
    private AttributeSet attrs;

    /**
     * Holds the root returned by inflate; because the layout is attached to this view, that root
     * is this title bar itself, so background changes apply to the whole bar.
     */
    private View viewAppTitle;

    @Override
    protected void init() {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.TitleLayout_Attrs);
        // Indices 0 and 1 are positions in the TitleLayout_Attrs styleable, so reordering its
        // declared attributes changes which flag each read gets; the local boolean titleline
        // shadows the View field, hence this.titleline below.
        boolean titleline = a.getBoolean(1, true);
        boolean isBlack = a.getBoolean(0, false);
        // Both flags are copied into locals first, since the TypedArray must not be read after
        // recycle.
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Attaches the layout to this view; every findViewById below searches that content, so a
        // layout from an overriding getBackXml must contain these ids or the listener registration
        // below throws.
        viewAppTitle = inflater.inflate(getBackXml(), this);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        llLeftGoBack = (LinearLayout) findViewById(R.id.llLeftGoBack);
        ivLeft = (ImageView) findViewById(R.id.ivLeftBack);
        tvLeft = (TextView) findViewById(R.id.tvLeftBack);
        ivRightComplete2 = (ImageView) findViewById(R.id.ivRightComplete2);
        tvCenterTitle = (TextView) findViewById(R.id.tvCenterTitle);
        llRight = (LinearLayout) findViewById(R.id.llRight);
        ivRightComplete = (ImageView) findViewById(R.id.ivRightComplete);
        tvRightComplete = (TextView) findViewById(R.id.tvRightComplete);
        need_comment_count = (TextView) findViewById(R.id.need_comment_count);
        ivRightMiddle = (ImageView) findViewById(R.id.ivRightMiddle);
        small_image = (ImageView) findViewById(R.id.small_image);
        ivRightMiddleCount = (TextView) findViewById(R.id.ivRightMiddle_count);
        this.titleline = findViewById(R.id.titleline);
        if (!titleline) {
            this.titleline.setVisibility(View.GONE);
        }
        // Runs only after tvCenterTitle and ivLeft are bound, because setBlackStyle changes both.
        if (isBlack) {
            setBlackStyle();
        }
        tvRightText = (TextView) findViewById(R.id.tvRightText);
        tvRightCount = (TextView) findViewById(R.id.tvRightCount);
        llLeftGoBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChildCardTitleLayout.this.mLeftButtonClickListener != null) {
                    ChildCardTitleLayout.this.mLeftButtonClickListener.onLeftButtonClick(v);
                }
            }
        });
        // The right icon and the right text share one listener; the clicked view is passed so the
        // handler can tell them apart.
        ivRightComplete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChildCardTitleLayout.this.mRightButtonClickListener != null) {
                    ChildCardTitleLayout.this.mRightButtonClickListener.onRightButtonClick(v);
                }
            }
        });
        tvRightComplete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChildCardTitleLayout.this.mRightButtonClickListener != null) {
                    ChildCardTitleLayout.this.mRightButtonClickListener.onRightButtonClick(v);
                }
            }
        });
        tvRightText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRightText2ClickListener != null) {
                    mRightText2ClickListener.onRightClick(v);
                }
            }
        });
        ivRightMiddle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRightMiddleButtonClickListener != null) {
                    mRightMiddleButtonClickListener.onRightMinButtonClick(v);
                }
            }
        });
    }

    /**
     * 设置这个view是否展示
     *
     * @param commentType
     */
    @Override
    public void setViewsVisible(int commentType) {
        // Each area is checked for its own bit: 17 shows both, 16 only the back area, 1 only the
        // right area, 0 neither; hidden areas become INVISIBLE and keep their space in the layout.
        llLeftGoBack.setVisibility((commentType & SHOWLEFTICON) == SHOWLEFTICON ? View.VISIBLE
                : View.INVISIBLE);
        llRight.setVisibility((commentType & SHOWRIGHTICON) == SHOWRIGHTICON ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * 设置标题
     */
    @Override
    public void setAppTitle(String title) {
        if (tvCenterTitle == null) {
            return;
        }
        // A null or empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(title)) {
            tvCenterTitle.setText(title);
        }
    }

    /**
     * 设置黑色风格
     */
    @Override
    public void setBlackStyle() {
        // Only the title colour and the back icon change; right-side views keep their look.
        tvCenterTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        ivLeft.setImageResource(R.drawable.ic_back_fc_ac_xh);
    }

    /**
     * 获取标题栏标题TextView
     * 
     * @return
     */
    @Override
    public TextView getTitleTv() {
        return tvCenterTitle;
    }

    @Override
    public TextView getTvRightComplete() {
        return tvRightComplete;
    }

    @Override
    public ImageView getIvRightComplete() {
        return ivRightComplete;
    }

    /**
     * 设置完成按钮
     * 
     * @param id
     */
    @Override
    public void setRightIcon(int id) {
        // Setting an icon also makes the right icon visible, whereas setRightMiddleIcon leaves
        // visibility as it is.
        ivRightComplete.setVisibility(View.VISIBLE);
        ivRightComplete.setImageResource(id);
    }

    /**
     * 设置最右侧中间按钮
     *
     */
    @Override
    public void setRightMiddleIcon(int id) {
        ivRightMiddle.setImageResource(id);
    }

    @Override
    public void setRightSmallIcon(int id) {
        small_image.setImageResource(id);
    }

    @Override
    public void setRightSmallIconVisibility(int visiable) {
        small_image.setVisibility(visiable);
    }

    @Override
    public ImageView setVisiableIvRightComplete2(int id) {
        // Uses a background rather than an image source, shows the view and returns it so the
        // caller can attach its own click handling, since init registers none for it.
        ivRightComplete2.setBackgroundResource(id);
        ivRightComplete2.setVisibility(View.VISIBLE);
        return ivRightComplete2;
    }

    /**
     * 获取ivLeft，用于修改样式
     * 
     * @return
     */
    @Override
    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * 设置左侧返回键图标
     * 
     * @param id
     */
    @Override
    public void setLeftIcon(int id) {
        ivLeft.setImageResource(id);
    }

    /**
     * 设置右侧显示文字
     * 
     * @param string
     */
    @Override
    public void setRightText(String string) {
        // Text and visibility stay unchanged when Pub.isStringExists rejects the string, so this
        // method cannot clear or hide the right text.
        if (Pub.isStringExists(string)) {
            tvRightComplete.setText(string);
            tvRightComplete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getRightText() {
        // Reads the view's current text, which may be empty if setRightText never accepted a
        // string.
        return tvRightComplete.getText().toString();
    }

    private TextView need_comment_count;

    @Override
    public void setCount(String string) {
        // Sets the text exactly as given; unlike the badge methods below it does no capping or
        // hiding.
        need_comment_count.setText(string);
    }

    @Override
    public void setCountVisibility(int visibility) {
        need_comment_count.setVisibility(visibility);
    }

    @Override
    public void setRightTextColor(int color) {
        tvRightComplete.setTextColor(color);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (tvCenterTitle == null) {
            return;
        }
        tvCenterTitle.setTextColor(color);
    }

    @Override
    public void setTitlelineVisiable() {
        // Despite the name, this always hides the divider with GONE, freeing its height.
        titleline.setVisibility(View.GONE);
    }

    /**
     * These stay null until set; every click handler in init checks them at click time.
     */
    private TitleLayout.OnLeftButtonClickListener mLeftButtonClickListener;

    private TitleLayout.OnRightButtonClickListener mRightButtonClickListener;
    private TitleLayout.OnRightMinButtonClickListener mRightMiddleButtonClickListener;
    private TitleLayout.OnRightText2ClickListener mRightText2ClickListener;

    public interface OnLeftButtonClickListener {

        void onLeftButtonClick(View view);
    }

    public interface OnRightButtonClickListener {

        void onRightButtonClick(View view);
    }

    public interface OnRightMinButtonClickListener {

        void onRightMinButtonClick(View view);
    }

    public interface OnRightText2ClickListener {

        void onRightClick(View view);
    }

    /**
     * 设置返回键的点击事件
     *
     * @param onLeftButtonClickListener
     */
    @Override
    public void setOnLeftButtonClickListener(TitleLayout.OnLeftButtonClickListener onLeftButtonClickListener) {
        mLeftButtonClickListener = onLeftButtonClickListener;
    }

    /**
     * 设置右侧标题点击事件
     * 
     * @param onRightButtonClickListener
     */
    @Override
    public void setOnRightButtonClickListener(TitleLayout.OnRightButtonClickListener onRightButtonClickListener) {
        mRightButtonClickListener = onRightButtonClickListener;
    }

    /**
     * 最右侧中间含红点按钮的点击事件
     * 
     */
    @Override
    public void setOnRightMinButtonClickListener(
            TitleLayout.OnRightMinButtonClickListener onRightMiddleButtonClickListener) {
        mRightMiddleButtonClickListener = onRightMiddleButtonClickListener;
    }

    @Override
    public void setOnRightText2ClickListener(TitleLayout.OnRightText2ClickListener listener) {
        mRightText2ClickListener = listener;
    }

    /**
     * 设置左边按钮的文字
     */
    @Override
    public void setLeftText(String content) {
        tvLeft.setText(content);
    }

    @Override
    public void setAppBackground(int color) {
        viewAppTitle.setBackgroundColor(color);
    }

    @Override
    public View getViewAppTitle() {
        return viewAppTitle;
    }

    @Override
    public void setAppLineColor(int color) {
        titleline.setBackgroundColor(color);
    }

    /**
     * 设置白色风格
     */
    @Override
    public void setWhiteStyle() {
        // Goes through the getters, so a subclass overriding them changes which views turn white.
        getTitleTv().setTextColor(Color.WHITE);
        getTvRightComplete().setTextColor(Color.WHITE);
    }

    public TextView tvRightText;
    public TextView tvRightCount;

    /**
     * 设置右侧第二个文字按钮(带红点)
     * 
     * @param str
     * @param viewVisibile
     */
    @Override
    public void setRightText2(String str, int viewVisibile) {
        // The visibility argument is applied only when the string is accepted; a rejected string
        // leaves both text and visibility unchanged.
        if (Pub.isStringExists(str)) {
            tvRightText.setText(str);
            tvRightText.setVisibility(viewVisibile);
        }
    }

    @Override
    public void setRightCount2(int count) {
        // Tolerates a layout that has no such badge view.
        if (tvRightCount == null) {
            return;
        }
        // Positive counts show the badge with capped text: 5 shows "5", 99 shows "99", 120 shows
        // "99+"; zero or negative hides it with GONE.
        if (count > 0) {
            tvRightCount.setVisibility(View.VISIBLE);
            tvRightCount.setText((count < 100) ? ("" + count) : "99+");// 通知计数
        } else {
            tvRightCount.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧中间按钮的红点计数
     */
    private TextView ivRightMiddleCount;

    @Override
    public void setRightMinCount(int count) {
        if (ivRightMiddleCount == null) {
            return;
        }
        // Same capping as setRightCount2, where 100 and above read "99+".
        if (count > 0) {
            ivRightMiddleCount.setVisibility(View.VISIBLE);
            ivRightMiddleCount.setText((count < 100) ? ("" + count) : "99+");// 通知计数
        } else {
            ivRightMiddleCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getBackXml() {
        // Read once in init while the constructors run, so changing the result later has no effect
        // on an existing bar.
        return R.layout.stw_titlebar_child;
    }
}
