/*
 * Binds the views of the exchange-code screen into fields of an ExchangeCodeFragment and clears
 * them again on unbind. Each view is looked up by resource id under the root view passed in,
 * through ButterKnife's Utils. Every lookup is required, so the layout must contain all these ids
 * with the listed types. There is no constructor that finds the root itself, so the fragment must
 * supply its inflated view. After unbind the binder drops its fragment reference, and a second
 * unbind throws.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;

public class ExchangeCodeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is the guard against unbinding twice.
     */
    private ExchangeCodeFragment target;


    /**
     * A missing id or a view of the wrong class makes the lookup throw IllegalStateException
     * naming the quoted field. Fields before the failing one stay assigned and those after it stay
     * unset.
     */
    public ExchangeCodeFragment_ViewBinding(ExchangeCodeFragment target, View source) {
        this.target = target;

        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.ivClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", FrameLayout.class);
        target.tvSelectCollege = Utils.findRequiredViewAsType(source, R.id.tv_select_college, "field 'tvSelectCollege'", TextView.class);
        target.tvToSelect = Utils.findRequiredViewAsType(source, R.id.tv_to_select, "field 'tvToSelect'", TextView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", WxButton.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
        target.tvExchangeType = Utils.findRequiredViewAsType(source, R.id.tv_exchange_type, "field 'tvExchangeType'", WxTextView.class);
        target.tvCollageType = Utils.findRequiredViewAsType(source, R.id.tv_collage_type, "field 'tvCollageType'", TextView.class);
        target.selectClassLayout = Utils.findRequiredViewAsType(source, R.id.select_class_layout, "field 'selectClassLayout'", LinearLayout.class);
        // tag1 to tag9 are nine separate TextView fields, one per id. The purchase screen's
        // binding covers only tag1 to tag8.
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
        target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
        target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", TextView.class);
        target.tag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'tag5'", TextView.class);
        target.tag6 = Utils.findRequiredViewAsType(source, R.id.tag6, "field 'tag6'", TextView.class);
        target.tag7 = Utils.findRequiredViewAsType(source, R.id.tag7, "field 'tag7'", TextView.class);
        target.tag8 = Utils.findRequiredViewAsType(source, R.id.tag8, "field 'tag8'", TextView.class);
        target.tag9 = Utils.findRequiredViewAsType(source, R.id.tag9, "field 'tag9'", TextView.class);
    }

    /**
     * Clears the target reference first, then every bound field, so the fragment holds no view
     * references after unbind.
     */
    @Override
    public void unbind() {
        ExchangeCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must list the same fields as the constructor. A field left out keeps its view reachable
        // from the fragment.
        target.editCode = null;
        target.ivClearText = null;
        target.layoutEdit = null;
        target.tvSelectCollege = null;
        target.tvToSelect = null;
        target.btnPay = null;
        target.tvRule = null;
        target.tvError = null;
        target.llExchange = null;
        target.tvExchangeType = null;
        target.tvCollageType = null;
        target.selectClassLayout = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.tag4 = null;
        target.tag5 = null;
        target.tag6 = null;
        target.tag7 = null;
        target.tag8 = null;
        target.tag9 = null;
    }
}
