/*
 * Shows an upgrade's details: a success dialog on first init, then rows for type, price, payment
 * method and open time, filled from showStudyMasterLog. When the dialog's open action is tapped,
 * StudyMasterUpdatePresenter checks the user's current card, may ask to confirm a renewal, and
 * then fetches unused cards. setAvaibleData closes the dialog and opens ExchangeCodeFragment with
 * the first card's code. Leaving through the left menu broadcasts UPGRADE_LEARN_MASTER_SUCCESS and
 * returns to the main activity.
 */
package com.dorrera.jiheuniversity.vp.study_master.update_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.order.StudyMasterOrderInfo;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.update.UpdateStudyMasterSuccessDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习委员升级详情
 */
public class StudyMasterUpdateDetailActivity extends WxActivtiy<Object, StudyMasterUpdateView, StudyMasterUpdatePresenter>
        implements StudyMasterUpdateView {

    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    private String order_id;
    private String title;

    /**
     * Starts the activity with order_id in the extras, and getParamsFromBundle reads it back.
     */
    public static void show(Context context, String order_id) {
        Intent intent = new Intent(context, StudyMasterUpdateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void OnLeftMenuClick() {
        super.OnLeftMenuClick();
        // Other screens are notified of UPGRADE_LEARN_MASTER_SUCCESS first, and then
        // MainActivity.toHomeClear is called with argument 2.
        notifyOtherOnRefresh(WxAction.UPGRADE_LEARN_MASTER_SUCCESS);

        MainActivity.toHomeClear(getContext(), 2);
    }

    @Override
    public StudyMasterUpdatePresenter createPresenter() {
        return new StudyMasterUpdatePresenter();
    }

    @Override
    public String setAppTitle() {
        return title;
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.main));
        mTitleLayout.setBlackStyle();

        viewLine.setBackground(DrawableUtil.createGradient(getContext(), 5, 0xFFC49C62));

        // The flag limits the success dialog to one showing per instance, even if init runs again.
        if(!isShowUpgrade){
            showUpdateSuccessDialog();
            isShowUpgrade=true;
        }
    }

    private boolean isShowUpgrade=false;

    private UpdateStudyMasterSuccessDialogFragment dialogFragment;
    /**
     * The dialog is kept in a field so that setAvaibleData can dismiss it once the open flow finds
     * a card. Tapping open starts that flow through getPresenter().getCardInfo().
     */
    public void showUpdateSuccessDialog() {
        FragmentManager fm = getSupportFragmentManager();
        dialogFragment = UpdateStudyMasterSuccessDialogFragment.newInstance("");
        dialogFragment.show(fm, getClass().getSimpleName());
        dialogFragment.setOnDismissListener(new UpdateStudyMasterSuccessDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickOpen() {
                getPresenter().getCardInfo();
            }
        });
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        order_id = getParamsString("order_id");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each refresh reloads the detail rows from the server.
        makeCodeOrder(order_id);
    }

    /**
     * Shows the loading state, calls showStudyMasterLog with an empty parameter map, and ends the
     * loading state on both success and error codes. Only a success redraws the rows.
     */
    private void makeCodeOrder(String order_id) {
        showLoading(true);
        WxMap wxMap = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).showStudyMasterLog(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<StudyMasterOrderInfo>>() {

                    @Override
                    protected BaseView getAttachedView() {
                        return StudyMasterUpdateDetailActivity.this;
                    }

                    @Override
                    public void onSuccess(HttpModel<StudyMasterOrderInfo> data) {
                        showLoaded();
                        showDatail(data.getData());
                    }

                    @Override
                    protected void onErrorCode(BaseEntity model, String errMsg) {
                        showLoaded();
                    }
                }).subscribe();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_study_master_update_detail;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    private void showDatail(StudyMasterOrderInfo outerServerOrder) {
        // The bound view fields are null after unbinding, so a response that arrives after the
        // views are gone does nothing. removeAllViews keeps repeated refreshes from stacking rows.
        if (layoutContent == null)
            return;
        layoutContent.removeAllViews();

        // LinkedHashMap keeps insertion order, so the rows appear as type, price, payment method
        // and open time.
        Map<String, String> map = new LinkedHashMap<>();

        String info = "";
        map.put("开通类型", "升级为学习委员");

        // update_type "1" takes precedence over pay_type. With no order, or with neither
        // update_type "1" nor pay_type "99", the payment method row stays empty.
        if (outerServerOrder != null && TextUtils.equals(outerServerOrder.getUpdate_type(), "1")) {
            info = "代理添加";
        } else {
            if (outerServerOrder != null && TextUtils.equals(outerServerOrder.getPay_type(), "99")) {
                info = "在线支付";
            }
        }


        if (mTitleLayout != null) {
            mTitleLayout.setAppTitle("升级详情");
        }


        tvTitle1.setText("购卡成功");
        tvTitle2.setText("升级明细");

        // A missing order shows the price as "0元", because convertPrice("0") yields "0.00", which
        // parses to zero and becomes "0".
        map.put("价格", convertPrice(outerServerOrder != null ? outerServerOrder.getOrder_price() : "0") + "元");
        map.put("支付方式", info);
        map.put("开通时间", outerServerOrder != null ? outerServerOrder.getCreated_at() : "");


        for (String key : map.keySet()) {
            FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_result_detail_content, null);
            TextView tvKey = view.findViewById(R.id.tv_key);
            TextView tvValue = view.findViewById(R.id.tv_value);

            tvKey.setText(key);
            tvValue.setText(map.get(key));
            layoutContent.addView(view);
        }
    }

    /**
     * Treats the input as an integer count of hundredths and formats it with two decimals. For
     * "1234", yuan is 12 and fen is 34; fen becomes 134, the builder holds "12.134", and deleting
     * the character at length-3 drops the added 1 to give "12.34". For "5", the builder holds
     * "0.105" and the result is "0.05". Any result that parses to zero is returned as plain "0".
     */
    public String convertPrice(String sprice) {
        int price = Pub.GetInt(sprice);
        int yuan = price / 100;
        int fen = price % 100;

        // offset keeps two digits for the fraction; the leading "1" is removed below
        fen += 100;

        StringBuilder strFen = (new StringBuilder()).append(yuan).append(".").append(fen);
        strFen.deleteCharAt(strFen.length() - 3);

        String salary = strFen.toString();

        if (Pub.GetDouble(salary) == 0)
            salary = "0";

        return salary;
    }

    @Override
    public void setAvaibleData(List<CardDetailModel> data) {
        // Does nothing unless Pub.isListExists accepts the list. Otherwise it closes the success
        // dialog and opens ExchangeCodeFragment, passing only the first card's code under the
        // "code" key.
        if (Pub.isListExists(data)) {
            if(dialogFragment!=null)
                dialogFragment.dismiss();

            String code = data.get(0).getCode();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
        }
    }
}
