/*
 * An image view used as a checkbox: isCheck holds the state, and invalidateCheckImage picks one of
 * two images for it according to the style type read from XML attributes at construction. check
 * and setCheck do nothing while the view is disabled. After they run, they uncheck up to three
 * linked boxes, whose ids come from the attributes and are looked up from the root view.
 * setDataCheck changes only the state and the image, so it suits data binding and unchecking
 * linked boxes without setting off a chain of further changes.
 */
package com.dorrera.jiheuniversity.ui.checkbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrera.jiheuniversity.R;

/**
 * 带有点击切换图片效果的checkbox
 */


public class WxCheckBox extends AppCompatImageView {

    boolean isCheck;
    private CheckType mCheckType;
    private int otherId0;
    private int otherId1;
    private int otherId2;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Unlike setDataCheck, this refuses to act while disabled, and it clears the linked boxes
     * every time it runs, even when check is false.
     */
    public void setCheck(boolean check) {
        if (!isEnabled())
            return;
        isCheck = check;
        invalidateCheckImage();
        otherUncheck();
    }

    /**
     * While disabled, the fixed disabled image replaces the state image; re-enabling redraws from
     * isCheck, which neither branch changes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (isEnabled()) {
            invalidateCheckImage();
        } else {
            setImageResource(R.drawable.ic_xxq_jinzhi);
        }
    }

    public void setDataCheck(boolean isCheck) {
        this.isCheck = isCheck;
        invalidateCheckImage();
    }

    public void check() {
        if (!isEnabled())
            return;
        isCheck = !isCheck;
        invalidateCheckImage();
        otherUncheck();
    }
    public void toggle() {
        check();
    }

    /**
     * 将关联的其他控件取消勾选
     */
    private void otherUncheck() {
        checkOtherId(otherId0);
        checkOtherId(otherId1);
        checkOtherId(otherId2);
    }
    /**
     * Skips an id of 0 (attribute not set), a view not found in this hierarchy, a box already
     * unchecked and this box itself; setDataCheck is used so the linked box does not clear its own
     * links in turn.
     */
    private void checkOtherId(int id) {
        if (id <= 0)
            return;
        WxCheckBox wxOtherCheckbox = (WxCheckBox) getRootView().findViewById(id);
        if (wxOtherCheckbox == null)
            return;
        if (!wxOtherCheckbox.isCheck())
            return;
        if (wxOtherCheckbox == this)
            return;
        wxOtherCheckbox.setDataCheck(false);
    }


    public WxCheckBox(Context context) {
        super(context);
        initView(context, null);
    }

    public WxCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WxCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Attributes are read by index from the ViewType styleable: index 1 selects the type and
     * indices 2 to 4 the linked box ids, each defaulting to 0 when absent.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewType);
        int type = typedArray.getInt(1, 0);
        otherId0 = typedArray.getResourceId(2, 0);
        otherId1 = typedArray.getResourceId(3, 0);
        otherId2 = typedArray.getResourceId(4, 0);
        typedArray.recycle();
        mCheckType = CheckType.getCheckType(type);
        invalidateCheckImage();
    }

    /**
     * A box toggles on tap only after this has been called.
     */
    public void setCheckBoxSelf() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void invalidateCheckImage() {
        switch (mCheckType) {
            case MAIN_CIRCLE:
                setImageResource(isCheck ? R.drawable.list_bot_selected : R.drawable.list_bot_normal_xh);
                break;
            case INSIDE_MAIN_RED:
                setImageResource(isCheck ? R.drawable.manage_bot_selected_xh : R.drawable.ic_a_shouy_bt_xh);
                break;
            case INSIDE_MAIN_GRAY:
                setImageResource(isCheck ? R.mipmap.ic_c_fx_xz_xxh : R.mipmap.ic_a_shouy_bt_xxh);
                break;
            case INSIDE_MAIN_CHECK_WHITE:
                setImageResource(isCheck ? R.drawable.ic_zhibo_duoxuan_sel : R.drawable.ic_zhibo_duoxuan_def);
                break;
            default:
                setImageResource(isCheck ? R.drawable.ic_a_shouy_ac_xh : R.drawable.ic_a_shouy_bt_xh);
                break;
        }

    }

}
