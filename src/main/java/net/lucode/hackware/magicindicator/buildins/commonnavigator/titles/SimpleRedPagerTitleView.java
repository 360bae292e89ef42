/*
 * A pager title view that puts a single-line, centred TextView and a small red dot (pinned
 * top-right) inside an inner wrap-content FrameLayout. The indicator calls onSelected and
 * onDeselected to switch the text between two sets of colour, size and typeface-style fields.
 * Those fields start at zero, so the setters must run before the first callback, or the text gets
 * colour 0 and size 0. The getContent* methods report the text's box centred in this view, so an
 * indicator can fit the text rather than the whole title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltevia.core.tools.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimpleRedPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private int mSelectedColor;
    private int mNormalColor;
    private float mSelectSp;
    private float mUnselectSp;
    TextView textView;
    TextView tvRed;
    GradientDrawable redCircle;
    private int selectTextStyle;
    private int unSelectTextStyle;

    public SimpleRedPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    public SimpleRedPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleRedPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setText(String s) {
        textView.setText(s);
    }

    private void init(Context context) {
        // A 3dp corner radius on the 6dp square dot below gives a full circle, since the radius is
        // half the side.
        redCircle = createGradient(getContext(), 3, 0xfff43530);
        FrameLayout frameLayout = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(lp);
        textView = new TextView(context);
        int padding = DensityUtil.dp2px(context, 3);
        // Vertical padding is half the horizontal and uses integer division: 7px horizontal gives
        // 3px top and bottom.
        textView.setPadding(padding, padding / 2, padding, padding / 2);

        // small red dot in the top right corner of the title
        tvRed = new TextView(context);
        LayoutParams lp2 = new LayoutParams(DensityUtil.dp2px(context, 6), DensityUtil.dp2px(context, 6));
        lp2.gravity = Gravity.TOP | Gravity.RIGHT;
        tvRed.setLayoutParams(lp2);
        tvRed.setBackground(redCircle);

        // The dot is added after the text, so it is drawn over the text where they overlap.
        frameLayout.addView(textView);
        frameLayout.addView(tvRed);
        addView(frameLayout);
        textView.setGravity(Gravity.CENTER);
        int padding2 = UIUtil.dip2px(context, 5);
        // Outer padding is horizontal only, 5dp on each side, and widens the title beyond its
        // text.
        setPadding(padding2, 0, padding2, 0);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRedViewVisible(int visible) {
        tvRed.setVisibility(visible);
    }

    public GradientDrawable createGradient(Context context, float radius, int color) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setCornerRadius(DensityUtil.dp2px(context, radius));
        gradient.setColor(color);
        return gradient;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextColor(mSelectedColor);
        // The single-float setTextSize reads the value as sp.
        textView.setTextSize(mSelectSp);
        // Expects a Typeface style constant such as Typeface.NORMAL or Typeface.BOLD.
        textView.setTypeface(Typeface.defaultFromStyle(selectTextStyle));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(mNormalColor);
        textView.setTextSize(mUnselectSp);
        textView.setTypeface(Typeface.defaultFromStyle(unSelectTextStyle));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // Measures the current text with the current paint, so the width follows the size last set
        // by onSelected or onDeselected.
        textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bound);
        int textWidth = bound.width();
        // Centres the text width on this view in parent coordinates: left 100, width 80, text 40
        // gives 100 + 40 - 20 = 120.
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // Uses only getHeight(), so the result is measured from this view's own top, unlike left
        // and right, which add getLeft(). Height 60 and a font height of 20 give 20.
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bound);
        int textWidth = bound.width();
        // Same centring as getContentLeft: left 100, width 80, text 40 gives 160.
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // Height 60 and a font height of 20 give 40.
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    /**
     * The getm/setm accessors and the plain-named colour accessors read and write the same fields.
     */
    public int getmSelectedColor() {
        return mSelectedColor;
    }

    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public int getmNormalColor() {
        return mNormalColor;
    }

    public void setmNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    public float getmSelectSp() {
        return mSelectSp;
    }

    public void setmSelectSp(float mSelectSp) {
        this.mSelectSp = mSelectSp;
    }

    public float getmUnselectSp() {
        return mUnselectSp;
    }

    public void setmUnselectSp(float mUnselectSp) {
        this.mUnselectSp = mUnselectSp;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectTextStyle() {
        return selectTextStyle;
    }

    public void setSelectTextStyle(int selectTextStyle) {
        this.selectTextStyle = selectTextStyle;
    }

    public int getUnSelectTextStyle() {
        return unSelectTextStyle;
    }

    public void setUnSelectTextStyle(int unSelectTextStyle) {
        this.unSelectTextStyle = unSelectTextStyle;
    }
}
