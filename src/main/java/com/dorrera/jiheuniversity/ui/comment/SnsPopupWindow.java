/*
 * Builds a small horizontal popup menu of text items on demand. Each show call empties the menu,
 * adds the items for a comment or a post, and drops the popup below the anchor. A tap dismisses
 * the popup, then routes position -1 to the edit listener and any other position to the item
 * listener. The type passed to the constructor decides which post items appear.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltevia.core.tools.DensityUtil;

/**
 * The "more" menu of a post or comment. Item positions reported: 0 pin/unpin (or, for comments,
 * delete own / report other), 1 delete; "编辑" goes to the edit listener.
 * Types (from the post's owner and role): 0/1 pin-or-unpin + delete, 2 delete, 3 edit + delete,
 * 4/5 pin-or-unpin + edit + delete.
 */
public class SnsPopupWindow extends PopupWindow {
    private final Context context;
    private final int type;
    private final LinearLayout menu;
    private OnItemClickListener mItemClickListener;
    private OnEditItemClickListener mEditClickListener;

    public SnsPopupWindow(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(0xFF4C4C4C);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let the back key or a tap outside close the popup;
        // PopupWindow relies on a set background for outside-touch dismissal on older platform
        // versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setmEditClickListener(OnEditItemClickListener listener) {
        this.mEditClickListener = listener;
    }

    /** Comment menu: "Y" (own comment) offers 删除, otherwise 举报; both report position 0. */
    public void showPopupWindow(View anchor, String own) {
        menu.removeAllViews();
        addItem("Y".equals(own) ? "删除" : "举报", 0);
        show(anchor);
    }

    public void showTopPopupWindow(View anchor, boolean isTop) {
        menu.removeAllViews();
        // Types 2 and 3 get no pin item; for the other types the label follows isTop.
        if (type != 2 && type != 3) addItem(isTop ? "取消置顶" : "置顶", 0);
        // Only types 3 and above get the edit item; -1 is the marker that addItem sends to the
        // edit listener instead of reporting it as a position.
        if (type >= 3) addItem("编辑", -1);
        addItem("删除", 1);
        show(anchor);
    }

    private void addItem(String label, int position) {
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextColor(0xFFFFFFFF);
        int pad = DensityUtil.dp2px(context, 10);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        item.setOnClickListener(v -> {
            // Dismissing before the callback closes the menu whatever the listener does next.
            dismiss();
            if (position < 0) {
                if (mEditClickListener != null) mEditClickListener.onEditClick();
            } else if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
        menu.addView(item);
    }

    private void show(View anchor) {
        // A second show call while the popup is visible closes it instead, so tapping the anchor
        // again toggles it; the items have already been rebuilt by then.
        if (isShowing()) {
            dismiss();
            return;
        }
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnEditItemClickListener {
        void onEditClick();
    }
}
