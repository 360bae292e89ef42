/*
 * Builds a labelled check row from an inflated layout and keeps it mutually exclusive with up to
 * three peer rows, which are named by resource id in XML attributes. Attributes are read once in
 * initView. setCheckedView sets this row and then clears any checked peer found from the root
 * view, while setDataCheck only updates the state, the box and the label colour.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.raltevia.common.base.Pub;

public class ViewCheckBox extends LinearLayout {
    WxCheckBox mCheckBox;
    TextView mTextView;
    private String checkText;

    private int peerCheckId0;
    private int peerCheckId1;
    private int peerCheckId2;
    boolean isCheck;
    public ViewCheckBox(Context context) {
        super(context);
        initView(context, null);
    }

    public ViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Styled attributes are read by position in the ViewCheckBox styleable: positions 0 to 2 hold
     * peer ids (0 when absent), 3 holds the label and 4 the initial state. The child lookups must
     * come after inflate, because the children come from that layout.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_check_box, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewCheckBox);
        checkText = (typedArray.getString(3));
        peerCheckId0 = (typedArray.getResourceId(0, 0));
        peerCheckId1 = (typedArray.getResourceId(1, 0));
        peerCheckId2 = (typedArray.getResourceId(2, 0));
        isCheck = (typedArray.getBoolean(4, false));
        typedArray.recycle();
        mCheckBox=(WxCheckBox)findViewById(R.id.unlimited_check_view);
        mTextView=(TextView)findViewById(R.id.unlimited_text);
        mTextView.setText(checkText);
        setDataCheck(isCheck);
    }

    /**
     * The gate is this layout's own enabled state, which setCheckBoxEnable does not change.
     */
    public void setCheckedView(boolean ischecked) {
        if (!isEnabled())
            return;
        isCheck=ischecked;
        setDataCheck(ischecked);
        otherUncheck();
    }

    private void otherUncheck() {
        checkOtherId(peerCheckId0);
        checkOtherId(peerCheckId1);
        checkOtherId(peerCheckId2);
    }

    /**
     * Peer ids must name ViewCheckBox views, or the cast fails. A peer is cleared through
     * setDataCheck, so the clearing does not cascade to that peer's own peers.
     */
    private void checkOtherId(int peerCheckId) {
        if (peerCheckId <= 0) return;
        ViewCheckBox other = (ViewCheckBox) getRootView().findViewById(peerCheckId);
        if (other == null) return;
        if (!other.isCheck) return;
        if (other == this) return;
        other.setDataCheck(false);
    }

    public void setDataCheck(boolean isCheck){
        this.isCheck=isCheck;
        mCheckBox.setDataCheck(this.isCheck);
        mTextView.setTextColor(this.isCheck? Pub.FONT_COLOR_YELLOW1:Pub.FONT_COLOR_GRAY2);
    }

    public boolean isCheck(){
        return isCheck;
    }

    /**
     * The label is yellow only when the row is both checked and enabled; isCheck itself is left
     * unchanged.
     */
    public void setCheckBoxEnable(boolean isEnable){
        mCheckBox.setEnabled(isEnable);
        mTextView.setTextColor((isCheck&&isEnable)? Pub.FONT_COLOR_YELLOW1:Pub.FONT_COLOR_GRAY2);

    }
}
