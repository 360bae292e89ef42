/*
 * Draws a TextView's text justified. For plain String text it walks the layout's lines and, on
 * every line except the last, spreads the leftover width evenly between characters; the last line
 * is drawn left-aligned as is. With alignOnlyOneLine set and text that fits on one line, that
 * single line is justified too. Text that is not a String, such as a Spanned, falls back to
 * TextView's own drawing.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;

/**
 * 两端对齐显示文本的 TextView
 */
public class AlignTextView extends TextView {

    /**
     * Read from the first attribute of the AlignTextView styleable, false when absent.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * For String text super.onDraw is never called, so only the drawing below appears, always
     * starting at paddingLeft whatever the gravity.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String txt = (String) text;
        Layout layout = getLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineBaseline = layout.getLineBaseline(i);
                // Adding the top padding turns the layout's baseline into the canvas y position.
                int y = getPaddingTop() + lineBaseline;
                int lineTop = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                if (alignOnlyOneLine && layout.getLineCount() == 1) {
                    drawScaledText(canvas, txt.substring(lineTop, lineEnd), y, StaticLayout.getDesiredWidth(txt, lineTop, lineEnd, getPaint()));
                } else {
                    if (i == layout.getLineCount() - 1) {
                        // Takes everything from the line start to the end of the text, so a last
                        // line is never stretched.
                        String lastLine = txt.substring(lineTop);
                        canvas.drawText(lastLine, getPaddingLeft(), y, getPaint());
                    } else {
                        drawScaledText(canvas, txt.substring(lineTop, lineEnd), y, StaticLayout.getDesiredWidth(txt, lineTop, lineEnd, getPaint()));
                    }
                }
            }
        }
    }

    /**
     * 将剩余宽度平均分配到字符间距中绘制一行
     */
    private void drawScaledText(Canvas canvas, String line, float lineY, float lineWidth) {
        // An empty line has nothing to draw and would make line.length() - 1 negative.
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line ending in '\n' (char 10) closes a paragraph and is drawn unjustified, as is a
        // single character, which has no gaps to widen.
        boolean isNewLineEndWithNewLine = line.charAt(line.length() - 1) == 10;
        int gapCount = line.length() - 1;
        int i = 0;

        if (isNewLineEndWithNewLine || gapCount == 0) {
            canvas.drawText(line, x, lineY, getPaint());
            return;
        }

        // Spare width is shared equally among the gaps: for a measured width of 500, 10 padding on
        // each side, a natural line width of 400 and 11 characters, d = (500 - 400 - 20) / 10 = 8.
        float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / gapCount;

        while (i < line.length()) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineY, getPaint());
            // Each character advances by its own width plus the shared gap d.
            x += cw + d;
            ++i;
        }
    }
}
