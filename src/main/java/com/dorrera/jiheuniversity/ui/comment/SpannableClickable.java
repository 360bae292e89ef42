/*
 * Base for clickable text spans: subclasses supply onClick, while updateDrawState replaces the
 * default link styling with the fixed colour and no underline.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn in one colour, without underline. */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
