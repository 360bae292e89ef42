/*
 * Renders the VIP screen: a header with the signed-in customer's avatar, nickname, account status
 * and ID, followed by card blocks for the DX, XY, YH and TY card lists returned by getUserCards.
 * init styles the blocks, fills the header from Config and wires the buy buttons. onRefresh starts
 * getCollegeList, whose success callback hands the VipCardData to showDetail. showDetail chooses
 * visibility, texts and an active (0) or expired (1) style for each group through the
 * show*WithStatus helpers. The expired style also moves a block to the end of layoutContainer, so
 * expired cards end up below active ones.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.model.order.VipCardData;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalPositionView;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.DensityUtil;

/**
 * Fragment hosted by the WxFragment base, which supplies mTitleLayout, addFragment and the refresh
 * hook; all card data arrives asynchronously after init has laid out the static parts.
 */
public class VipCardRightsFragment extends WxFragment {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_personal_position)
    PersonalPositionView mViewPosition;
    @BindView(R.id.tv_use_id)
    TextView tvUseId;
    @BindView(R.id.tv_univ_card_status)
    TextView tvUnivCardStatus;
    @BindView(R.id.tv_univ_card_type)
    TextView tvUnivCardType;
    @BindView(R.id.tv_univ_remain_time)
    TextView tvUnivRemainTime;
    @BindView(R.id.tv_univ_period)
    TextView tvUnivPeriod;
    @BindView(R.id.tv_univ_rights)
    TextView tvUnivRights;
    @BindView(R.id.tv_big_school)
    TextView tvBigSchool;
    @BindView(R.id.tv_univ_buy)
    TextView tvUnivBuy;
    @BindView(R.id.layout_univ_card)
    RelativeLayout layoutUnivCard;
    @BindView(R.id.layout_college_card)
    RelativeLayout layoutCollegeCard;
    @BindView(R.id.tv_college_card_status)
    TextView tvCollegeCardStatus;
    @BindView(R.id.tv_college_rights)
    TextView tvCollegeRights;
    @BindView(R.id.tv_collage)
    TextView tvCollage;
    @BindView(R.id.tv_college_buy)
    WxTextView tvCollegeBuy;
    @BindView(R.id.tv_experience_card_status)
    TextView tvExperienceCardStatus;
    @BindView(R.id.tv_experience_card_type)
    TextView tvExperienceCardType;
    @BindView(R.id.tv_experience_remain_time)
    TextView tvExperienceRemainTime;
    @BindView(R.id.tv_experience_period)
    TextView tvExperiencePeriod;
    @BindView(R.id.tv_experience_rights)
    TextView tvExperienceRights;
    @BindView(R.id.tv_experience_big_school)
    TextView tvExperienceBigSchool;
    @BindView(R.id.tv_experience_buy)
    TextView tvExperienceBuy;
    /**
     * Holds one inflated row per XY card; showDetail clears it before refilling, so repeated
     * refreshes do not stack duplicate rows.
     */
    @BindView(R.id.layout_college_card_list)
    LinearLayout layoutCollegeCardList;
    /**
     * Parent of the card blocks; its child order is changed at runtime when a block is styled as
     * expired.
     */
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.layout_experience_card)
    RelativeLayout layoutExperienceCard;
    @BindView(R.id.layout_yh_card)
    RelativeLayout layoutYhCard;
    @BindView(R.id.tv_yh_card_status)
    TextView tvYhCardStatus;
    @BindView(R.id.tv_yh_card_type)
    TextView tvYhCardType;
    @BindView(R.id.tv_yh_remain_time)
    TextView tvYhRemainTime;
    @BindView(R.id.tv_yh_period)
    TextView tvYhPeriod;
    @BindView(R.id.tv_yh_rights)
    TextView tvYhRights;
    @BindView(R.id.tv_yh_big_school)
    TextView tvYhBigSchool;
    @BindView(R.id.tv_yh_buy)
    TextView tvYhBuy;

    /**
     * Creates the fragment with an empty argument bundle; nothing reads arguments, so any instance
     * starts from the same state.
     */
    public static VipCardRightsFragment newInstance() {
        Bundle bundle = new Bundle();
        VipCardRightsFragment fragment = new VipCardRightsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Title text handed to the base fragment for the title bar.
     */
    @Override
    public String setAppTitle() {
        return "VIP会员";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vip_card_rights;
    }

    /**
     * Each refresh re-requests the cards, and showDetail redraws every group from the new response
     * rather than merging with what is on screen.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getCollegeList();
    }

    /**
     * Builds the static parts of the screen; card contents stay empty until the first
     * getCollegeList response reaches showDetail.
     */
    @Override
    protected void init(View view) {
        super.init(view);
        // Right-side title action opens the purchase record list on top of this fragment.
        mTitleLayout.setRightText2("购卡记录", 0);
        mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
            @Override
            public void onRightClick(View v) {
                addFragment(RecordBuyCardFragment.newInstance());
            }
        });
        // One 8dp value in pixels is reused for all four status badges so they share the same
        // corner size.
        int dp8 = DensityUtil.dp2px(getContext(), 8.00f);
        // Eight radius values in x/y pairs: slots 0, 1, 4 and 5 get dp8 and slots 2, 3, 6 and 7
        // get 0, so only two opposite corners of each badge are rounded.
        float[] radius = {dp8, dp8, 0, 0, dp8, dp8, 0, 0};
        // Initial block backgrounds match the colours used by the active branches of the
        // show*WithStatus helpers, so a card that stays active looks the same before and after
        // data arrives.
        layoutUnivCard.setBackground(DrawableUtil.createGradient(getContext(), 8.00f, 0xFF1B1A18));
        layoutCollegeCard.setBackground(DrawableUtil.createGradient(getContext(), 8.00f, 0xFF4775FF));
        layoutYhCard.setBackground(DrawableUtil.createGradient(getContext(), 8.00f, 0xFFEC4545));
        tvUnivCardStatus.setBackground(DrawableUtil.createGradientRadii(getContext(), radius, 0x58FFFFFF));
        tvCollegeCardStatus.setBackground(DrawableUtil.createGradientRadii(getContext(), radius, 0x58FFFFFF));
        tvYhCardStatus.setBackground(DrawableUtil.createGradientRadii(getContext(), radius, 0x58FFFFFF));
        tvExperienceCardStatus.setBackground(DrawableUtil.createGradientRadii(getContext(), radius, 0x58FFFFFF));
        // Clears any rows left in the college list from a previous view before data is loaded.
        layoutCollegeCardList.removeAllViews();
        // Header fields are filled only when a current customer exists; otherwise they keep their
        // layout defaults.
        User customer = Config.getCurrCustomer();
        if (customer != null) {
            GlideHelps.showUserHeaderImage(customer.getAvatar(), ivUser);
            tvUserName.setText(customer.getNickname());
            // The position label is hidden when the account status is empty, but its text is still
            // set so it is ready if shown.
            mViewPosition.setVisibility(Pub.isStringEmpty(customer.getAccountStatus()) ? View.GONE : View.VISIBLE);
            mViewPosition.setText(customer.getAccountStatus());
            // An empty customer id still produces the prefix alone, e.g. "ID:" rather than
            // "ID:null".
            tvUseId.setText(String.format("ID:%s", TextUtils.isEmpty(customer.getCustomer_id()) ? "" : customer.getCustomer_id()));
        }
        // All four buy buttons open the same H5 purchase page, whichever card group they belong
        // to.
        tvUnivBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
            }
        });

        tvCollegeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
            }
        });

        tvYhBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
            }
        });

        tvExperienceBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
            }
        });
    }

    /**
     * Fetches the user's cards through UserService and sends the payload of a successful response
     * to showDetail; errors go to the base observer's handling only, leaving the current display
     * unchanged.
     */
    private void getCollegeList() {
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).getUserCards())
                .subscribe(new BaseNetWorkObserver<HttpModel<VipCardData>>() {
                    @Override
                    public void onSuccess(HttpModel<VipCardData> model) {
                        // model.getData() may be null, which showDetail treats as "no cards" and
                        // hides the blocks it handles.
                        showDetail(model.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                })
                .subscribe();
    }


    /**
     * Renders each card group from the response in a fixed order: DX (univ), shared badge text,
     * YH, XY (college), then TY (experience). Because expired blocks are moved to the end as they
     * are processed, several expired cards end up in that same relative order at the bottom.
     */
    private void showDetail(VipCardData data) {
        // Returns early when the bound views are gone, for example when the response arrives after
        // the view has been torn down.
        if (layoutUnivCard == null) {
            return;
        }
        // With no data, the univ, college and YH blocks are hidden; the experience block is left
        // as it is.
        if (data == null) {
            layoutUnivCard.setVisibility(View.GONE);
            layoutCollegeCard.setVisibility(View.GONE);
            layoutYhCard.setVisibility(View.GONE);
            return;
        }
        // Only the first DX entry is shown; further entries in the list are ignored.
        if (Pub.isListExists(data.getDX())) {
            CardOrderInfo info = data.getDX().get(0);
            layoutUnivCard.setVisibility(View.VISIBLE);
            tvUnivCardType.setText(info.getCard_name());
            // A day count of 0 or less counts as expired. For example, days "0" shows "(已过期)" and
            // greys the block, while days "12" shows "(剩余12天)" with the active colours.
            if (Pub.GetInt(info.getDays()) <= 0) {
                tvUnivRemainTime.setText("(已过期)");
                tvUnivCardStatus.setText("已过期");
                showUnivWithStatus(1);
            } else {
                tvUnivRemainTime.setText(String.format("(剩余%s天)", info.getDays()));
                tvUnivCardStatus.setText("使用中");
                showUnivWithStatus(0);
            }
            tvUnivPeriod.setText(String.format("有效期至%s", info.getExpired_time()));
        } else {
            layoutUnivCard.setVisibility(View.GONE);
        }

        //大学或者院校是否过期
        boolean isAllOver = false;

        // isAllOver becomes true unless the XY list exists, the DX list exists, and the first DX
        // card has more than 0 days. For example, XY present and DX days 30 gives false, so YH and
        // college show "冻结中"; a missing XY list gives true and "使用中".
        if (!(Pub.isListExists(data.getXY()) && Pub.isListExists(data.getDX()) && data.getDX().get(0) != null && Pub.GetInt(data.getDX().get(0).getDays()) > 0)) {
            isAllOver = true;
        }

        // This default badge text is written first so that the expired branches below can
        // overwrite it per group.
        if (isAllOver) {
            tvYhCardStatus.setText("使用中");
            tvCollegeCardStatus.setText("使用中");
        } else {
            tvYhCardStatus.setText("冻结中");
            tvCollegeCardStatus.setText("冻结中");
        }
        // Same first-entry rule as DX. An expired YH card replaces the shared badge text with
        // "已过期"; an active one keeps the text chosen from isAllOver.
        if (Pub.isListExists(data.getYH())) {
            CardOrderInfo info = data.getYH().get(0);
            layoutYhCard.setVisibility(View.VISIBLE);
            tvYhCardType.setText(info.getCard_name());
            if (Pub.GetInt(info.getDays()) <= 0) {
                tvYhRemainTime.setText("(已过期)");
                tvYhCardStatus.setText("已过期");
                showYhWithStatus(1);
            } else {
                tvYhRemainTime.setText(String.format("(剩余%s天)", info.getDays()));
                showYhWithStatus(0);
            }
            tvYhPeriod.setText(String.format("有效期至%s", info.getExpired_time()));
        } else {
            layoutYhCard.setVisibility(View.GONE);
        }

        // The college block aggregates every XY entry instead of only the first, listing each card
        // as its own row.
        if (Pub.isListExists(data.getXY())) {
            layoutCollegeCard.setVisibility(View.VISIBLE);
            boolean isExpired = true;
            //判断是否全部过期了
            for (int i = 0; i < data.getXY().size(); i++) {
                CardOrderInfo tempInfo = data.getXY().get(i);
                // isExpired stays true only if no entry has a positive day count. For example,
                // days [0, 5] gives false, so the whole list and block use the active style.
                if (Pub.GetInt(tempInfo.getDays()) > 0) {
                    isExpired = false;
                }
            }

            // Rows are rebuilt from scratch on every call, so their count always equals the
            // current XY list size.
            layoutCollegeCardList.removeAllViews();
            for (int i = 0; i < data.getXY().size(); i++) {
                CardOrderInfo info = data.getXY().get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows are inflated without a parent and given explicit wrap_content params before
                // being added, since inflating with a null root drops the layout's own root
                // params.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_college_card_valid_detail, null);
                itemView.setLayoutParams(params);
                layoutCollegeCardList.addView(itemView);
                TextView tvCollegeCardType = (TextView) itemView.findViewById(R.id.tv_college_card_type);
                TextView tvCollegeRemainTime = (TextView) itemView.findViewById(R.id.tv_college_remain_time);
                TextView tvCollegePeriod = (TextView) itemView.findViewById(R.id.tv_college_period);
                // Row text colour follows the whole group's isExpired flag, not the row's own
                // days, so an expired row inside a group with one active card still shows in
                // white.
                tvCollegeCardType.setTextColor(isExpired ? getResources().getColor(R.color.black1) : getResources().getColor(R.color.white));
                tvCollegeRemainTime.setTextColor(isExpired ? getResources().getColor(R.color.black1) : getResources().getColor(R.color.white));
                tvCollegePeriod.setTextColor(isExpired ? getResources().getColor(R.color.black1) : getResources().getColor(R.color.white));
                tvCollegePeriod.setText(String.format("有效期至%s", info.getExpired_time()));
                tvCollegeCardType.setText(info.getCard_name());
                if (Pub.GetInt(info.getDays()) <= 0) {
                    tvCollegeRemainTime.setText("(已过期)");
                } else {
                    tvCollegeRemainTime.setText(String.format("(剩余%s天)", info.getDays()));
                }
            }
            // With more than one college card, a single status badge would not describe the whole
            // list, so it is hidden; with exactly one card it is shown.
            if (data.getXY().size() > 1) {
                tvCollegeCardStatus.setVisibility(View.GONE);
            } else {
                tvCollegeCardStatus.setVisibility(View.VISIBLE);
            }
            // The active state (0) restores the blue background and white text, so an earlier
            // expired rendering does not stay grey.
            showCollegeWithStatus(isExpired ? 1 : 0);
        } else {
            layoutCollegeCard.setVisibility(View.GONE);
        }

        // Experience card follows the same first-entry and day-count rules as DX and YH; in the
        // active branch its badge text is not written here.
        if (Pub.isListExists(data.getTY())) {
            CardOrderInfo info = data.getTY().get(0);
            layoutExperienceCard.setVisibility(View.VISIBLE);
            tvExperienceCardType.setText(info.getCard_name());
            if (Pub.GetInt(info.getDays()) <= 0) {
                tvExperienceRemainTime.setText("(已过期)");
                tvExperienceCardStatus.setText("已过期");
                showExperienceWithStatus(1);
            } else {
                tvExperienceRemainTime.setText(String.format("(剩余%s天)", info.getDays()));
                showExperienceWithStatus(0);
            }
            tvExperiencePeriod.setText(String.format("有效期至%s", info.getExpired_time()));
        } else {
            layoutExperienceCard.setVisibility(View.GONE);
        }
    }


    /**
     * Applies the univ block's colour scheme: 0 uses the dark background with yellow highlights, 1
     * switches to grey with dark text. Status values other than 0 and 1 change nothing.
     */
    private void showUnivWithStatus(int status) {
        switch (status) {
            case 0: {
                tvUnivCardType.setTextColor(getResources().getColor(R.color.white));
                tvUnivRemainTime.setTextColor(getResources().getColor(R.color.yellow1));
                tvUnivPeriod.setTextColor(getResources().getColor(R.color.gray1));
                tvUnivRights.setTextColor(getResources().getColor(R.color.white));
                tvBigSchool.setTextColor(getResources().getColor(R.color.white));
                tvUnivCardStatus.setTextColor(getResources().getColor(R.color.yellow1));
                layoutUnivCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFF1B1A18));
                break;
            }
            // The expired branch changes only colours and position; the "已过期" texts are set by
            // showDetail before this call.
            case 1: {
                tvUnivCardType.setTextColor(getResources().getColor(R.color.black1));
                tvUnivRemainTime.setTextColor(getResources().getColor(R.color.black1));
                tvUnivPeriod.setTextColor(getResources().getColor(R.color.black1));
                tvUnivRights.setTextColor(getResources().getColor(R.color.black1));
                tvBigSchool.setTextColor(getResources().getColor(R.color.black1));
                tvUnivCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutUnivCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFCCCCCC));
                // Removing and re-adding the block appends it as the last child of
                // layoutContainer, pushing it below all other blocks; the active branch does not
                // move it back.
                layoutContainer.removeView(layoutUnivCard);
                layoutContainer.addView(layoutUnivCard);
                break;
            }
        }
    }

    /**
     * Same pattern as the univ helper for the red YH block, where every text turns white when
     * active.
     */
    private void showYhWithStatus(int status) {
        switch (status) {
            case 0: {
                tvYhCardType.setTextColor(getResources().getColor(R.color.white));
                tvYhRemainTime.setTextColor(getResources().getColor(R.color.white));
                tvYhPeriod.setTextColor(getResources().getColor(R.color.white));
                tvYhRights.setTextColor(getResources().getColor(R.color.white));
                tvYhBigSchool.setTextColor(getResources().getColor(R.color.white));
                tvYhCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutYhCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFEC4545));
                break;
            }
            // Expired YH styling matches univ: grey background, dark text, white badge, block
            // moved to the end.
            case 1: {
                tvYhCardType.setTextColor(getResources().getColor(R.color.black1));
                tvYhRemainTime.setTextColor(getResources().getColor(R.color.black1));
                tvYhPeriod.setTextColor(getResources().getColor(R.color.black1));
                tvYhRights.setTextColor(getResources().getColor(R.color.black1));
                tvYhBigSchool.setTextColor(getResources().getColor(R.color.black1));
                tvYhCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutYhCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFCCCCCC));
                layoutContainer.removeView(layoutYhCard);
                layoutContainer.addView(layoutYhCard);
                break;
            }
        }
    }

    /**
     * 0 restores the active style; 1 sets the badge text, greys the block and moves it to the end.
     */
    private void showCollegeWithStatus(int status) {
        switch (status) {
            case 0: {
                tvCollegeRights.setTextColor(getResources().getColor(R.color.white));
                tvCollage.setTextColor(getResources().getColor(R.color.white));
                tvCollegeCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutCollegeCard.setBackground(DrawableUtil.createGradient(getContext(), 8.00f, 0xFF4775FF));
                break;
            }
            case 1: {
                // Unlike the other groups, the college "已过期" badge text is set here rather than in
                // showDetail, so any caller passing 1 also gets the text.
                tvCollegeCardStatus.setText("已过期");
                tvCollegeRights.setTextColor(getResources().getColor(R.color.black1));
                tvCollage.setTextColor(getResources().getColor(R.color.black1));
                tvCollegeCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutCollegeCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFCCCCCC));
                layoutContainer.removeView(layoutCollegeCard);
                layoutContainer.addView(layoutCollegeCard);
                break;
            }
        }
    }


    /**
     * Same active/expired pattern for the experience block, whose active background is the gold
     * colour.
     */
    private void showExperienceWithStatus(int status) {
        switch (status) {
            case 0: {
                tvExperienceCardType.setTextColor(getResources().getColor(R.color.white));
                tvExperienceRemainTime.setTextColor(getResources().getColor(R.color.white));
                tvExperiencePeriod.setTextColor(getResources().getColor(R.color.white));
                tvExperienceRights.setTextColor(getResources().getColor(R.color.white));
                tvExperienceBigSchool.setTextColor(getResources().getColor(R.color.white));
                tvExperienceCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutExperienceCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFE5B659));
                break;
            }
            case 1: {
                // Expired experience styling uses the black colour for the card type and school
                // label and black1 for the remaining texts, so these labels do not all share one
                // shade.
                tvExperienceCardType.setTextColor(getResources().getColor(R.color.black));
                tvExperienceRemainTime.setTextColor(getResources().getColor(R.color.black1));
                tvExperiencePeriod.setTextColor(getResources().getColor(R.color.black1));
                tvExperienceRights.setTextColor(getResources().getColor(R.color.black1));
                tvExperienceBigSchool.setTextColor(getResources().getColor(R.color.black));
                tvExperienceCardStatus.setTextColor(getResources().getColor(R.color.white));
                layoutExperienceCard.setBackground(DrawableUtil.createGradient(getContext(), 8.0f, 0xFFCCCCCC));
                layoutContainer.removeView(layoutExperienceCard);
                layoutContainer.addView(layoutExperienceCard);
                break;
            }
        }
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }
}
