/*
 * Shows an income summary above a tabbed pager of income record lists, laid out for account type 2
 * or type 3 by the account_type argument. A summary passed through newInstance fills the three
 * totals at init. onRefresh then asks LearnCircleIncomePresenter for data, which comes back
 * through setRoomIncomeDetail. The account type picks the title, tab labels, pages, extra visible
 * total, dialog text and which IncomeDetail fields are shown.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearnCircleIncomeFragment extends WxFragment<IncomeDetail,
                                                            LearnCircleIncomeView,
                                                            LearnCircleIncomePresenter> implements LearnCircleIncomeView {
    @BindView(R.id.circle_income)
    TextView circleIncome;
    @BindView(R.id.circle_freeze_fee)
    TextView circleFreezeFee;
    @BindView(R.id.circle_settled_fee)
    TextView circleSettledFee;
    @BindView(R.id.circle_view_pager)
    WxViewPager mViewPager;
    @BindView(R.id.live_unliquidated_fee_layout)
    LinearLayout liveUnliquidatedFeeLayout;
    @BindView(R.id.live_unliquidated_fee)
    TextView liveUnliquidatedFee;
    @BindView(R.id.live_unliquidated_fee_view)
    View liveUnliquidatedFeeView;

    /**
     * Tab labels for two pages, used when the account type is 2, in the page order of
     * getFragments.
     */
    private String [] labels1 = {"待结算", "已结算"};
    /**
     * Tab labels for three pages, matching the type 3 page order from getFragments.
     */
    private String [] labels2 = {"冻结中", "待结算", "已结算"};


    /**
     * Null when no summary was passed; init then leaves the totals as laid out, and for type 2
     * onRefresh fetches one.
     */
    private IncomeDetail mDetail;
    private String accountType;

    /**
     * These keys must match those read in getParamsFromBundle.
     */
    public static LearnCircleIncomeFragment newInstance(IncomeDetail detail, String account_type){
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", detail);
        bundle.putString("account_type", account_type);
        LearnCircleIncomeFragment fragment = new LearnCircleIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        mDetail = (IncomeDetail) getParams("model");
        accountType = getParamsString("account_type");
    }

    @Override
    protected void init(View parent) {
        super.init(parent);

        mViewPager.setSelectColor(Pub.FONT_COLOR_YELLOW1);
        mViewPager.setMagicTextSize(16);

        // Only the circle fields are shown here, whatever the type; for type 3,
        // setRoomIncomeDetail later overwrites them with the live fields.
        if (mDetail != null) {
            circleIncome.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getCircle_fee())));
            circleFreezeFee.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getCircle_freeze_fee())));
            circleSettledFee.setText(String.format("¥%s", Pub.getFenToYuan(mDetail.getCircle_settled_fee())));
        }

        // Type 2 pairs two labels with two pages, and type 3 pairs three labels with three pages.
        mViewPager.setAdapter(new WxViewPagerAdapter(getChildFragmentManager(), getFragments()),
                Pub.GetInt(accountType) == 2 ? Arrays.asList(labels1):Arrays.asList(labels2));

        mTitleLayout.setAppTitle(Pub.GetInt(accountType) == 2 ? "学习圈收益":"直播间收益");
        mTitleLayout.setRightText("收益说明");
        // The unliquidated total, its layout and its companion view appear only for type 3.
        liveUnliquidatedFeeLayout.setVisibility(Pub.GetInt(accountType) == 3 ? View.VISIBLE:View.GONE);
        liveUnliquidatedFee.setVisibility(Pub.GetInt(accountType) == 3 ? View.VISIBLE:View.GONE);
        liveUnliquidatedFeeView.setVisibility(Pub.GetInt(accountType) == 3 ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Type 3 always fetches the room statistics. Type 2 fetches only when no summary was
        // passed in, so a passed summary is not requested again here.
        if (Pub.GetInt(accountType) == 3) {
            getPresenter().getRoomGainStat();
        } else if (Pub.GetInt(accountType) == 2) {
            if (mDetail == null) {
                getPresenter().getMineIncome();
            }
        }
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // Type 2 gets the circle explanation, and every other type gets the live room explanation.
        String text = Pub.GetInt(accountType) == 2
                ? "1、用户加入圈子产生的付费，平台会抽取20%的服务费，详情可咨询400-000-0000\n\n2、圈子收益7天后会自动计入已结算"
                : "1、用户在直播间购买的课程，平台会收取0%服务费，详情可咨询400-000-0000\n\n2、单课未开播产生的收益处于冻结中，不计入累计收益\n\n3、课程开播结束后转为待结算，7天后自动计入已结算金额";
        showDialog(new DialogModel(text).setTitle("收益说明").setSureText("我知道了"));
    }

    @Override
    public LearnCircleIncomePresenter createPresenter() {
        return new LearnCircleIncomePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_learn_circle_income;
    }



    @Override
    public String setAppTitle() {
        return "学习圈收益";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    /**
     * The list order sets the tab order: type 3 yields status pages 3, 2, 1, and other types yield
     * 2, 1. Each page carries the account type for its presenter.
     */
    public List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        if (Pub.GetInt(accountType) == 3) {
            fragments.add(CircleIncomeListPresenter.newInstance("3", accountType));
        }
        fragments.add(CircleIncomeListPresenter.newInstance("2", accountType));
        fragments.add(CircleIncomeListPresenter.newInstance("1", accountType));
        return fragments;
    }

    @Override
    public void setRoomIncomeDetail(IncomeDetail detail) {
        if (detail != null) {
            // Each total takes the live field for type 3 and the circle field otherwise, so the
            // same method serves both presenter requests.
            circleIncome.setText(String.format("¥%s", Pub.getFenToYuan(Pub.GetInt(accountType) == 3 ? detail.getLive_fee() : detail.getCircle_fee())));
            circleFreezeFee.setText(String.format("¥%s", Pub.getFenToYuan(Pub.GetInt(accountType) == 3 ? detail.getLive_freeze_fee() : detail.getCircle_freeze_fee())));
            circleSettledFee.setText(String.format("¥%s", Pub.getFenToYuan(Pub.GetInt(accountType) == 3 ? detail.getLive_settled_fee() : detail.getCircle_settled_fee())));
            // The unliquidated total is always written, but its views are visible only for type 3.
            liveUnliquidatedFee.setText(String.format("¥%s", Pub.getFenToYuan(detail.getLive_unliquidated_fee())));

        }
    }

}
