/*
 * Reusable empty-state widget. It inflates empty_view_layout_quick into itself, caches the icon,
 * image and two text views, and forwards a tap anywhere on it to an optional listener. Callers
 * change the two messages through setters that do nothing when the layout lacks the matching text
 * view. Every constructor path ends in initView, so the children exist as soon as construction
 * returns.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;

public class CommonEmptyView extends LinearLayout {
    private View emptyView;
    private FrameLayout flContent;
    private LinearLayout llIcon;
    private ImageView ivEmpty;
    private TextView wxFirstTextView;
    private TextView wxSecondTextView;
    /**
     * Package-private and may stay null; it is set only through setOnEmptyViewClickListener, and a
     * later call replaces the earlier listener.
     */
    OnEmptyViewClickListener listener;
    public interface OnEmptyViewClickListener{
         void onClick();
    }

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this overload is only
     * usable there.
     */
    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this view, so emptyView and the widget are the same object.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout_quick, this);
        flContent=emptyView.findViewById(R.id.fl_empty_content);
        llIcon=emptyView.findViewById(R.id.empty_layout);
        ivEmpty=emptyView.findViewById(R.id.iv_icon);
        wxFirstTextView=emptyView.findViewById(R.id.empty_text);
        wxSecondTextView=emptyView.findViewById(R.id.second_empty_text);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if(listener!=null){
                    listener.onClick();
                }
            }
        });

    }

    public TextView getWxFirstTextView() {
        return wxFirstTextView;
    }

    public void setWxFirstTextView(String msg) {
        // Guards against a layout that lacks empty_text, in which case the message is dropped.
        if(wxFirstTextView!=null)
            wxFirstTextView.setText(msg);
    }
    public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener){
        this.listener=listener;
    }

    public void setWxSecondTextView(String msg){
        if(wxSecondTextView!=null)
        wxSecondTextView.setText(msg);
    }

    public View getEmptyView() {
        return emptyView;
    }

}
