/*
 * Bottom dialog for batch-transferring cards: the user picks one of two card tabs, enters a count,
 * and is then passed on to CardBatchShareDialogFragment. newInstance packs the pid, both counts,
 * the chosen mode and the study-master flag into the arguments. onCreateDialog reads them back
 * before onCreateView wires the views, so that lifecycle order matters. Selecting a tab sets
 * modelCard and fetches fresh remaining counts, which fill canUseNumber and the per-tab limits
 * that the text watcher and confirm() check against. When the share dialog dismisses with a share
 * id, this dialog closes and forwards the id to OnSendSuccessListener.
 */
package com.dorrera.jiheuniversity.vp.dialog.batch_transfer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxButton;

public class CardBatchTransferDialogFragment extends BaseDialogFragment {
    boolean isCancelAble = false;
    protected View dialogLayout;
    private String pid;
    private WxButton btnConfirm;
    private TextView etNumber;
    /**
     * Selected mode. "1" is the university tab, limited by collage_count and leave_collage_count.
     * "2" is the collage tab, limited by academy_count and leave_academy_count. The "2" default
     * stays only when no arguments were set.
     */
    private String modelCard = "2";
    OnSendSuccessListener listener;
    private TextView tvCanUseNum;
    /**
     * canUseNumber is the limit for the current mode and stays null until the first count fetch
     * succeeds. The two per-tab limits start from the arguments (see the cross mapping in
     * getParamsFromBundle), and each fetch refreshes the one for its tab.
     */
    private String canUseNumber, canUseNumberCollage, canUseNumberUniversity;
    /**
     * Notified from onDismiss after the base dismissal has run.
     */
    private DialogInterface.OnDismissListener mOnClickListener;
    private boolean studyMaster;

    /**
     * Returns null after a toast when the two counts sum to zero or less, so callers must check
     * the result before show(). Otherwise a requested mode whose own count is zero is swapped to
     * the other one. For example, modelCard "1" with collageCount "0" and academyCount "4" is
     * stored as "2". A null or empty mode is stored unchanged.
     */
    public static CardBatchTransferDialogFragment newInstance(String pid, String modelCard, String academyCount, String collageCount, boolean studyMaster) {
        long leave = Pub.GetInt(academyCount) + Pub.GetInt(collageCount);
        if (leave > 0) {
            Bundle bundle = new Bundle();
            CardBatchTransferDialogFragment instance = new CardBatchTransferDialogFragment();
            bundle.putString("pid", pid);
            bundle.putString("academy_count", academyCount);
            bundle.putString("collage_count", collageCount);
            if (!TextUtils.isEmpty(modelCard)) {
                switch (modelCard) {
                    case "1":
                        if (Pub.GetInt(collageCount) == 0) {
                            modelCard = "2";
                        }
                        break;
                    case "2":
                        if (Pub.GetInt(academyCount) == 0) {
                            modelCard = "1";
                        }
                        break;
                }
            }
            bundle.putString("type0", modelCard);
            bundle.putBoolean("isStudyMaster", studyMaster);
            instance.setArguments(bundle);
            return instance;
        } else {
            ToastTool.showShort("当前直推卡数量为0，不可转赠");
            return null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Because the dialog is built here with the inflated layout as its content, onCreateView
        // looks views up through getDialog(). The arguments are read here, before onCreateView
        // uses modelCard and the limits.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    /**
     * Anchors the window to the bottom at full width and height; getWindow() is used without a
     * null check, so the dialog must already have a window.
     */
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int gravity = Gravity.BOTTOM;
        params.gravity = gravity;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are looked up in the dialog content set in onCreateDialog, not in a view
        // inflated here.
        TextView tvCollageType = getDialog().findViewById(R.id.tv_collage);
        TextView tvUniversityType = getDialog().findViewById(R.id.tv_university);
        etNumber = getDialog().findViewById(R.id.et_number_value);
        tvCanUseNum = getDialog().findViewById(R.id.tv_use_num);
        btnConfirm = getDialog().findViewById(R.id.btn_confirm);
        // Starts with the confirm button greyed; the count fetch triggered below restyles it once
        // the remaining count is known. This only changes appearance, and confirm() does its own
        // validation.
        setCardUseAble(false);
        tvCollageType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks switching to the collage tab while its cached limit is zero; that limit
                // comes from academy_count until a fetch for this tab replaces it.
                if (Pub.GetLong(canUseNumberCollage) == 0) {
                    ToastTool.showShort("当前数量为0");
                } else {
                    setCollage(tvCollageType, tvUniversityType, "2");
                }

            }
        });
        tvUniversityType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for the university tab, whose limit starts from collage_count.
                if (Pub.GetLong(canUseNumberUniversity) == 0) {
                    ToastTool.showShort("当前数量为0");
                } else {
                    setUniversity(tvUniversityType, tvCollageType, "1");
                }

            }
        });
        // Swallow clicks on the content so they don't reach the dismissing background
        getDialog().findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the outer frame outside ll_container closes the dialog.
        getDialog().findViewById(R.id.frame_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one leading zero when more than one character is present, so "07" becomes
                // "7". The edit re-enters this watcher with the shortened text.
                String str = s.toString().trim();
                if (s.toString().length() > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "");
                }
                // Caps the entry at the current tab's limit by removing the last character and
                // resetting the text, which runs this watcher again. With a limit of 12, typing
                // "123" shows a toast and leaves "12".
                switch (modelCard) {
                    case "1":
                        if (Pub.GetLong(s.toString().trim()) > Pub.GetLong(canUseNumberUniversity)) {
                            ToastTool.showShort("输入数量大于可赠送数量");
                            if (!TextUtils.isEmpty(str)) {
                                str = str.substring(0, str.length() - 1);
                                etNumber.setText(str);
                            }
                        }
                        break;
                    case "2":
                        if (Pub.GetLong(s.toString().trim()) > Pub.GetLong(canUseNumberCollage)) {
                            ToastTool.showShort("输入数量大于可赠送数量");
                            if (!TextUtils.isEmpty(str)) {
                                str = str.substring(0, str.length() - 1);
                                etNumber.setText(str);
                            }
                        }
                        break;
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Highlights the starting tab, which also stores modelCard and starts the first count
        // fetch.
        if (!TextUtils.isEmpty(modelCard)) {
            switch (modelCard) {
                case "1":
                    setUniversity(tvUniversityType, tvCollageType, "1");
                    break;
                case "2":
                    setCollage(tvCollageType, tvUniversityType, "2");
                    break;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Highlights the collage tab and greys the university tab, then stores the mode and refetches,
     * so the label, the button and the limits match the new tab.
     */
    private void setCollage(TextView tvCollageType, TextView tvUniversityType, String type) {
        tvCollageType.setBackgroundResource(R.drawable.bg_yellow1_3);
        tvCollageType.setTextColor(Color.WHITE);
        tvUniversityType.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        tvUniversityType.setBackgroundResource(R.drawable.bg_di1_3);
        modelCard = type;
        getCanUseNumber();
    }

    /**
     * Mirror of setCollage for the university tab.
     */
    private void setUniversity(TextView tvUniversityType, TextView tvCollageType, String type2) {
        tvUniversityType.setBackgroundResource(R.drawable.bg_yellow1_3);
        tvUniversityType.setTextColor(Color.WHITE);
        tvCollageType.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        tvCollageType.setBackgroundResource(R.drawable.bg_di1_3);
        modelCard = type2;
        getCanUseNumber();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The checks run in order, and each stops at its toast: a known limit of zero or less, empty
     * input, zero, a count of one (batch needs more than one), then input above canUseNumber. With
     * limit "5", "1" is rejected as too small, "6" as too many, and "3" passes.
     */
    private void confirm() {
        String sendNumber = etNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(canUseNumber) && Pub.GetInt(canUseNumber) <= 0) {
            ToastTool.showShort("当前数量为0");
            return;
        }

        if (TextUtils.isEmpty(sendNumber)) {
            ToastTool.showShort("请输入赠送数量");
            return;
        }
        if (Pub.GetInt(sendNumber) == 0) {
            ToastTool.showShort("请输入有效赠送数量");
            return;
        }
        if (Pub.GetLong(sendNumber) <= 1) {
            ToastTool.showShort("批量开通仅适用于开通数量大于1的分享");
            return;
        }
        if (Pub.GetInt(canUseNumber) < Pub.GetInt(sendNumber)) {
            ToastTool.showShort("输入的赠送数量大于可用的数量，请重新输入");
            return;
        }
        // Without a fragment manager nothing is shown and this dialog stays open.
        if (getFragmentManager() != null) {
            if (getContext() != null) {
                KeyBoardUtils.closeKeybord(getContext());
            }
            // The share dialog gets the count, the mode and the study-master flag. When it
            // dismisses with a share id, this dialog closes and passes the id to the send
            // listener.
            CardBatchShareDialogFragment sendBack = CardBatchShareDialogFragment.newInstance(sendNumber, modelCard, studyMaster, "", "");
            sendBack.show(getFragmentManager(), "CardBatchShareDialogFragment");
            sendBack.setOnDismissListener(new CardBatchShareDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(String shareId) {
                    dismiss();
                    if (listener != null) {
                        listener.onSend(shareId);
                    }
                }
            });
        }

    }

    /**
     * Only restyles the button. It does nothing before onCreateView has found the button or while
     * no context is attached.
     */
    public void setCardUseAble(boolean canUse) {
        if (btnConfirm != null && getContext() != null) {
            if (canUse) {
                btnConfirm.setBackType(BackType.INSIDE_MAIN);
            } else {
                btnConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                btnConfirm.setBackgroundResource(R.drawable.button_halfround_off);
            }
        }
    }

    /**
     * Study-master users query getStudyMasterCardStat with a fresh WxMap; others query getCardStat
     * with the business map. The pid is added only when it is non-empty.
     */
    private void getCanUseNumber() {
        if (studyMaster) {
            WxMap wxMap = new WxMap();
            if (!TextUtils.isEmpty(pid)) {
                wxMap.put("pid", pid);
            }
            HttpPackage.newInstance(RetrofitClientCompat.getUserService().getStudyMasterCardStat(wxMap))
                    .subscribe(new BaseNetWorkObserver<HttpModel<CardStatsModel>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            // The host activity must implement BaseView, or this cast throws.
                            return (BaseView) getActivity();
                        }

                        @Override
                        public void onSuccess(HttpModel<CardStatsModel> o) {
                            if (o != null && o.getData() != null) {
                                // modelCard is read when the response arrives, not when the
                                // request was sent, so a tab switched in the meantime receives
                                // these numbers. Mode "1" takes leave_collage_count and mode "2"
                                // takes leave_academy_count; each sets both canUseNumber and that
                                // tab's limit, and updates the label.
                                switch (modelCard) {
                                    case "1":
                                        if (Pub.GetInt(o.getData().getLeave_collage_count()) > 0) {
                                            setCardUseAble(true);
                                        } else {
                                            setCardUseAble(false);
                                        }
                                        canUseNumber = o.getData().getLeave_collage_count();
                                        canUseNumberUniversity = o.getData().getLeave_collage_count();
                                        tvCanUseNum.setText("可用" + Pub.getDefaultString("0", o.getData().getLeave_collage_count()) + "张");
                                        break;
                                    case "2":
                                        if (Pub.GetInt(o.getData().getLeave_academy_count()) > 0) {
                                            setCardUseAble(true);
                                        } else {
                                            setCardUseAble(false);
                                        }
                                        canUseNumber = o.getData().getLeave_academy_count();
                                        canUseNumberCollage = o.getData().getLeave_academy_count();
                                        tvCanUseNum.setText("可用" + Pub.getDefaultString("0", o.getData().getLeave_academy_count()) + "张");
                                        break;
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }).subscribe();
        } else {
            WxMap wxMap = WxMap.getBusinessWxMap();
            if (!TextUtils.isEmpty(pid)) {
                wxMap.put("pid", pid);
            }
            HttpPackage.newInstance(RetrofitClientCompat.getUserService().getCardStat(wxMap))
                    .subscribe(new BaseNetWorkObserver<HttpModel<CardStatsModel>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            return (BaseView) getActivity();
                        }

                        @Override
                        public void onSuccess(HttpModel<CardStatsModel> o) {
                            if (o != null && o.getData() != null) {
                                // Same per-mode handling as the study-master branch.
                                switch (modelCard) {
                                    case "1":
                                        if (Pub.GetInt(o.getData().getLeave_collage_count()) > 0) {
                                            setCardUseAble(true);
                                        } else {
                                            setCardUseAble(false);
                                        }
                                        canUseNumber = o.getData().getLeave_collage_count();
                                        canUseNumberUniversity = o.getData().getLeave_collage_count();
                                        tvCanUseNum.setText("可用" + Pub.getDefaultString("0", o.getData().getLeave_collage_count()) + "张");
                                        break;
                                    case "2":
                                        if (Pub.GetInt(o.getData().getLeave_academy_count()) > 0) {
                                            setCardUseAble(true);
                                        } else {
                                            setCardUseAble(false);
                                        }
                                        canUseNumber = o.getData().getLeave_academy_count();
                                        canUseNumberCollage = o.getData().getLeave_academy_count();
                                        tvCanUseNum.setText("可用" + Pub.getDefaultString("0", o.getData().getLeave_academy_count()) + "张");
                                        break;
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }).subscribe();
        }
    }

    /**
     * Cross mapping: academy_count seeds the collage tab's limit and collage_count seeds the
     * university tab's, matching what the fetch writes for modes "2" and "1". Without arguments
     * the fields keep their defaults.
     */
    protected void getParamsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pid = bundle.getString("pid");
            modelCard = bundle.getString("type0");
            canUseNumberCollage = bundle.getString("academy_count");
            canUseNumberUniversity = bundle.getString("collage_count");
            studyMaster = bundle.getBoolean("isStudyMaster");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    /**
     * Invoked only after the share dialog closes with a share id.
     */
    public void setOnSendSuccessListener(OnSendSuccessListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The argument is the share id reported by CardBatchShareDialogFragment.
     */
    public interface OnSendSuccessListener {
        void onSend(String pid);
    }

    /**
     * Layout inflated in onCreateDialog; subclasses can override this to supply another.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_card_batch_transfer;
    }

}
