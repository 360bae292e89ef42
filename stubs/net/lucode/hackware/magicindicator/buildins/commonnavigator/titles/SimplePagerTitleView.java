// Stand-in for MagicIndicator's SimplePagerTitleView: a text tab whose colour, size and style switch on select.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    private float mSelectSp;
    private float mUnselectSp;
    private int selectTextStyle;
    private int unSelectTextStyle;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** A size left at 0 keeps the current text size. */
    private void apply(int color, float sp, int style) {
        setTextColor(color);
        if (sp > 0) {
            setTextSize(sp);
        }
        setTypeface(Typeface.defaultFromStyle(style));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(mSelectedColor, mSelectSp, selectTextStyle);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        apply(mNormalColor, mUnselectSp, unSelectTextStyle);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int textWidth() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return bound.width();
    }

    private float textHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return metrics.bottom - metrics.top;
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        return (int) (getHeight() / 2 - textHeight() / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        return (int) (getHeight() / 2 + textHeight() / 2);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setmSelectSp(float sp) {
        mSelectSp = sp;
    }

    public void setmUnselectSp(float sp) {
        mUnselectSp = sp;
    }

    public void setSelectTextStyle(int style) {
        selectTextStyle = style;
    }

    public void setUnSelectTextStyle(int style) {
        unSelectTextStyle = style;
    }
}
