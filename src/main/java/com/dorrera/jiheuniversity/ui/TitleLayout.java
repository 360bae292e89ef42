/*
 * Builds the bar in init. init reads two boolean styled attributes, inflates getBackXml() into
 * this view, looks up every child view by id and wires click handlers that forward to optional
 * listener fields. The public setters then change those views directly, and none of them checks
 * that init has run, so on a subclass every call must follow that subclass's own init call. The
 * right-hand views sit in one container, llRight, which setViewsVisible shows or hides as a whole.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.Pub;

/**
 * The screens' title bar (id common_title): back button on the left, title in the middle, text /
 * icon buttons with badges on the right, a divider below. Subclasses inflate their own bar
 * (getBackXml) from their constructors by calling init themselves.
 */
public class TitleLayout extends LinearLayout {
    /**
     * Kept from the constructor because init may run later, from a subclass constructor, and still
     * needs it to read the styled attributes.
     */
    private AttributeSet attrs;
    /**
     * inflate with a non-null root attaches the layout and returns the root, so this holds the
     * TitleLayout itself, not a separate bar view.
     */
    private View viewAppTitle;
    private LinearLayout llLeftGoBack;
    private LinearLayout llRight;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvCenterTitle;
    private ImageView ivRightComplete;
    private ImageView ivRightComplete2;
    private TextView tvRightComplete;
    private ImageView ivRightMiddle;
    private TextView ivRightMiddleCount;
    private ImageView smallImage;
    private TextView needCommentCount;
    private TextView tvRightText;
    private TextView tvRightCount;
    private View titleline;
    /**
     * Each of the four listeners may be null. Every click handler reads its field at click time,
     * so a listener set after init still takes effect.
     */
    private OnLeftButtonClickListener mLeftButtonClickListener;
    private OnRightButtonClickListener mRightButtonClickListener;
    private OnRightMinButtonClickListener mRightMiddleButtonClickListener;
    private OnRightText2ClickListener mRightText2ClickListener;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.attrs = attrs;
        // If this ran for a subclass, its overridden getBackXml would run before the subclass's
        // own fields are set. That is why only the exact class initialises itself here.
        if (getClass() == TitleLayout.class) {
            init();
        }
    }

    protected int getBackXml() {
        return R.layout.stw_titlebar;
    }

    protected void init() {
        // Index 0 and 1 are the first two attributes of the styleable. When they are absent, the
        // dark style defaults to false and the line to true.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout_Attrs);
        boolean isBlack = a.getBoolean(0, false);
        boolean showLine = a.getBoolean(1, true);
        a.recycle();
        viewAppTitle = LayoutInflater.from(getContext()).inflate(getBackXml(), this);
        // Each id must exist in the inflated layout. A missing id gives null, and titleline and
        // the clickable views are used right away.
        llLeftGoBack = findViewById(R.id.llLeftGoBack);
        ivLeft = findViewById(R.id.ivLeftBack);
        tvLeft = findViewById(R.id.tvLeftBack);
        tvCenterTitle = findViewById(R.id.tvCenterTitle);
        llRight = findViewById(R.id.llRight);
        ivRightComplete = findViewById(R.id.ivRightComplete);
        ivRightComplete2 = findViewById(R.id.ivRightComplete2);
        tvRightComplete = findViewById(R.id.tvRightComplete);
        ivRightMiddle = findViewById(R.id.ivRightMiddle);
        ivRightMiddleCount = findViewById(R.id.ivRightMiddle_count);
        smallImage = findViewById(R.id.small_image);
        needCommentCount = findViewById(R.id.need_comment_count);
        tvRightText = findViewById(R.id.tvRightText);
        tvRightCount = findViewById(R.id.tvRightCount);
        titleline = findViewById(R.id.titleline);
        titleline.setVisibility(showLine ? VISIBLE : GONE);
        if (isBlack) {
            setBlackStyle();
        }
        llLeftGoBack.setOnClickListener(v -> {
            if (mLeftButtonClickListener != null) mLeftButtonClickListener.onLeftButtonClick(v);
        });
        // One handler is shared by the right icon and the right text, so both report to the same
        // listener.
        OnClickListener right = v -> {
            if (mRightButtonClickListener != null) mRightButtonClickListener.onRightButtonClick(v);
        };
        ivRightComplete.setOnClickListener(right);
        tvRightComplete.setOnClickListener(right);
        tvRightText.setOnClickListener(v -> {
            if (mRightText2ClickListener != null) mRightText2ClickListener.onRightClick(v);
        });
        ivRightMiddle.setOnClickListener(v -> {
            if (mRightMiddleButtonClickListener != null) mRightMiddleButtonClickListener.onRightMinButtonClick(v);
        });
    }

    /** Bit 16 shows the left button, bit 1 the right buttons with the right icon; a hidden one keeps its space. */
    public void setViewsVisible(int flags) {
        // For example, 17 shows both sides, 16 only the left, 1 only the right, and 0 hides both.
        llLeftGoBack.setVisibility((flags & 16) == 16 ? VISIBLE : INVISIBLE);
        llRight.setVisibility((flags & 1) == 1 ? VISIBLE : INVISIBLE);
        // Setting bit 1 also forces the right icon on. Clearing it hides only the container, not
        // the icon itself.
        if ((flags & 1) == 1) {
            ivRightComplete.setVisibility(VISIBLE);
        }
    }

    /** An empty title keeps the current one. */
    public void setAppTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvCenterTitle.setText(title);
        }
    }

    /** For dark bars: white title and back icon. */
    public void setBlackStyle() {
        // Unlike setWhiteStyle, this swaps the back icon and leaves the right text colour alone.
        tvCenterTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        ivLeft.setImageResource(R.drawable.ic_back_fc_ac_xh);
    }

    /** Back to the light bar's dark title and back icon. */
    public void setUnBlackStyle() {
        tvCenterTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
        ivLeft.setImageResource(R.drawable.ic_title_back);
    }

    /**
     * Colours only the title and the right text white; the back icon and the right icons keep
     * their look.
     */
    public void setWhiteStyle() {
        getTitleTv().setTextColor(Color.WHITE);
        getTvRightComplete().setTextColor(Color.WHITE);
    }

    public TextView getTitleTv() {
        return tvCenterTitle;
    }

    public TextView getTvRightComplete() {
        return tvRightComplete;
    }

    public ImageView getIvRightComplete() {
        return ivRightComplete;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    /** Shows the right icon; 0 (no icon) hides it. */
    public void setRightIcon(int id) {
        // For example, setRightIcon(0) hides the view and clears its image, while any other id
        // shows it.
        ivRightComplete.setVisibility(id == 0 ? GONE : VISIBLE);
        ivRightComplete.setImageResource(id);
    }

    public void setRightMiddleIcon(int id) {
        // Always shows the middle icon; no call in this class hides it again.
        ivRightMiddle.setVisibility(VISIBLE);
        ivRightMiddle.setImageResource(id);
    }

    public void setRightSmallIcon(int id) {
        smallImage.setImageResource(id);
    }

    public void setRightSmallIconVisibility(int visibility) {
        smallImage.setVisibility(visibility);
    }

    public ImageView setVisiableIvRightComplete2(int id) {
        // Sets the background, not the image source, and returns the view so the caller can adjust
        // it further.
        ivRightComplete2.setBackgroundResource(id);
        ivRightComplete2.setVisibility(VISIBLE);
        return ivRightComplete2;
    }

    public void setLeftIcon(int id) {
        ivLeft.setImageResource(id);
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    /** Empty text leaves the right text as it is. */
    public void setRightText(String text) {
        // Text that passes the check also makes the right text visible; this method never hides
        // it.
        if (Pub.isStringExists(text)) {
            tvRightComplete.setText(text);
            tvRightComplete.setVisibility(VISIBLE);
        }
    }

    public String getRightText() {
        // Returns whatever the view currently shows, including text from the layout if
        // setRightText was never called.
        return tvRightComplete.getText().toString();
    }

    public void setRightTextColor(int color) {
        tvRightComplete.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        tvCenterTitle.setTextColor(color);
    }

    public void setCount(String count) {
        // Only sets the text; visibility is controlled separately through setCountVisibility.
        needCommentCount.setText(count);
    }

    public void setCountVisibility(int visibility) {
        needCommentCount.setVisibility(visibility);
    }

    /** Hides the divider line. */
    public void setTitlelineVisiable() {
        // After this, only a new init with showLine true would show the line again; no setter here
        // does.
        titleline.setVisibility(GONE);
    }

    public void setAppBackground(int color) {
        // viewAppTitle is this layout, so this colours the whole bar.
        viewAppTitle.setBackgroundColor(color);
    }

    public View getViewAppTitle() {
        return viewAppTitle;
    }

    public void setAppLineColor(int color) {
        titleline.setBackgroundColor(color);
    }

    /** Second right text button; empty text changes nothing. */
    public void setRightText2(String text, int visibility) {
        if (Pub.isStringExists(text)) {
            tvRightText.setText(text);
            // visibility is applied only together with a non-empty text; with empty text the old
            // visibility stays.
            tvRightText.setVisibility(visibility);
        }
    }

    public void setRightCount2(int count) {
        showBadge(tvRightCount, count);
    }

    public void setRightMinCount(int count) {
        showBadge(ivRightMiddleCount, count);
    }

    /** Hidden at 0 or less, "99+" from 100. */
    private static void showBadge(TextView badge, int count) {
        // For example, 5 shows "5", 0 hides the badge and 150 shows "99+". The text is set even
        // when the badge is hidden.
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        badge.setText(count < 100 ? String.valueOf(count) : "99+");
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        // Replacing a listener takes effect on the next click; passing null makes that click do
        // nothing.
        mLeftButtonClickListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        mRightButtonClickListener = listener;
    }

    public void setOnRightMinButtonClickListener(OnRightMinButtonClickListener listener) {
        mRightMiddleButtonClickListener = listener;
    }

    public void setOnRightText2ClickListener(OnRightText2ClickListener listener) {
        mRightText2ClickListener = listener;
    }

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
}
