/*
 * Builds a grid of 90dp square thumbnails from a list of PhotoInfo, starting a new horizontal row
 * at every third picture, and loads each URL through GlideHelps. Each thumbnail's tap passes its
 * list index to the listener set by setOnItemClickListener.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

/** A post's pictures, three to a row; a tap reports the picture's index. */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<PhotoInfo> list) {
        // Clearing first makes each call rebuild the grid, so a second call with a new list never
        // stacks old thumbnails; the list must be non-null.
        removeAllViews();
        int size = DensityUtil.dp2px(getContext(), 90);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Indexes 0, 3, 6 and so on open a row, so five pictures give rows of three and two;
            // row is set before its first use because index 0 always opens one.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, 8, 8);
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            iv.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
            });
            row.addView(iv, lp);
            GlideHelps.showImage(list.get(i).getUrl(), iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
