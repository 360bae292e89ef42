/*
 * Works from its own copy of text, width and state rather than from the view's measured size.
 * measure lays the text out in a StaticLayout at the given width minus padding, and render picks
 * plain, expanded or shrunk text from the line count. A list binder restores the saved state
 * through updateForRecyclerView; clicks flip the state and report it through the listener.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text for a list row that is shrunk to a few lines ("…全文") or expanded ("收起"); a tap switches
 * between the two and tells the listener, so the row's state can be kept on its model.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES = 4;
    private CharSequence text = "";
    private int width;
    private int state = STATE_SHRINK;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Short texts ignore taps, leaving both state and listener untouched.
        setOnClickListener(v -> {
            if (!isLong()) return;
            state = state == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
            render();
            if (expandListener != null) {
                if (state == STATE_EXPAND) expandListener.onExpand(this);
                else expandListener.onShrink(this);
            }
        });
    }

    /**
     * width is the row width in pixels before padding. If that leaves 0 or less, nothing is
     * trimmed and taps do nothing.
     */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        this.text = text == null ? "" : text;
        this.width = width;
        // state is not checked. Any value other than STATE_EXPAND renders shrunk, and the next tap
        // turns it into STATE_EXPAND.
        this.state = state;
        render();
    }

    public int getExpandState() {
        return state;
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    private Layout measure() {
        int w = width - getPaddingLeft() - getPaddingRight();
        // Laid out with spacing multiplier 1, no extra spacing and no font padding, only to count
        // lines at this width.
        return w <= 0 ? null : new StaticLayout(text, getPaint(), w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    private boolean isLong() {
        Layout layout = measure();
        return layout != null && layout.getLineCount() > MAX_LINES;
    }

    private void render() {
        Layout layout = measure();
        if (layout == null || layout.getLineCount() <= MAX_LINES) {
            setText(text);
        } else if (state == STATE_EXPAND) {
            setText(TextUtils.concat(text, "  收起"));
        } else {
            // Keeps the first four lines minus 4 chars to make room for "…全文". For example, a line
            // end of 80 leaves 76 chars.
            int end = Math.max(0, layout.getLineEnd(MAX_LINES - 1) - 4);
            setText(TextUtils.concat(text.subSequence(0, end), "…全文"));
        }
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
