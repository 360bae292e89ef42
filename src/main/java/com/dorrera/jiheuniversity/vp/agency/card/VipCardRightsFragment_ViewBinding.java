/*
 * Copies views out of a fragment's inflated layout into the fragment's fields, and later clears
 * them, by implementing ButterKnife's Unbinder. The constructor looks up each view by resource id
 * under the given source view and stores it on the target fragment. unbind() then nulls the same
 * fields and drops the held fragment. The views form a user header plus several card sections
 * (Univ, college, Yh, experience), each with its own status, rights and buy views. unbind() is
 * meant to run once; a second call throws.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalPositionView;
import com.raltevia.common.view.WxTextView;

/**
 * Holds the fragment between binding and unbind(). Null afterwards is what marks the binding as
 * spent.
 */
public class VipCardRightsFragment_ViewBinding implements Unbinder {
    private VipCardRightsFragment target;

    /**
     * Every lookup here is a required one. If an id is absent under source, or the view found is
     * not of the requested class, the constructor throws, and the quoted "field '...'" text names
     * the field in the error. Layout ids, view classes and fragment fields must therefore change
     * together.
     */
    public VipCardRightsFragment_ViewBinding(VipCardRightsFragment target, View source) {
        this.target = target;

        // Header area: avatar, name, id and a PersonalPositionView. Its field name mViewPosition
        // does not follow its id tv_personal_position.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        target.mViewPosition = Utils.findRequiredViewAsType(source, R.id.tv_personal_position, "field 'mViewPosition'", PersonalPositionView.class);
        target.tvUseId = Utils.findRequiredViewAsType(source, R.id.tv_use_id, "field 'tvUseId'", TextView.class);
        // Univ card section: status, type, remaining time, period, rights and the enclosing
        // RelativeLayout. Its buy view is bound further down at tv_univ_buy.
        target.tvUnivCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_univ_card_status, "field 'tvUnivCardStatus'", TextView.class);
        target.tvUnivCardType = Utils.findRequiredViewAsType(source, R.id.tv_univ_card_type, "field 'tvUnivCardType'", TextView.class);
        target.tvUnivRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_univ_remain_time, "field 'tvUnivRemainTime'", TextView.class);
        target.tvUnivPeriod = Utils.findRequiredViewAsType(source, R.id.tv_univ_period, "field 'tvUnivPeriod'", TextView.class);
        target.tvUnivRights = Utils.findRequiredViewAsType(source, R.id.tv_univ_rights, "field 'tvUnivRights'", TextView.class);
        target.layoutUnivCard = Utils.findRequiredViewAsType(source, R.id.layout_univ_card, "field 'layoutUnivCard'", RelativeLayout.class);
        // College card section. tvCollegeBuy is requested as a WxTextView, unlike the other buy
        // views, so both the fragment field and the layout element must be of that class.
        target.tvBigSchool = Utils.findRequiredViewAsType(source, R.id.tv_big_school, "field 'tvBigSchool'", TextView.class);
        target.tvCollegeCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_college_card_status, "field 'tvCollegeCardStatus'", TextView.class);
        target.layoutCollegeCardList = Utils.findRequiredViewAsType(source, R.id.layout_college_card_list, "field 'layoutCollegeCardList'", LinearLayout.class);
        target.tvCollegeRights = Utils.findRequiredViewAsType(source, R.id.tv_college_rights, "field 'tvCollegeRights'", TextView.class);
        target.tvCollegeBuy = Utils.findRequiredViewAsType(source, R.id.tv_college_buy, "field 'tvCollegeBuy'", WxTextView.class);
        target.layoutCollegeCard = Utils.findRequiredViewAsType(source, R.id.layout_college_card, "field 'layoutCollegeCard'", RelativeLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.tvUnivBuy = Utils.findRequiredViewAsType(source, R.id.tv_univ_buy, "field 'tvUnivBuy'", TextView.class);
        // Yh card section, which mirrors the Univ one field for field and adds its own big-school
        // label.
        target.tvYhCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_yh_card_status, "field 'tvYhCardStatus'", TextView.class);
        target.tvYhCardType = Utils.findRequiredViewAsType(source, R.id.tv_yh_card_type, "field 'tvYhCardType'", TextView.class);
        target.tvYhRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_yh_remain_time, "field 'tvYhRemainTime'", TextView.class);
        target.tvYhPeriod = Utils.findRequiredViewAsType(source, R.id.tv_yh_period, "field 'tvYhPeriod'", TextView.class);
        target.tvYhRights = Utils.findRequiredViewAsType(source, R.id.tv_yh_rights, "field 'tvYhRights'", TextView.class);
        target.layoutYhCard = Utils.findRequiredViewAsType(source, R.id.layout_yh_card, "field 'layoutYhCard'", RelativeLayout.class);
        target.tvYhBuy = Utils.findRequiredViewAsType(source, R.id.tv_yh_buy, "field 'tvYhBuy'", TextView.class);
        target.tvYhBigSchool = Utils.findRequiredViewAsType(source, R.id.tv_yh_big_school, "field 'tvYhBigSchool'", TextView.class);
        target.tvCollage = Utils.findRequiredViewAsType(source, R.id.tv_collage, "field 'tvCollage'", TextView.class);
        // Experience card section, following the same status, type, time, period, rights, layout
        // and buy pattern again.
        target.tvExperienceCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_experience_card_status, "field 'tvExperienceCardStatus'", TextView.class);
        target.tvExperienceCardType = Utils.findRequiredViewAsType(source, R.id.tv_experience_card_type, "field 'tvExperienceCardType'", TextView.class);
        target.tvExperienceRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_experience_remain_time, "field 'tvExperienceRemainTime'", TextView.class);
        target.tvExperiencePeriod = Utils.findRequiredViewAsType(source, R.id.tv_experience_period, "field 'tvExperiencePeriod'", TextView.class);
        target.tvExperienceRights = Utils.findRequiredViewAsType(source, R.id.tv_experience_rights, "field 'tvExperienceRights'", TextView.class);
        target.layoutExperienceCard = Utils.findRequiredViewAsType(source, R.id.layout_experience_card, "field 'layoutExperienceCard'", RelativeLayout.class);
        target.tvExperienceBuy = Utils.findRequiredViewAsType(source, R.id.tv_experience_buy, "field 'tvExperienceBuy'", TextView.class);
        target.tvExperienceBigSchool = Utils.findRequiredViewAsType(source, R.id.tv_experience_big_school, "field 'tvExperienceBigSchool'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the binding's own reference be cleared while the
        // fragment is still reachable for the field resets below.
        VipCardRightsFragment target = this.target;
        // A second unbind() fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset to null, so the fragment no longer references
        // views from a destroyed layout. Fragment code that touches these views afterwards must
        // check for null.
        target.ivUser = null;
        target.tvUserName = null;
        target.layoutContainer = null;
        target.mViewPosition = null;
        target.tvUseId = null;
        target.tvUnivCardStatus = null;
        target.tvUnivCardType = null;
        target.tvUnivRemainTime = null;
        target.tvUnivPeriod = null;
        target.tvUnivRights = null;
        target.layoutUnivCard = null;
        target.tvBigSchool = null;
        target.tvCollegeCardStatus = null;
        target.layoutCollegeCardList = null;
        target.tvCollegeRights = null;
        target.tvCollegeBuy = null;
        target.layoutCollegeCard = null;
        target.fragmentContainer = null;
        target.tvUnivBuy = null;
        target.tvYhCardStatus = null;
        target.tvYhCardType = null;
        target.tvYhRemainTime = null;
        target.tvYhPeriod = null;
        target.tvYhRights = null;
        target.layoutYhCard = null;
        target.tvYhBuy = null;
        target.tvYhBigSchool = null;
        target.tvCollage = null;
        target.tvExperienceCardStatus = null;
        target.tvExperienceCardType = null;
        target.tvExperienceRemainTime = null;
        target.tvExperiencePeriod = null;
        target.tvExperienceRights = null;
        target.layoutExperienceCard = null;
        target.tvExperienceBuy = null;
        target.tvExperienceBigSchool = null;
    }
}
