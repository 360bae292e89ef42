/*
 * Shows one income record's details in a dialog anchored to the bottom of the screen. newInstance
 * stores the IncomeModel in the fragment arguments. onCreateDialog builds the window and reads
 * that model back. onCreateView looks up the text views inside the dialog. onActivityCreated then
 * requests the full record by the model's id and fills the views when the reply arrives. The
 * lifecycle runs onCreateDialog, then onCreateView, then onActivityCreated, so model and the view
 * fields are set before the request uses them.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.GainInfoBean;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 详情dialog
 */
public class InComeDetailFragment extends BaseDialogFragment {

    private TextView user_tv;
    private TextView time_tv;
    private TextView mobile_tv;
    private TextView daili_label_tv;
    private TextView daili_tv;
    private TextView zhifu_tv;
    private TextView pay_way_tv;
    private TextView sf_tv;
    private TextView income_ratio_tv;
    private TextView gain_way_tv;
    private TextView gain_money_tv;
    private TextView me_tv;
    private TextView bottom_tv;
    private ImageView close_iv;
    /**
     * Holds the last detail reply; it stays null until a successful response carries data.
     */
    private GainInfoBean mGainInfoBean;
    /**
     * The record passed in through the arguments; only its id is used, to request the full
     * details.
     */
    private IncomeModel model;
    /**
     * Root view inflated in onCreateDialog and set as the dialog's content, which is why the views
     * are looked up through getDialog().
     */
    protected View dialogLayout;
    /**
     * The key "IncomeModel" must match the one read in getParamsFromBundle, and the model must be
     * Serializable to travel in the Bundle.
     */
    public static InComeDetailFragment newInstance(IncomeModel model){
        InComeDetailFragment fragment = new InComeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("IncomeModel",model);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request sends the stored business token, a fixed platform value and the record id;
        // model is non-null only when arguments were supplied, as newInstance does.
        WxMap wxMap = new WxMap();
        wxMap.put("business_token", Config.getToken());
        wxMap.put("platform", "business");
        wxMap.put("id",model.getId());
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).gainGetInfo(wxMap)).subscribe(new BaseNetWorkObserver<HttpModel<GainInfoBean>>() {
            @Override
            public void onSuccess(HttpModel<GainInfoBean> model) {
                mGainInfoBean = model.getData();
                // A reply without data leaves every view showing its layout text.
                if(mGainInfoBean==null){
                    return;
                }
                user_tv.setText(mGainInfoBean.getFullname());
                mobile_tv.setText(mGainInfoBean.getMobile());
                zhifu_tv.setText(Pub.getYuanFormat(mGainInfoBean.getOrder_price())+"元");
                pay_way_tv.setText(mGainInfoBean.getPay_name());
                time_tv.setText(mGainInfoBean.getCreated_at());
                gain_way_tv.setText(mGainInfoBean.getAction_type_txt());
                gain_money_tv.setText(Pub.getYuanFormat(mGainInfoBean.getIncome_price())+"元");
                sf_tv.setText(mGainInfoBean.getMe());
                me_tv.setText(mGainInfoBean.getOnline_type());
                // Action types 151, 152 and 153 show the agent upgrade and reveal the bottom note;
                // any other type shows the purchased content and hides that note.
                if(Pub.parseInt(mGainInfoBean.getAction_type())==151||Pub.parseInt(mGainInfoBean.getAction_type())==152||Pub.parseInt(mGainInfoBean.getAction_type())==153){
                    daili_label_tv.setText("代理升级：");
                    daili_tv.setText(mGainInfoBean.getAgent_upgrade());
                    bottom_tv.setVisibility(View.VISIBLE);
                }else{
                    daili_label_tv.setText("购买内容：");
                    daili_tv.setText(mGainInfoBean.getType_name());
                    bottom_tv.setVisibility(View.GONE);
                }
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }

            @Override
            public void onErrorException(String msg) {
                // msg is the error reply's JSON; only its message is shown.
                BaseEntity entity = null;
                try {
                    entity = new Gson().fromJson(msg, BaseEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing throws, entity stays null and no toast is shown.
                if (entity != null) {
                    ToastTool.showShort(entity.getMessage());
                }
            }
        }).subscribe();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated here, not in onCreateView, so its views exist as soon as the
        // dialog does.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        // Arguments are read here because this runs before onActivityCreated, which needs model's
        // id.
        getParamsFromBundle();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views come from the dialog's content rather than from the inflater, since onCreateDialog
        // already set the layout.
        user_tv = getDialog().findViewById(R.id.user_tv);
        time_tv = getDialog().findViewById(R.id.time_tv);
        mobile_tv = getDialog().findViewById(R.id.mobile_tv);
        daili_label_tv = getDialog().findViewById(R.id.daili_label_tv);
        daili_tv = getDialog().findViewById(R.id.daili_tv);
        zhifu_tv = getDialog().findViewById(R.id.zhifu_tv);
        pay_way_tv = getDialog().findViewById(R.id.pay_way_tv);
        sf_tv = getDialog().findViewById(R.id.sf_tv);
        income_ratio_tv = getDialog().findViewById(R.id.income_ratio_tv);
        gain_way_tv = getDialog().findViewById(R.id.gain_way_tv);
        gain_money_tv = getDialog().findViewById(R.id.gain_money_tv);
        me_tv = getDialog().findViewById(R.id.me_tv);
        bottom_tv = getDialog().findViewById(R.id.bottom_tv);
        close_iv = getDialog().findViewById(R.id.close);
        // The close icon only dismisses the dialog; nothing is saved or sent.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Anchors the dialog to the bottom edge at full width and content height, and lets a touch
     * outside the dialog dismiss it.
     */
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * InComeDetailFragment_ViewBinding attaches this to the cancel_order view; it only dismisses
     * the dialog.
     */
    @OnClick(R.id.cancel_order)
    public void cancelOrder(View view) {
        dismiss();
    }

    protected int getDialogLayoutId() {
        return R.layout.fragment_in_come_detail;
    }
    /**
     * Leaves model null when no arguments were set.
     */
    protected void getParamsFromBundle() {
        if (getArguments() != null){
            model = (IncomeModel) getArguments().getSerializable("IncomeModel");
        }
    }
}
