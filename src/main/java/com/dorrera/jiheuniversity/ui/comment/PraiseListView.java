/*
 * Renders the likers' nicknames as one comma-separated line after a heart, replacing the whole
 * text on every setDatas call.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrera.jiheuniversity.R;

import java.util.List;

/** The names of those who liked a post, "♥ a, b, c". */
public class PraiseListView extends AppCompatTextView {
    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(R.color.black1));
    }

    public void setDatas(List<HttpAllLike> likes) {
        SpannableStringBuilder b = new SpannableStringBuilder("♥ ");
        // A null list leaves just the heart and a space.
        if (likes != null) {
            for (int i = 0; i < likes.size(); i++) {
                if (i > 0) b.append(", ");
                // A null nickname becomes empty but its separator stays, so the names a, null, c
                // give "♥ a, , c".
                b.append(likes.get(i).getNickname() == null ? "" : likes.get(i).getNickname());
            }
        }
        setText(b);
    }
}
