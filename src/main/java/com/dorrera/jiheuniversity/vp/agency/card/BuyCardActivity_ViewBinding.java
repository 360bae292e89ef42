/*
 * Binds the views of the card purchase screen into fields of a BuyCardActivity, and clears them
 * again later. The constructor looks up each view by its resource id under a root view through
 * ButterKnife's Utils and assigns it to the matching field, so every listed id must exist in the
 * inflated layout before a binder is built. unbind releases the same fields and can run only once
 * per binder. The activity must not use those fields after that.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.ShadowLayout;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;

public class BuyCardActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private BuyCardActivity target;


    /**
     * Searches the activity's window decor view, so it must run after the activity's content has
     * been set. Called earlier, the ids are not found and the first required lookup fails.
     */
    public BuyCardActivity_ViewBinding(BuyCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root under which every id is searched. Each required lookup throws
     * IllegalStateException when the id is absent or the view is not of the requested class, and
     * the quoted field name appears in that message. Fields are assigned in order, so a failure
     * leaves the earlier fields set and the later ones unset.
     */
    public BuyCardActivity_ViewBinding(BuyCardActivity target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUseId = Utils.findRequiredViewAsType(source, R.id.tv_use_id, "field 'tvUseId'", TextView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", WxButton.class);
        target.layoutSelectCollege = Utils.findRequiredViewAsType(source, R.id.layout_select_college, "field 'layoutSelectCollege'", FrameLayout.class);
        target.tvSelectCollege = Utils.findRequiredViewAsType(source, R.id.tv_select_college, "field 'tvSelectCollege'", TextView.class);
        target.tvUnivRow2 = Utils.findRequiredViewAsType(source, R.id.tv_univ_row2, "field 'tvUnivRow2'", WxTextView.class);
        target.tvCollegeRow2 = Utils.findRequiredViewAsType(source, R.id.tv_college_row2, "field 'tvCollegeRow2'", WxTextView.class);
        target.layoutUnivCard = Utils.findRequiredViewAsType(source, R.id.layout_univ_card, "field 'layoutUnivCard'", ShadowLayout.class);
        target.layoutCollegeCard = Utils.findRequiredViewAsType(source, R.id.layout_college_card, "field 'layoutCollegeCard'", ShadowLayout.class);
        // These four are bound as plain View with no type check, so any view kind found under
        // these ids is accepted.
        target.vUnivRect = Utils.findRequiredView(source, R.id.v_univ_rect, "field 'vUnivRect'");
        target.vCollegeRect = Utils.findRequiredView(source, R.id.v_college_rect, "field 'vCollegeRect'");
        target.vUnivBg = Utils.findRequiredView(source, R.id.v_univ_bg, "field 'vUnivBg'");
        target.vCollegeBg = Utils.findRequiredView(source, R.id.v_college_bg, "field 'vCollegeBg'");
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.recycleRight = Utils.findRequiredViewAsType(source, R.id.recycle_right, "field 'recycleRight'", RecyclerView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.ivHasActivity = Utils.findRequiredViewAsType(source, R.id.iv_has_activity, "field 'ivHasActivity'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // The quoted names must match the activity's field names exactly, underscores included, so
        // that a lookup error names the right field.
        target.select_class_layout = Utils.findRequiredViewAsType(source, R.id.select_class_layout, "field 'select_class_layout'", LinearLayout.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
        target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
        target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", TextView.class);
        target.tag5 = Utils.findRequiredViewAsType(source, R.id.tag5, "field 'tag5'", TextView.class);
        target.tag6 = Utils.findRequiredViewAsType(source, R.id.tag6, "field 'tag6'", TextView.class);
        target.tag7 = Utils.findRequiredViewAsType(source, R.id.tag7, "field 'tag7'", TextView.class);
        target.tag8 = Utils.findRequiredViewAsType(source, R.id.tag8, "field 'tag8'", TextView.class);
        target.buy_tips = Utils.findRequiredViewAsType(source, R.id.buy_tips, "field 'buy_tips'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BuyCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor sets is cleared here. A field added to one list must be
        // added to the other, or the activity keeps a view reference after unbinding.
        target.tvTips = null;
        target.ivUser = null;
        target.tvUserName = null;
        target.tvUseId = null;
        target.btnPay = null;
        target.layoutSelectCollege = null;
        target.tvSelectCollege = null;
        target.tvUnivRow2 = null;
        target.tvCollegeRow2 = null;
        target.layoutUnivCard = null;
        target.layoutCollegeCard = null;
        target.vUnivRect = null;
        target.vCollegeRect = null;
        target.vUnivBg = null;
        target.vCollegeBg = null;
        target.tvRightTitle = null;
        target.recycleRight = null;
        target.tvOriginPrice = null;
        target.ivHasActivity = null;
        target.ivArrow = null;
        target.select_class_layout = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.tag4 = null;
        target.tag5 = null;
        target.tag6 = null;
        target.tag7 = null;
        target.tag8 = null;
        target.buy_tips = null;
    }
}
