/*
 * Wraps the empty-state layout shown by the list fragment. The four-argument constructor inflates
 * the layout against the RecyclerView's parent without attaching it, looks up the icon container,
 * image and two text views, and sends clicks on the whole layout to an OnEmptyViewClickListener.
 * The content is the separate view returned by getEmptyView, which is what callers place in the
 * list, not this FrameLayout itself. Setters let callers swap the looked-up views or change the
 * texts later.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;

public class WxQuickEmptyView extends FrameLayout {

    private final String TAG = getClass().getSimpleName();
    private View emptyView;
    private FrameLayout flContent;
    private TextView wxFirstTextView;
    private TextView wxSecondTextView;
    private LinearLayout llIcon;
    private ImageView ivEmpty;

    public ImageView getIvEmpty() {
        return ivEmpty;
    }

    public void setIvEmpty(ImageView ivEmpty) {
        this.ivEmpty = ivEmpty;
    }

    public LinearLayout getLlIcon() {
        return llIcon;
    }

    public void setLlIcon(LinearLayout llIcon) {
        this.llIcon = llIcon;
    }

    public String getTAG() {
        return TAG;
    }

    public OnEmptyViewClickListener getListener() {
        return listener;
    }

    public void setListener(OnEmptyViewClickListener listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public TextView getWxFirstTextView() {
        return wxFirstTextView;
    }

    public void setWxFirstTextView(TextView wxFirstTextView) {
        this.wxFirstTextView = wxFirstTextView;
    }

    public TextView getWxSecondTextView() {
        return wxSecondTextView;
    }

    public void setWxSecondTextView(TextView wxSecondTextView) {
        this.wxSecondTextView = wxSecondTextView;
    }

    OnEmptyViewClickListener listener;

    public WxQuickEmptyView(Context context) {
        super(context);
        // The plain constructor always throws, pointing callers to the constructor that takes the
        // RecyclerView and fill flag.
        throw new IllegalArgumentException("请看第四个构造方法");
    }

    public WxQuickEmptyView(Context context, AttributeSet attrs) {
        // Layout inflation path: a new RecyclerView with no parent means the empty layout is
        // inflated without a parent, always in fill mode.
        this(context, new RecyclerView(context), true);
    }

    /**
     * This constructor inflates nothing, so every view field stays null and the text setters do
     * nothing.
     */
    public WxQuickEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WxQuickEmptyView(Context context, RecyclerView mRecyclerView,boolean fill) {
        super(context);
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout_quick, (ViewGroup) mRecyclerView.getParent(), false);
        flContent = emptyView.findViewById(R.id.fl_empty_content);
        // In fill mode the content area matches the parent in both directions.
        if(fill){
            flContent.setLayoutParams(new LayoutParams(-1,-1));
        }
        llIcon = emptyView.findViewById(R.id.empty_layout);
        ivEmpty = emptyView.findViewById(R.id.iv_icon);
        wxFirstTextView = emptyView.findViewById(R.id.empty_text);
        wxSecondTextView = emptyView.findViewById(R.id.second_empty_text);
        // A caller that later calls setOnClickListener on the returned view replaces this
        // forwarding; the list fragment does so for the visible empty view.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }


    public void setWxFirstTextView(String text) {
        // Null checks keep these safe on an instance that never inflated its layout.
        if (wxFirstTextView != null) wxFirstTextView.setText(text);
    }

    public void setWxSecondTextView(String text) {
        if (wxSecondTextView != null) wxSecondTextView.setText(text);
    }

    public View getEmptyView() {
        return emptyView;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs at error level on every measure pass.
        Log.e(TAG, "onMeasure: onMeasure");
    }

    private enum Status {EMPTY, REFRESHING, FALIED}

    public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
        this.listener = listener;
    }

   public interface OnEmptyViewClickListener {
        void onClick();
    }
}
