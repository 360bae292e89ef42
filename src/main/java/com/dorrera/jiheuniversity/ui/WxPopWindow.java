/*
 * Builds a dropdown menu as a vertical column of buttons separated by divider lines, wrapped in a
 * ScrollView and shown in a PopupWindow anchored below a view. Widths are given in dp and
 * converted to pixels once, in the constructor. isDimss records whether no popup is on screen, so
 * show builds a new window only when none is showing, and both the dismiss listener and dismiss()
 * set it back.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.dorrera.jiheuniversity.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class WxPopWindow {

    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout view;
    private ScrollView scrollLayout;
    private int width = 0;
    private View.OnClickListener onClickListener;

    /**
     * 新建弹出窗，宽度
     * @param width 宽度
     * @param context
     * @param onClickListener
     */
    public WxPopWindow(int width, Context context, View.OnClickListener onClickListener) {
        this.context = context;
        isDimss = true;
        // Stored in pixels; the column and every button reuse this value.
        this.width = UIUtil.dip2px(context,width);
        this.onClickListener = onClickListener;

        scrollLayout = new ScrollView(context);
        scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(this.width, LinearLayout.LayoutParams.WRAP_CONTENT));

        view = new LinearLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(this.width, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setOrientation(LinearLayout.VERTICAL);

        view.setBackgroundResource(R.drawable.popwindow_menu_bg);
        scrollLayout.addView(view);

    }

    public WxPopWindow(int width, Context context) {
        this.context = context;
        isDimss = true;
        this.width = UIUtil.dip2px(context,width);
        // No listener is supplied here, so onClickListener remains null until setOnClickListener
        // is called, and items added before then have no click listener.
        this.onClickListener = onClickListener;
        view = new LinearLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(this.width, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setOrientation(LinearLayout.VERTICAL);

        view.setBackgroundResource(R.drawable.popwindow_menu_bg);
        scrollLayout = new ScrollView(context);
        scrollLayout.addView(view);

    }

    /**
     * 当前的View の 事件
     * @return
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
    /**
     * Affects only items added afterwards, because addItem gives each button the listener held at
     * that moment.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     *
     * @param btnId 按钮id
     * @param iconResId icon 按钮
     * @param btnText 按钮标题
     */
    public void addItem(int btnId, int iconResId, String btnText) {
        // A 1 px grey divider goes before every item except the first, so n items give n - 1
        // lines.
        if (view.getChildCount() > 0) {
            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.parseColor("#bcbcbc"));
            view.addView(line);
        }

        Button btn = new Button(context);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btn.setText(btnText);
        // The tag carries btnId, so one shared listener can tell the buttons apart through getTag.
        btn.setTag(btnId);

        btn.setPadding(0,5,0,5);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(R.drawable.set_btn_background);
        btn.setTextSize(15);
        btn.setOnClickListener(onClickListener);
        // button高度
        int height =  UIUtil.dip2px(context, 30);
        // These params replace the weighted ones set above, giving the constructor's width and a
        // 30 dp height, for example 60 px at density 2.0.
        view.addView(btn, new LinearLayout.LayoutParams(this.width, height));
    }


    private boolean isDimss = true;

    /**
     * The offsets move the popup left and up by the given dp plus 15 dp; at density 2.0, xDip 10
     * gives an x offset of -(20 + 30) = -50 px.
     */
    public void show(View parent, int xDip, int yDip) {
        if (isDimss) {
            popupWindow = new PopupWindow(scrollLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that touches outside the window can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(parent, -UIUtil.dip2px(context, xDip) - UIUtil.dip2px(context, 15), -UIUtil.dip2px(context, yDip) - UIUtil.dip2px(context, 15));
            popupWindow.setFocusable(true); // 使其获取焦点
            popupWindow.setOutsideTouchable(true); // 响应外边点击

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isDimss = true;
                }
            });
            // Applies the focus and outside-touch flags, which were set after showAsDropDown, to
            // the window already on screen.
            popupWindow.update();
            isDimss = false;
        }
    }

    /**
     * Requires show to have run at least once, because popupWindow is created there.
     */
    public int getWidth() {
        return popupWindow.getWidth();
    }

    public int getHeight() {
        return popupWindow.getHeight();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        isDimss = true;
    }


}
