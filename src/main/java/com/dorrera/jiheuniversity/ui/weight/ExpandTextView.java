package com.dorrera.jiheuniversity.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The expandable text view under the name the book list uses.
 */
public class ExpandTextView extends com.dorrera.jiheuniversity.ui.comment.ExpandTextView {

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
