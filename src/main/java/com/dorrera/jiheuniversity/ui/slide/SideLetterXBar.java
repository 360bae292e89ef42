/*
 * Splits its height into equal cells, one per letter, and draws each letter centred, with the
 * touched one highlighted. Touches map the finger's Y to a cell and report the letter when the
 * cell changes.
 */
package com.dorrera.jiheuniversity.ui.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar: draws the given letters top to bottom and reports the letter under the
 * finger while it is touched.
 */
public class SideLetterXBar extends View {
    private Object[] letters = new Object[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int touched = -1;

    public SideLetterXBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(Object[] letters) {
        this.letters = letters == null ? new Object[0] : letters;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) return;
        // Example: a height of 260 with 26 letters gives 10px cells.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touched ? Color.BLUE : Color.DKGRAY);
            // Adding a third of the text size lowers the baseline so the glyph sits near the
            // middle of its cell.
            canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) return false;
        // A Y of 55 on a height of 260 with 26 letters gives 5.5, truncated to 5; positions above
        // or below the bar clamp to the first or last letter.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling only clears the highlight; nothing is reported.
            touched = -1;
        } else if (index != touched) {
            // Reporting only on a cell change means a drag within one cell fires once.
            touched = index;
            if (listener != null) listener.onLetterChanged(String.valueOf(letters[index]));
        }
        invalidate();
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
