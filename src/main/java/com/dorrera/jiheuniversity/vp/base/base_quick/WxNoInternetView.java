/*
 * Shows a "no internet" panel inflated from a layout into a given parent view; its refresh button
 * forwards each click to a RefreshRequestListener when one has been set.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxTextView;

public class WxNoInternetView extends FrameLayout {

    private FrameLayout flContent;
    private TextView noInternetArea;
    private WxTextView refreshButton;
    private View notInternetView;
    private RefreshRequestListener mListener;

    /**
     * The standard constructors inflate nothing, so every field stays null and getNotInternetView
     * returns null.
     */
    public WxNoInternetView(Context context) {
        super(context);
    }

    public WxNoInternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WxNoInternetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public WxNoInternetView(Context context, boolean fill, ViewGroup recyclerView) {
        super(context);
        // With a non-null parent, inflate attaches the layout and returns that parent, so the
        // lookups below search the parent's children.
        notInternetView = inflate(context, R.layout.view_wx_no_internet, recyclerView);
        noInternetArea = notInternetView.findViewById(R.id.no_internet_area);
        refreshButton = notInternetView.findViewById(R.id.refresh_button);
        flContent = notInternetView.findViewById(R.id.no_internet_content);
        // In fill mode the content area stretches to match its parent in both directions.
        if(fill){
            flContent.setLayoutParams(new LayoutParams(-1,-1));
        }
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setListener, or with a null listener, are ignored.
                if (mListener!=null){
                    mListener.refreshRequest();
                }
            }
        });
    }

    public View getNotInternetView() {
        return notInternetView;
    }

    public void setListener(RefreshRequestListener listener) {
        mListener = listener;
    }

    public interface RefreshRequestListener {
        /**
         * 刷新请求
         */
        void refreshRequest();
    }
}
