/*
 * A bottom dialog for handing out experience cards: the user picks a card duration, sees how many
 * cards of that duration are available, enters an amount, and shares a generated link.
 * onCreateView wires the views, asks the server for the available count at the default duration
 * "1", and loads the list of allowed durations. chooseDate keeps model, modelDay and the duration
 * label in step and re-queries the count. shareOption checks the input, registers a share record
 * and builds the link from it. It then sends the link to WeChat or WeChat Moments, or hands it to
 * OnShareExpQrCodeListener for a poster.
 */
package com.dorrera.jiheuniversity.vp.dialog;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.AddCodeShareModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.model.HttpTrailDay;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.NetWorkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class TransferExperienceDialogFragment extends ShareDialogFragment {
    /**
     * Duration value sent as code_day to both endpoints; stays "1" until chooseDate replaces it
     * with a server value.
     */
    private String model = "1";
    private EditText etNumberValue;
    private TextView tvNumberValue;
    private TextView tvCanUseValue;
    private TextView tvTimeValue;
    /**
     * Last available-count string from the server; while it is still empty, shareOption skips the
     * not-enough-cards check.
     */
    private String canUseNumber;
    private DialogInterface.OnDismissListener mOnClickListener;
    private ShareModel shareModel;
    private ExperienceGroupModel.ListNotUseBean listNotUseBean;
    /**
     * Parallel arrays filled together in onCreateView: items holds raw server values and itemDays
     * the same values with the day suffix, so one index selects both; null until the list loads.
     */
    private String[] items = null;
    private String[] itemDays = null;
    AlertDialog alertDialog;
    /**
     * Starts as the ShareModel URL from getParamsFromBundle and is overwritten with the generated
     * link on each successful addCodeShare.
     */
    private String url;
    private String modelDay;
    OnShareExpQrCodeListener listener;

    /**
     * The bundle keys must match the ones read back in getParamsFromBundle.
     */
    public static TransferExperienceDialogFragment newInstance(ShareModel shareModel, ExperienceGroupModel.ListNotUseBean listNotUseBean) {
        Bundle args = new Bundle();
        args.putSerializable("model", shareModel);
        args.putSerializable("ListNotUseBean", listNotUseBean);
        TransferExperienceDialogFragment fragment = new TransferExperienceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bottom gravity with full width and height makes the window cover the screen, so the
     * frame_layout tap that calls dismiss() stands in for an outside tap.
     */
    @Override
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Views are found through getDialog(), so the dialog must already hold the layout from
     * getDialogLayoutId when this runs, or these lookups return null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout llDown = getDialog().findViewById(R.id.ll_down);
        etNumberValue = getDialog().findViewById(R.id.et_number_value);
        tvNumberValue = getDialog().findViewById(R.id.tv_number_label);
        // The empty listener makes ll_container clickable, so taps on it are consumed rather than
        // handled as background taps.
        getDialog().findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getDialog().findViewById(R.id.frame_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView ivWechat = getDialog().findViewById(R.id.iv_wechat);
        tvCanUseValue = getDialog().findViewById(R.id.tv_can_use_value);
        ImageView ivWechatCircle = getDialog().findViewById(R.id.iv_wechat_circle);
        final ImageView ivHaibao = getDialog().findViewById(R.id.iv_haibao);
        tvTimeValue = getDialog().findViewById(R.id.tv_time_value);
        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 shares to WeChat, 1 to WeChat Moments and 2 passes the link to the
                // poster listener; see shareOption.
                shareOption(0);
            }
        });
        ivWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOption(1);
            }
        });
        llDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVillageDialog();
            }
        });
        ivHaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOption(2);
            }
        });
        // Queries the count for the default duration before the duration list has arrived.
        getCanUseNumber();
        WxMap wxMap = WxMap.getBusinessWxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getTrailDayList(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpTrailDay>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // Only this request reports to the host activity, cast to BaseActivity;
                        // the other requests pass no view.
                        if (getActivity() != null) {
                            return (BaseActivity) getActivity();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpTrailDay> booleanHttpModel) {
                        if (booleanHttpModel != null && booleanHttpModel.getData() != null) {
                            List<String> list = booleanHttpModel.getData().getData();
                            if (Pub.isListExists(list)) {
                                // Builds the display labels by appending the day suffix, e.g.
                                // ["7", "30"] gives itemDays ["7天", "30天"] while items stays ["7",
                                // "30"].
                                List<String> more = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    more.add(list.get(i) + "天");
                                }
                                items = new String[list.size()];
                                itemDays = new String[more.size()];
                                list.toArray(items);
                                more.toArray(itemDays);
                                // When the card passed in has a duration equal to one of the
                                // server strings, that index is preselected, which also refreshes
                                // the count for it.
                                if (listNotUseBean != null && list.indexOf(listNotUseBean.getDuration()) != -1) {
                                    int index = list.indexOf(listNotUseBean.getDuration());
                                    chooseDate(index);
                                }
                            }
                        }
                    }
                })
                .subscribe();


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The index comes from the loaded list or the picker, so it is within both arrays; the label
     * shows the raw value, not the suffixed one.
     */
    private void chooseDate(int which) {
        model = items[which];
        modelDay = itemDays[which];
        tvTimeValue.setText(model);
        getCanUseNumber();
    }

    /**
     * Asks the server how many cards exist for the current model and shows the "number" field. It
     * is called again after each duration change.
     */
    private void getCanUseNumber() {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("code_day", model);
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().checkExperienceCardNum(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {


                    @Override
                    public void onSuccess(HttpModel<WxMap> booleanHttpModel) {
                        if (booleanHttpModel != null && booleanHttpModel.getData() != null) {
                            WxMap wxMapValue = booleanHttpModel.getData();
                            canUseNumber = wxMapValue.get("number");
                            tvCanUseValue.setText("可以体验卡张数" + Pub.getDefaultString("", canUseNumber) + "张");
                        }
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                })
                .subscribe();
    }


    /**
     * Returns silently when offline. It needs an available count that is either unknown or above
     * zero, and a non-empty amount whose Pub.GetInt value is not 0.
     */
    private void shareOption(int position) {
        if (!NetWorkUtils.isNetworkConnected()) {
            return;
        }
        // Runs only once a count has arrived; a server count of "0" stops the share with a toast.
        if (!TextUtils.isEmpty(canUseNumber) && Pub.GetInt(canUseNumber) <= 0) {
            ToastTool.showShort("您的体验卡数量不足");
            return;
        }

        if (TextUtils.isEmpty(etNumberValue.getText().toString().trim())) {
            ToastTool.showShort("请输入体验卡数量");
            return;
        }
        if (Pub.GetInt(etNumberValue.getText().toString().trim()) == 0) {
            ToastTool.showShort("请输入有效体验卡数量");
            return;
        }
        // Registers the share with the chosen duration and typed amount; the returned id becomes
        // the share_id in the link.
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("code_day", model);
        wxMap.put("number", etNumberValue.getText().toString().trim());
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().addCodeShare(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<AddCodeShareModel>>() {


                    @Override
                    public void onSuccess(HttpModel<AddCodeShareModel> booleanHttpModel) {
                        if (booleanHttpModel != null && booleanHttpModel.getData() != null) {
                            String shareId = booleanHttpModel.getData().getId();
                            // The link combines the returned share id with Config.getCustomerId().
                            url = "https://university.app.example/studies/experience-card?share_id=" + shareId + "&expand_customer_id=" + Config.getCustomerId();
                            // The WeChat options reuse the title, content and image set in
                            // getParamsFromBundle; for option 2 nothing happens unless a listener
                            // is set.
                            if (position == 0 || position == 1) {
                                share(titleStr, contentStr, url, img, position == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else if (position == 2) {
                                if (listener != null) {
                                    listener.onShareExp(url);
                                }
                            }
                        }
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * Used by the host to receive the generated link when the poster option is chosen.
     */
    public void setOnShareExpQrCodeListener(OnShareExpQrCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the share link built in shareOption, not the ShareModel URL.
     */
    public interface OnShareExpQrCodeListener {
        void onShareExp(String url);
    }

    /**
     * Does nothing until the duration list has loaded; the picker shows the suffixed labels, and
     * the tapped index goes straight to chooseDate.
     */
    private void showVillageDialog() {
        if (items == null || items.length <= 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(itemDays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseDate(which);
            }
        });

        // The builder's dialog is kept in alertDialog so the cancel button can dismiss it.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        // A new picker dialog replaces alertDialog on every tap of ll_down.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Copies the bundle arguments into fields and fills the inherited share fields that
     * shareOption later passes to share.
     */
    @Override
    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            shareModel = (ShareModel) getArguments().getSerializable("model");
            listNotUseBean = (ExperienceGroupModel.ListNotUseBean) getArguments().getSerializable("ListNotUseBean");
        }
        if (shareModel != null) {
            titleStr = shareModel.getTitle();
            contentStr = shareModel.getContent();
            img = shareModel.getShareImage();
            url = shareModel.getShareUrl();
        }
    }

    /**
     * Delegates unchanged to ShareDialogFragment.
     */
    @Override
    protected void share(String titleStr, String contentStr, String url, String img, SHARE_MEDIA share_media) {
        super.share(titleStr, contentStr, url, img, share_media);
    }

    /**
     * Runs the base dismissal first, then forwards the same dialog to the listener set through
     * setOnDismissListener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * The layout must contain every id looked up in onCreateView.
     */
    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_transfer_experience;
    }


}
