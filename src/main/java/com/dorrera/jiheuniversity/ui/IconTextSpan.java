/*
 * Replaces a run of text with a badge: a rounded rectangle in a given color resource, with the
 * label drawn centered in white on top. The constructor resolves dp and sp sizes against the
 * display metrics and measures the badge width. getSize then reserves that width plus a right
 * margin in the line, and draw paints the background vertically centered on the surrounding font,
 * with the label centered inside it. setmTextSize and setRightMarginDpValue change those sizes,
 * and only measuring and drawing done after the call see the new values.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.dorrera.jiheuniversity.R;

public class IconTextSpan extends ReplacementSpan {
    private Context mContext;
    private Paint mTextPaint;
    private Paint mBgPaint;
    private String mText;

    private String text;

    private int mBgColorResId;
    private int mTextColorResId;
    private float mRadius;
    private float mRightMargin;

    private float mBgWidth;
    private float mBgHeight;

    private float mTextSize;

    /**
     * An empty or null label returns at once, leaving every size at zero and no context or paints
     * set. The order of the calls matters: caculateBgWidth reads mTextSize, mBgHeight and
     * mContext, so initDefaultValue must run before it.
     */
    public IconTextSpan(Context context, int bgColorResId, String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        initDefaultValue(context, bgColorResId, text, textSize);
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mContext.getResources().getColor(mBgColorResId));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the application context rather than the one passed in. The defaults are a background
     * 17dp tall, a 2dp right margin and a 2dp corner radius; a textSize of zero or less falls back
     * to 13sp.
     */
    private void initDefaultValue(Context context, int bgColorResId, String text, int textSize) {
        mContext = context.getApplicationContext();
        mBgColorResId = bgColorResId;
        mText = text;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
        if (textSize > 0) {
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, mContext.getResources().getDisplayMetrics());
        } else {
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, mContext.getResources().getDisplayMetrics());
        }
        mTextColorResId = R.color.white;
    }

    /**
     * Sets the label to size sp and the background to size + 4 dp tall, so 12 gives a 16dp
     * background. It then re-measures the width, so a single-character badge stays square.
     */
    public void setmTextSize(int size) {
        this.mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, mContext.getResources().getDisplayMetrics());
        this.mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size + 4, mContext.getResources().getDisplayMetrics());
        mBgWidth = caculateBgWidth(text);
    }

    /**
     * A label longer than one character gets its ink bounds at mTextSize plus 4dp of padding on
     * each side; at density 2, a 50px-wide label gives 50 + 8 * 2 = 66px. A single character
     * returns mBgHeight, which makes the badge a square.
     */
    private float caculateBgWidth(String text) {
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint testPaint = new Paint();
            testPaint.setTextSize(mTextSize);
            testPaint.getTextBounds(text, 0, text.length(), rect);
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            return rect.width() + margin * 2;
        }
        return mBgHeight;
    }

    public void setRightMarginDpValue(int rightMargin) {
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Reserves the badge width plus the right margin, truncated to int. The font metrics are left
     * untouched, so the line height comes from the surrounding text.
     */
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        return (int) (mBgWidth + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float x, int i3, int baseline, int i5, Paint paint) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(mContext.getResources().getColor(mBgColorResId));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        // Centers the background on the surrounding font's box. With ascent -30, descent 8 and a
        // 34px background, y = baseline + (38 - 34) / 2 - 30 = baseline - 28, so 2px of the font
        // box shows above and below the badge.
        Paint.FontMetrics fmPaint = paint.getFontMetrics();
        float fontTotalHeight = fmPaint.descent - fmPaint.ascent;
        float y = baseline + (fontTotalHeight - mBgHeight) / 2 + fmPaint.ascent;
        RectF oval = new RectF(x, y, x + mBgWidth, y + mBgHeight);
        canvas.drawRoundRect(oval, mRadius, mRadius, bgPaint);

        Paint mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Places the label's top-to-bottom box in the middle of the background: subtracting top,
        // which is negative, turns that box's top into a baseline. Centered alignment at x +
        // mBgWidth / 2 then centers the label horizontally.
        Paint.FontMetrics fmPaintBg = mTextPaint.getFontMetrics();
        float bgTotalHeight = fmPaintBg.bottom - fmPaintBg.top;
        float bgy = y + (mBgHeight - bgTotalHeight) / 2 - fmPaintBg.top;
        canvas.drawText(mText, x + mBgWidth / 2, bgy, mTextPaint);
    }

}
