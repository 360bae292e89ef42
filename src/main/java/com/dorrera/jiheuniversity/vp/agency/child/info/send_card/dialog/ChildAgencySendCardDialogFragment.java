/*
 * Shows a bottom sheet for giving cards to a child agent. The user picks a card type and, for
 * trial cards, a day length, enters a count, and confirms. Each type or day change refetches the
 * sender's remaining count into canUseNumber; confirm checks the input against that count before
 * asking for a final confirmation and calling send. The day choices load from the server in
 * onActivityCreated, and the target child comes from the arguments read in onCreateDialog. model,
 * modelCard and canUseNumber are state shared by the pickers, the count fetch and the send
 * request.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.send_card.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChildAgencySendCardDialogFragment extends BaseDialogFragment {

    protected View dialogLayout;
    AlertDialog alertDialog;
    AlertDialog alertDialogCard;
    /**
     * Chosen day value, sent as code_day and as duration. It starts as "1" before any day is
     * picked.
     */
    protected String model = "1";
    /**
     * Chosen card type code, one of itemsCardValue. The default "2" matches the first label, 学堂卡,
     * which onCreateView sets on tvSendCardValue.
     */
    protected String modelCard = "2";
    private String modelDay = "2";
    /**
     * Raw day values from the server. itemDays holds the same values with the 天 suffix for
     * display, at matching indexes.
     */
    protected String[] items = null;
    /**
     * Remaining count for the current card type and day, kept as text. getCanUseNumber fills it
     * and confirm checks it.
     */
    private String canUseNumber;
    /**
     * Parallel to itemsCardType by index: 学堂卡 is code "2", R级社员 is "1" and 体验卡 is "0".
     */
    private String[] itemsCardValue = {"2", "1", "0"};
    private String[] itemsCardType = {"学堂卡", "R级社员", "体验卡"};
    private String[] itemDays = null;
    private TextView tvCanUseNumber;
    private TextView tvSendCardValue;
    private LinearLayout llTimeLabel;
    protected EditText etNumberValue;
    private TextView tvNumberValue;
    private TextView tvTimeValue;
    private String url;
    protected ChildBean childBean;

    public static ChildAgencySendCardDialogFragment newInstance(ChildBean bean) {
        Bundle args = new Bundle();
        ChildAgencySendCardDialogFragment fragment = new ChildAgencySendCardDialogFragment();
        args.putSerializable("childBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated into the Dialog here so that onCreateView can look up views
        // through getDialog(); the fragment lifecycle builds the dialog before onCreateView runs.
        // The arguments are read here too, so childBean is set before any send.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    /**
     * Stretches the window to fill the screen so that the layout's frame_layout, which dismisses
     * on tap, covers the area around the content.
     */
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout ll_down = getDialog().findViewById(R.id.ll_down);
        llTimeLabel = getDialog().findViewById(R.id.ll_time_label);
        LinearLayout ll_send_card_down = getDialog().findViewById(R.id.ll_send_card_down);
        ll_send_card_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardTypeDialog();
            }
        });
        tvCanUseNumber = getDialog().findViewById(R.id.tv_can_use_number);
        tvSendCardValue = getDialog().findViewById(R.id.tv_send_card_value);
        tvSendCardValue.setText("学堂卡");

        etNumberValue = getDialog().findViewById(R.id.et_number_value);

        tvNumberValue = getDialog().findViewById(R.id.tv_number_label);

        //点击内容区域不处理事件
        getDialog().findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //点击外部隐藏
        getDialog().findViewById(R.id.frame_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //取消和保存
        TextView tvConfirm = getDialog().findViewById(R.id.tv_confirm);
        TextView tvCancel = getDialog().findViewById(R.id.tv_cancel);
        tvTimeValue = getDialog().findViewById(R.id.tv_time_value);

        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens the day picker; its row is shown only for the trial card type (see chooseCard).
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVillageDialog();
            }
        });
        // Loads the remaining count for the default card type only after the views exist, because
        // the callback writes to tvCanUseNumber.
        getCanUseNumber();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the day choices once. Until this succeeds, items stays null and the day picker
        // does nothing.
        WxMap wxMap = WxMap.getBusinessWxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getTransferAskDayList(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpPageModel<String>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpPageModel<String> model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                List<String> items = model.getData().getData();

                                if (Pub.isListExists(items)) {
                                    List<String> ym = new ArrayList<>();
                                    // Keeps raw and suffixed values at the same index, so a picked
                                    // index works on both arrays. For example, a reply of 7 and 30
                                    // gives items {7, 30} and itemDays {7天, 30天}.
                                    for (int i = 0; i < items.size(); i++) {
                                        String s = items.get(i) + "天";
                                        ym.add(s);
                                    }
                                    ChildAgencySendCardDialogFragment.this.items = new String[items.size()];
                                    itemDays = new String[ym.size()];
                                    items.toArray(ChildAgencySendCardDialogFragment.this.items);
                                    ym.toArray(itemDays);
                                }
                            }
                        }
                    }
                }).subscribe();
    }


    // 赠卡
    private void confirm() {

        //网络不好则返回什么都不做
        if (!NetWorkUtils.isNetworkConnected()) {
            // Returns silently, with no message, when there is no network.
            return;
        }
        // An empty canUseNumber, meaning the count has not loaded yet, skips this check. A loaded
        // count of zero or less stops here with a toast.
        if (!TextUtils.isEmpty(canUseNumber)) {
            if (Pub.GetLong(canUseNumber) <= 0) {
                ToastTool.showShort("您的可用数量不足");
                return;
            }
        }

        if (TextUtils.isEmpty(etNumberValue.getText().toString().trim())) {
            ToastTool.showShort("请输入赠卡数量");
            return;
        }

        // Catches input that is present but reads as zero.
        if (Pub.GetLong(etNumberValue.getText().toString().trim(), 0L) == 0) {
            ToastTool.showShort("请输入有效赠卡数量");
            return;
        }


        // Compares as numbers, not as text. With 5 remaining and 8 entered, 5 >= 8 fails and the
        // second dialog offers to reset the input to 5. With 8 entered against 10 remaining, the
        // confirm dialog appears, and only its sure button calls send.
        if (Pub.GetLong(canUseNumber) >= Pub.GetLong(etNumberValue.getText().toString().trim())) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.showDialog(new DialogModel("确定要赠送吗？赠送后不可撤销")
                        .setTitle("")
                        .setSureText("确定")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //赠送
                                send();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelable(true));
            }
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.showDialog(new DialogModel("输入的赠卡数量大于拥有的数量，请重新输入")
                        .setTitle("")
                        .setSureText("我知道了")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Replaces the input with the full remaining count, so the next
                                // confirm passes the comparison.
                                etNumberValue.setText(canUseNumber);
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true));
            }
        }
    }

    /**
     * Reads childBean, modelCard, model and the input at call time, so the request uses the
     * current choices. Duration is added only for the trial code "0"; for example, a 体验卡 of 30
     * days sends code_type 0 and duration 30.
     */
    protected void send() {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("customer_id", childBean.getCustomer_id());
        wxMap.put("code_type", modelCard);
        wxMap.put("code_nums", etNumberValue.getText().toString().trim());
        if (TextUtils.equals(modelCard,"0")){
            wxMap.put("duration", model);
        }
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().sendCardtoChild(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpModel<Object> model) {
                        // Either outcome closes the dialog; a null body only changes the toast.
                        if (model != null) {

                            ToastTool.showShort("赠卡成功");
                            dismiss();
                        } else {
                            ToastTool.showShort("赠送失败");
                            dismiss();
                        }
                    }

                    @Override
                    protected void onErrorCode(BaseEntity model, String code) {
                        super.onErrorCode(model, code);
                    }
                }).subscribe();
    }


    /**
     * Uses which as an index into both items and itemDays, which onActivityCreated fills at
     * matching positions. The time label shows the raw value, and the count is refetched because
     * trial counts depend on the day length.
     */
    private void chooseDate(int which) {
        model = items[which];
        modelDay = itemDays[which];
        tvTimeValue.setText(model);
        getCanUseNumber();
    }


    /**
     * Sends the current day value as code_day. When the reply arrives, modelCard decides which
     * count to keep: leave_academy_count for "2", leave_collage_count for "1", and for "0" the
     * entry of leave_trial_detail keyed by the chosen day.
     */
    private void getCanUseNumber() {

        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("code_day", model);
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().getCardStat(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<CardStatsModel>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return (BaseActivity) getActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel<CardStatsModel> model) {
                        if (model != null) {
                            CardStatsModel cardStatsModel = model.getData();
                            if (cardStatsModel != null) {
                                // modelCard is read when the reply arrives, not when the request
                                // is sent, so a type change made during the request applies the
                                // newer type to this reply.
                                switch (modelCard) {
                                    case "2":
                                        canUseNumber = model.getData().getLeave_academy_count();
                                        tvCanUseNumber.setText(Pub.getDefaultString("0", model.getData().getLeave_academy_count()) + "张");
                                        break;
                                    case "1":
                                        canUseNumber = model.getData().getLeave_collage_count();
                                        tvCanUseNumber.setText(Pub.getDefaultString("0", model.getData().getLeave_collage_count()) + "张");
                                        break;
                                    case "0":
                                        LinkedHashMap<String, String> leave_trial_detail = model.getData().getLeave_trial_detail();
                                        // When the map is absent, canUseNumber and the label keep
                                        // their earlier values.
                                        if (leave_trial_detail != null) {
                                            // ChildAgencySendCardDialogFragment.this.model is
                                            // needed because the callback's own model parameter
                                            // hides the field. For example, with day 30 chosen,
                                            // the count comes from the "30" key.
                                            String day = Pub.getDefaultString("0", leave_trial_detail.get(ChildAgencySendCardDialogFragment.this.model));
                                            canUseNumber = day;
                                            tvCanUseNumber.setText(day + "张");
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }).subscribe();
    }

    /**
     * Maps the picked row to a code through itemsCardValue. For example, row 2 gives "0" (体验卡) and
     * shows the day row, while other types hide it. The count is then refetched for the new type.
     */
    private void chooseCard(int which) {

        modelCard = itemsCardValue[which];
        if (TextUtils.equals(modelCard,"0")){
            llTimeLabel.setVisibility(View.VISIBLE);
        }else {
            llTimeLabel.setVisibility(View.GONE);
        }
        String card = itemsCardType[which];
        tvSendCardValue.setText(card);
        getCanUseNumber();
    }


    //供选择的卡的dialog
    private void showCardTypeDialog() {
        if (itemsCardType == null || itemsCardType.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(itemsCardType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseCard(which);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // alertDialogCard holds the last type picker that was shown, so the cancel button
                // can close it.
                if (alertDialogCard != null) {
                    alertDialogCard.dismiss();
                }
            }
        });
        alertDialogCard = builder.create();
        alertDialogCard.show();
    }

    //供选择的天数
    private void showVillageDialog() {
        // Returns until onActivityCreated has loaded the day list.
        if (items == null || items.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(itemDays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseDate(which);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Called from onCreateDialog. childBean stays null when no arguments were set; newInstance is
     * the path that sets them.
     */
    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            childBean = (ChildBean) getArguments().getSerializable("childBean");
        }
    }

    /**
     * Layout inflated in onCreateDialog; it must contain every id that onCreateView looks up.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_child_agency_send_card;
    }
}
