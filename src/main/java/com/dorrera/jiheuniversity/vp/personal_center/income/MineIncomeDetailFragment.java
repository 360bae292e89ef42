/*
 * One page of the income pager. When is_income is true it shows revenue sources (agency, learning
 * circle, live room); otherwise it shows the spending section (withdrawals and purchase history).
 * newInstance packs the IncomeDetail and the flag into arguments, and getParamsFromBundle reads
 * them back before init runs. init then sets section visibility and hint text from Config's role
 * checks and fills the amounts through setDate. onClick routes each tapped row to its detail
 * screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.agency.income_detail.IncomeDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw.WithdrawFragment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle.LearnCircleIncomeFragment;
import com.raltevia.common.base.Pub;

public class MineIncomeDetailFragment extends WxFragment {
    @BindView(R.id.revenue_source_view)
    LinearLayout revenueSourceView;
    @BindView(R.id.agency_benefits_layout)
    LinearLayout agencyBenefitsLayout;
    @BindView(R.id.agency_benefits)
    TextView agencyBenefits;
    @BindView(R.id.agency_view)
    View agencyView;
    @BindView(R.id.learn_circle_income)
    TextView learnCircleIncome;
    @BindView(R.id.live_room_income)
    TextView liveRoomIncome;

    @BindView(R.id.hint_view)
    LinearLayout hintView;
    @BindView(R.id.hint)
    TextView hintStr;
    @BindView(R.id.expend_layout)
    LinearLayout expendLayout;
    @BindView(R.id.withdrawals_record)
    TextView withdrawalsRecord;
    @BindView(R.id.purchase_history)
    TextView purchaseHistory;
    /**
     * Chooses between the revenue section and the spending section.
     */
    private boolean isIncome;
    private IncomeDetail mDetail;

    /**
     * The argument keys must match those read in getParamsFromBundle. The model goes in with
     * putSerializable, so IncomeDetail must be Serializable.
     */
    public static MineIncomeDetailFragment newInstance(IncomeDetail model, boolean isIncome) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_income", isIncome);
        bundle.putSerializable("model", model);
        MineIncomeDetailFragment fragment = new MineIncomeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_mine_income_detail;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // These must be read before init, which depends on both values.
        isIncome = getParamsBoolean("is_income");
        mDetail = (IncomeDetail) getParams("model");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        revenueSourceView.setVisibility(isIncome ? View.VISIBLE : View.GONE);
        expendLayout.setVisibility(isIncome ? View.GONE : View.VISIBLE);
        // The agency row and its divider appear only for an agent, school committee or child
        // agency role. The same condition picks the three-line hint that explains agency income.
        agencyBenefitsLayout.setVisibility(Config.isAgent() || Config.isSchoolCommittee() || Config.isChildAgency() ? View.VISIBLE : View.GONE);
        agencyView.setVisibility(Config.isAgent() || Config.isSchoolCommittee() || Config.isChildAgency() ? View.VISIBLE : View.GONE);
        if (Config.isAgent() || Config.isSchoolCommittee() || Config.isChildAgency()) {
            hintStr.setText("1、代理收益是指开通了代理身份的讲师、学员等推广学籍获得的收益\n" +
                    "2、直播间收益是指用户购买直播间课程获得的收益\n" +
                    "3、学习圈收益是指用户加入圈子获得的收益");
        } else {
            hintStr.setText("1、直播间收益是指用户购买直播间课程获得的收益\n" +
                    "2、学习圈收益是指用户加入圈子获得的收益");
        }
        // Amounts are filled last. With a null detail, the text views keep their layout defaults.
        setDate();
    }


    @OnClick({R.id.agency_benefits_layout, R.id.learn_circle_income_layout, R.id.live_room_income_layout,
            R.id.withdrawals_record_layout, R.id.purchase_history_layout})
    public void onClick(View view) {
        // Learning-circle and live-room rows open the same LearnCircleIncomeFragment, told apart
        // by account_type "2" or "3". Only the learning-circle row also passes the model.
        switch (view.getId()) {
            case R.id.agency_benefits_layout:
                IncomeDetailActivity.show(getContext(), mDetail);
                break;
            case R.id.learn_circle_income_layout:
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", mDetail);
                bundle.putString("account_type", "2");
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), LearnCircleIncomeFragment.class, bundle);
                break;
            case R.id.live_room_income_layout:
                bundle = new Bundle();
                bundle.putString("account_type", "3");
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), LearnCircleIncomeFragment.class, bundle);
                break;
            case R.id.withdrawals_record_layout:
                bundle = new Bundle();
                // The withdrawal record screen gets an empty bundle.
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), WithdrawFragment.class, bundle);
                break;
            case R.id.purchase_history_layout:
                // Passes a relative path, which showHalfUrl resolves.
                BaseX5WebViewActivity.showHalfUrl(getContext(), "/personal-center/vip/buy-record");
                break;
        }
    }

    private void setDate() {
        // A null detail leaves every amount untouched.
        if (mDetail == null) return;
        // Each amount is treated as fen and converted by Pub.getFenToYuan, then prefixed with ¥.
        // For example, 150 fen stands for 1.5 yuan.
        agencyBenefits.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getAgent_fee())));
        learnCircleIncome.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getCircle_fee())));
        liveRoomIncome.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getLive_fee())));
        withdrawalsRecord.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getWithdrawed_fee())));
        purchaseHistory.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getPayed_fee())));
    }
}
