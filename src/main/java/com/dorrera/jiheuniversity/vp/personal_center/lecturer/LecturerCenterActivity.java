/*
 * Shows a lecturer's income dashboard: a profile header, course counts, three money figures and a
 * list of collages, each with a nested course list. onRefresh asks LecturerCenterPresenter for
 * data, and the results come back through setHeadDetail and setList. onRefresh runs on
 * pull-to-refresh and when a WITHDRAW_SUCCESS_LECTURER event arrives. The last header model is
 * kept in center, so the click handlers and the show/hide toggle reuse it without reloading. init
 * looks up every view and creates the adapter, so it must run before any of the view callbacks
 * that write into them.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.center.LecturerCenterPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.center.LecturerCenterView;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.expect.ExpectIncomeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.LecturerHistoryIncomeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail.LecturerIncomeDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.DateUtil;

import java.util.List;

public class LecturerCenterActivity extends WxActivtiy<HttpCollageList, LecturerCenterView, LecturerCenterPresenter> implements LecturerCenterView {


    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llEmpty;
    private LinearLayout llContent;
    private ImageView ivUser;
    private TextView tvName;
    private TextView tvId;
    private TextView tvStatus;
    private TextView tvAllMoney;
    private TextView tvLastMoneyWithdraw;
    private TextView tvProspectiveFee;
    private TextView tvAllCourse;
    private TextView tvGrounding;
    private TextView tvUndercarriage;
    private LecturerCenterAdapter lecturerCenterAdapter;
    /**
     * Last model passed to setHeadDetail, and null before the first load or if the presenter
     * delivered null. setLecturerIncome and the history click check it for null, while the
     * accumulated-income click passes it on as it is.
     */
    HttpLecturerCenter center;
    private TextView tvMonthLabel;
    private LinearLayout llCourseCalc;

    /**
     * Zero-amount text, read once in init and passed as the fallback whenever a money field has no
     * data.
     */
    private String rmbZero;

    /**
     * Reloads after a lecturer withdrawal so the amounts reflect it; every other code is left to
     * the base class only.
     */
    @Override
    public void event(int code) {
        super.event(code);
        if (code == WxAction.WITHDRAW_SUCCESS_LECTURER){
            onRefresh();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public LecturerCenterPresenter createPresenter() {
        return new LecturerCenterPresenter();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, LecturerCenterActivity.class));
    }

    /**
     * Single reload path for the swipe gesture, the withdrawal event and the base class; the
     * answer arrives through setHeadDetail and setList.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getData();
    }

    /**
     * Receives the four clicks wired in LecturerCenterActivity_ViewBinding; the accumulated-total
     * label and its amount lead to the same fragment.
     */
    @OnClick({R.id.all_money_hint, R.id.tv_all_money, R.id.prospective_layout, R.id.last_money_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_money_hint:
            case R.id.tv_all_money:
                //累计收益
                Bundle bundle = new Bundle();
                // center is put in the bundle even when null, so the fragment gets whatever the
                // last load produced.
                bundle.putSerializable("model", center);
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), FragmentAccumulatedIncome.class, bundle);

                break;
            // Opens the history screen only when a year and a month are known; otherwise the tap
            // does nothing.
            case R.id.last_money_withdraw:
                //历史收益
                if (center != null && center.getAccount_info() != null && Pub.getListSize(center.getAccount_info().getLast_month_name()) >= 2) {
                    // last_month_name holds the year, then the month, and the month is zero-padded
                    // to two digits, so "3" becomes "03" and "11" stays "11". The check above
                    // ensures the second element that get(1) needs is present.
                    LecturerHistoryIncomeActivity.showYearMonth(getContext(), center.getAccount_info().getLast_month_name().get(0) + "-" + (Pub.GetInt(center.getAccount_info().getLast_month_name().get(1)) >= 10 ? center.getAccount_info().getLast_month_name().get(1) : "0" + center.getAccount_info().getLast_month_name().get(1)));
                }

                break;
            case R.id.prospective_layout:
                //预计收益
                ExpectIncomeActivity.show(getContext());
                break;
            default:
        }
    }

    /**
     * Responds to the right icon set in init by opening the income statement fragment.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        SimpleFragmentActivity.gotoFragmentActivity(getContext(), FragmentIncomeStatement.class);
    }

    @Override
    protected void init() {
        super.init();
        rmbZero = getString(R.string.rmb_zero);
        // Styles the title bar for the gradient background; the right icon set here is the one
        // OnRightMenuClick handles.
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        mTitleLayout.setRightIcon(R.drawable.ic_zhushi);
        mTitleLayout.setWhiteStyle();
        ImageView ivSee = findViewById(R.id.iv_see);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The qualified LecturerCenterActivity.this is required, because an unqualified
        // onRefresh() inside this anonymous listener would call the listener itself and recurse.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                LecturerCenterActivity.this.onRefresh();
            }
        });
        llEmpty = findViewById(R.id.ll_empty);
        tvMonthLabel = findViewById(R.id.tv_month_label);
        llContent = findViewById(R.id.ll_content);
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        tvStatus = findViewById(R.id.tv_status);
        tvAllMoney = findViewById(R.id.tv_all_money);
        tvLastMoneyWithdraw = findViewById(R.id.tv_last_money_withdraw);
        tvProspectiveFee = findViewById(R.id.prospective_fee);
        llCourseCalc = findViewById(R.id.ll_course_calc);
        tvAllCourse = findViewById(R.id.tv_all_course);
        tvGrounding = findViewById(R.id.tv_grounding);
        tvUndercarriage = findViewById(R.id.tv_undercarriage);
        RecyclerView recyclerView = findViewById(R.id.wxrecyclerview);
        RecyclerViewUtils.initRecyclerView(recyclerView, getContext());
        // Outer list of collages; each row builds its own inner course list in
        // LecturerCenterAdapter.convert.
        recyclerView.setAdapter(lecturerCenterAdapter = new LecturerCenterAdapter(R.layout.item_lecturer_collage));
        // The eye icon's selected state means amounts are hidden. Selecting it masks the three
        // money fields, and deselecting it redraws them from center through setLecturerIncome.
        // setHeadDetail reads the same state, so a reload keeps them masked.
        ivSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivSee.isSelected()) {
                    ivSee.setSelected(false);
                    setLecturerIncome(center);
                } else {
                    ivSee.setSelected(true);
                    tvAllMoney.setText(getString(R.string.hide_money_tag));
                    tvLastMoneyWithdraw.setText(getString(R.string.hide_money_tag));
                    tvProspectiveFee.setText(getString(R.string.hide_money_tag));
                }
            }
        });
    }

    /**
     * Replaces the whole collage list with the new data rather than appending to it.
     */
    @Override
    public void setList(List<HttpCollageList> list) {
        lecturerCenterAdapter.setNewData(list);
    }

    /**
     * Content is shown only when account info exists and its total is non-zero; a total of "0" or
     * missing account info shows the empty layout instead. The refresh spinner is stopped here and
     * not in setList, so a reload's spinner ends when the header arrives.
     */
    @Override
    public void setHeadDetail(HttpLecturerCenter center) {
        this.center = center;
        if (center == null || center.getAccount_info() == null||Pub.GetDouble(center.getAccount_info().getTotal_fee())==0) {
            llContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        // The visibility and spinner updates above also run for a null model; everything below
        // needs one.
        if (center == null) {
            return;
        }
        // If teacher_info is null, the name, tag, status and photo are not touched and keep what
        // they showed before.
        if (center.getTeacher_info() != null) {
            GlideHelps.showUserHeaderImage(center.getTeacher_info().getPhoto(), ivUser);

            tvName.setText(Pub.getDefaultString("", center.getTeacher_info().getTeacher_name()));
            // The cooperate flag shows a co-built lecturer tag or nothing; the status flag shows
            // enabled or disabled.
            tvId.setText(BoolEnum.isTrue(center.getTeacher_info().getCooperate()) ? "共建讲师" : "");
            tvStatus.setText(BoolEnum.isTrue(center.getTeacher_info().getStatus()) ? "启用中" : "已停用");
        }
        if (center.getTeacher_course_count() != null) {
            // This layout is only ever made visible here, so once shown it stays visible across
            // reloads.
            llCourseCalc.setVisibility(View.VISIBLE);
            tvAllCourse.setText(Pub.getDefaultString("", center.getTeacher_course_count().getAll_course()));
            tvGrounding.setText(Pub.getDefaultString("", center.getTeacher_course_count().getPut_on_count()));
            tvUndercarriage.setText(Pub.getDefaultString("", center.getTeacher_course_count().getPull_off_count()));
        }
        // Amounts are written first and then re-masked if the eye icon is selected. findViewById
        // is used because ivSee is local to init.
        setLecturerIncome(center);
        if (findViewById(R.id.iv_see).isSelected()) {
            tvAllMoney.setText(getString(R.string.hide_money_tag));
            tvLastMoneyWithdraw.setText(getString(R.string.hide_money_tag));
            tvProspectiveFee.setText(getString(R.string.hide_money_tag));
        }

    }

    /**
     * Fills the three money fields, converting fen to yuan through Pub.getFenToYuan. Without
     * account info, all three show rmbZero and tvMonthLabel keeps its previous text.
     */
    private void setLecturerIncome(HttpLecturerCenter center) {
        String money;
        if (center == null || center.getAccount_info() == null) {
            tvAllMoney.setText(rmbZero);
            tvLastMoneyWithdraw.setText(rmbZero);
            tvProspectiveFee.setText(rmbZero);
        } else {
            money = Pub.getFenToYuan(center.getAccount_info().getTotal_fee());
            tvAllMoney.setText(Pub.getDefaultString(rmbZero, money));
            // The month label needs exactly two entries: a year and "7" give "7月收益（元）>", while any
            // other size clears the label.
            String month = Pub.getListSize(center.getAccount_info().getLast_month_name()) == 2 ? center.getAccount_info().getLast_month_name().get(1) : "";
            tvMonthLabel.setText(TextUtils.isEmpty(month) ? "" : month + "月收益（元）>");

            long canWithDrawMoney = Pub.GetLong(center.getAccount_info().getWithdraw_fee());
            long alMoney = Pub.GetLong(center.getAccount_info().getFreeze_fee());

            // While is_settlement is not true, the last-month and prospective fields show a
            // settling text instead of amounts; the total is written either way.
            if (!BoolEnum.isTrue(center.getAccount_info().getIs_settlement())) {
                tvLastMoneyWithdraw.setText("结算中");
                tvProspectiveFee.setText("结算中");
            } else {
                tvLastMoneyWithdraw.setText(Pub.getDefaultString(rmbZero, Pub.getFenToYuan(center.getAccount_info().getLast_month())));
                tvProspectiveFee.setText(Pub.getDefaultString(rmbZero, Pub.getFenToYuan(center.getAccount_info().getProspective_fee())));
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lecturer_center;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "讲师中心";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    /**
     * Binds one collage row: its name, a nested course list, and a detail link that opens
     * LecturerIncomeDetailActivity for that collage.
     */
    private class LecturerCenterAdapter extends BaseQuickAdapter<HttpCollageList, BaseViewHolder> {

        public LecturerCenterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpCollageList model) {
            TextView tvCollageName = helper.getView( R.id.tv_collage_name);
            TextView tvDetail = helper.getView( R.id.tv_detail);
            tvCollageName.setText(model.getName());
            RecyclerView recyclerView = helper.getView(R.id.recycle_view);
            RecyclerViewUtils.initRecyclerView(recyclerView, LecturerCenterActivity.this.getContext());
            // A new inner adapter is created on each bind, so a recycled row never keeps the
            // previous collage's courses.
            CollageAdapter collageAdapter = new CollageAdapter(R.layout.item_lecturer_collage_course);
            recyclerView.setAdapter(collageAdapter);
            collageAdapter.setNewData(model.getCourse_list());
            // model is final so this listener opens the collage bound in this pass.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LecturerIncomeDetailActivity.show(LecturerCenterActivity.this.getContext(),model);
                }
            });
        }
    }

    /**
     * Binds one course row with its image, title, status text, and a take-down time shown only for
     * some states.
     */
    class CollageAdapter extends BaseQuickAdapter<HttpLecturerCourseDetail, BaseViewHolder> {

        public CollageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpLecturerCourseDetail model) {
            RatioCornerImageView corner = helper.getView(R.id.back_image);
            GlideHelps.showImage(model.getImage(), corner);
            TextView title = helper.getView( R.id.tv_course_name);
            TextView status = helper.getView( R.id.tv_status);
            TextView date = helper.getView( R.id.tv_date);
            title.setText(model.getTitle());
            status.setText(model.getCenterStatusString());
            // The take-down date text is built on every bind; isNotOpenIncome then decides whether
            // it is visible and whether the status is gray or yellow.
            date.setText(Pub.getDefaultString("", "下架" + DateUtil.getFormatTimeString(model.getStatus_at(), "yyyy-MM-dd HH:mm")));
            if (model.isNotOpenIncome()) {
                status.setTextColor(Pub.FONT_COLOR_GRAY1);
                date.setVisibility(View.VISIBLE);
            } else {
                status.setTextColor(Pub.FONT_COLOR_YELLOW1);
                date.setVisibility(View.GONE);
            }
        }
    }
}
