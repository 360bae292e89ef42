/*
 * Tracks one pressed span per gesture. A down on a span stores it and puts a background highlight
 * over its range, and later events are consumed while it is stored. An up or cancel removes the
 * highlight, clears the selection and resets the state. The click runs only on an up that lands on
 * the same span, so dragging off the span cancels the tap.
 */
package com.dorrera.jiheuniversity.ui.weight;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for comment rows: a touch on a ClickableSpan highlights it and runs it; a touch
 * elsewhere is left to the TextView's own click, and isPassToTv() then tells the listener so.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int clickedBgColor;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan highlight;
    /**
     * True until a down lands on a span; it keeps the last down's result after the gesture ends.
     */
    private boolean passToTv = true;

    public CircleMovementMethod(int clickedBgColor) {
        this.clickedBgColor = clickedBgColor;
    }

    public CircleMovementMethod(int clickedTextColor, int clickedBgColor) {
        this(clickedBgColor);
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            passToTv = pressedSpan == null;
            if (pressedSpan != null) {
                highlight = new BackgroundColorSpan(clickedBgColor);
                // The span added here is the object stored in highlight, so clear removes exactly
                // this span.
                buffer.setSpan(highlight, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The span is copied out before clear, because clear nulls pressedSpan.
            ClickableSpan span = pressedSpan;
            clear(buffer);
            if (span != null) {
                // The span is hit-tested again at the up position; lifting the finger on another
                // span or on plain text gives no click.
                if (action == MotionEvent.ACTION_UP && span == spanAt(widget, buffer, event)) span.onClick(widget);
                return true;
            }
        }
        // While a span is pressed, moves are consumed so the base handling does not act on them;
        // otherwise the base handling runs.
        return pressedSpan != null || super.onTouchEvent(widget, buffer, event);
    }

    private void clear(Spannable buffer) {
        if (highlight != null) buffer.removeSpan(highlight);
        highlight = null;
        pressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Before the first layout pass there is no layout to map the touch onto, so nothing is
        // hit.
        if (widget.getLayout() == null) return null;
        // View coordinates become layout coordinates by removing the padding and adding the
        // scroll. For example, x 50 with left padding 10 and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
