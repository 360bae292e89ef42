/*
 * Holds the full text and re-renders on every change. It first shows everything, then, unless
 * expanded, waits for layout and rebuilds the text from the first three lines plus the label.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text cut to a few lines, ending with the collapsed label ("全文>", "展开>"); when it may change,
 * a tap opens or closes the whole text.
 */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int MAX_LINES = 3;
    private CharSequence full = "";
    private String collapsedText = "";
    private boolean canChange;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollapsedText(String collapsedText) {
        this.collapsedText = collapsedText;
    }

    public void setCanChane(boolean canChange) {
        this.canChange = canChange;
    }

    public void setFullString(CharSequence text) {
        full = text == null ? "" : text;
        // A new text always starts collapsed, whatever the previous state was.
        expanded = false;
        render();
    }

    private void render() {
        setText(full);
        if (expanded) return;
        post(() -> {
            Layout layout = getLayout();
            if (layout == null || layout.getLineCount() <= MAX_LINES) return;
            // Suppose the third line ends at 60 and the label "全文>" has 3 chars. Then 56 chars are
            // kept, followed by "…" and the label, so the result stays near three lines.
            int end = Math.max(0, Math.min(full.length(), layout.getLineEnd(MAX_LINES - 1)) - collapsedText.length() - 1);
            setText(TextUtils.concat(full.subSequence(0, end), "…", collapsedText));
        });
    }

    @Override
    public boolean performClick() {
        // With canChange false a tap never changes the text.
        if (canChange) {
            expanded = !expanded;
            render();
        }
        return super.performClick();
    }
}
