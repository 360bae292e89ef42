/*
 * A bottom-sheet dialog that converts between two card counts, in compose mode (type 0) or resolve
 * mode (type 1). The mode comes from the factory arguments. setModel must supply the remaining
 * counts before the dialog is built, because onCreateDialog fills the fields from them. Typing in
 * the university-card field sets the collage-card field to three times that value. The compose
 * button validates against the remaining counts, sends the change request and, on success,
 * dismisses the dialog and posts refresh notices through LiveDataBus and EventWrapper.
 */
package com.dorrera.jiheuniversity.vp.dialog.compose_resolve;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.event.LiveDataBus;

public class ComposeResolveDialogFragment extends BaseDialogFragment {
    private String collage_count, academy_count, leave_collage_count, leave_academy_count;
    BaseActivity mActivity;

    private TextView tvCompose, tvTitle, tvUniversityCardLeft, tvCollageCardLeft;
    private ImageView ivCompose;

    /**
     * 0:合成，1:分解
     */
    byte type = 0;

    /**
     * Compose mode, type 0.
     */
    public static ComposeResolveDialogFragment getComposeInstance() {

        ComposeResolveDialogFragment dialogFragment = new ComposeResolveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", (byte) 0);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Resolve mode, type 1.
     */
    public static ComposeResolveDialogFragment getDivideInstance() {

        ComposeResolveDialogFragment dialogFragment = new ComposeResolveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", (byte) 1);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, type keeps its default of 0, which is compose mode.
            type = getArguments().getByte("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built here by hand, and onCreateView just defers to the parent.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);

        // The host activity must be a BaseActivity. It is used as the request's attached view.
        mActivity = (BaseActivity) getActivity();

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_compose_divide, null);
        //设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //获取对应窗口的属性，设置其出现的位置
        WindowManager.LayoutParams wlp = window.getAttributes();
        //底部出现
        wlp.gravity = Gravity.BOTTOM;
        //占满父亲
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is pinned to the bottom at full width and only as tall as its content.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //对应窗体设置属性
        window.setAttributes(wlp);

        tvTitle = dialog.findViewById(R.id.tv_title);
        tvUniversityCardLeft = dialog.findViewById(R.id.tv_left_university_card);
        tvCollageCardLeft = dialog.findViewById(R.id.tv_left_collage_card);

        tvCompose = dialog.findViewById(R.id.tv_compose);
        ivCompose = dialog.findViewById(R.id.iv_exchange);

        // These fields are declared further down the class.
        etUniversityCard = dialog.findViewById(R.id.et_university_card);
        etCollageCard = dialog.findViewById(R.id.et_collage_card);

        // The mode UI is applied before the text watcher is attached, so the prefill sets both
        // fields explicitly instead of relying on the watcher.
        switch (type) {
            case 0:
                setComposeUI();
                break;
            case 1:
                setResolveUI();
                break;
            default:
                break;
        }

        //兑换券框
        etUniversityCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 0 || type == 1) {
                    // This applies in both modes: the collage field always shows the parsed
                    // university value times three. Entering "4" shows "12".
                    long clg = Pub.GetLong(s.toString().trim()) * 3;
                    etCollageCard.setText(String.valueOf(clg));
                }
            }
        });

        etCollageCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etUniversityCard.setOnClickListener(v -> {

        });

        etCollageCard.setOnClickListener(v -> {

        });

        tvCompose.setOnClickListener(v -> {
            // If either field is blank the tap does nothing and no message is shown.
            if (TextUtils.isEmpty(etUniversityCard.getText().toString().trim())
                    || TextUtils.isEmpty(etCollageCard.getText().toString().trim())) {
                return;
            }

            // A zero collage count is rejected. For example, university "0" gives collage "0".
            if (Pub.GetInt(etCollageCard.getText().toString().trim()) == 0) {
                ToastTool.showShortToast("不能为0，请重新输入");
                return;
            } else {
                if (type == 0) {

                    if (model != null) {
                        // In compose mode the collage count may not exceed the remaining academy
                        // count. The limit checks are skipped when setModel was never called.
                        if (Pub.GetInt(etCollageCard.getText().toString().trim()) > Pub.GetInt(model.getLeave_academy_count())) {
                            ToastTool.showShortToast("剩余学堂卡不足，请重新输入");
                            return;
                        }
                    }

                } else if (type == 1) {
                    if (model != null) {
                        // In resolve mode the university count may not exceed the remaining
                        // collage count.
                        if (Pub.GetInt(etUniversityCard.getText().toString().trim()) > Pub.GetInt(model.getLeave_collage_count())) {
                            ToastTool.showShortToast("剩余R级社员不足，请重新输入");
                            return;
                        }
                    }
                }
            }

            WxMap wxMap = WxMap.getBusinessWxMap();
            // The university-card field is sent as collage_count, and the collage-card field as
            // academy_count.
            wxMap.put("collage_count", etUniversityCard.getText().toString().trim());
            wxMap.put("academy_count", etCollageCard.getText().toString().trim());
            // The action code is the mode plus one: 1 for compose, 2 for resolve.
            wxMap.put("action", String.valueOf(type + 1));

            HttpPackage.newInstance(RetrofitClientCompat.getUserService().changeCodeType(wxMap))
                    .subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            return mActivity;
                        }

                        @Override
                        public void onSuccess(HttpModel<Object> object) {
                            if (type == 0) {
                                ToastTool.showShortToast("合成成功");
                            } else if (type == 1) {
                                ToastTool.showShortToast("分解成功");
                            }
                            ComposeResolveDialogFragment.this.dismiss();

                            // After a successful change, the number refresh is posted and the
                            // event carries both card-type success codes.
                            LiveDataBus.get().with("REFRESH_DIRECT_NUMBER").setValue(0);

                            Event mEvent = Event.create(R.id.event_notify_onrefresh);
                            mEvent.putParam(Integer.class, WxAction.CHANGE_CARD_TYPE_SUCCESS);
                            mEvent.putParam(Integer.class, WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS);
                            EventWrapper.post(mEvent);

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Every failure shows the same short message after the parent's error
                            // handling.
                            ToastTool.showToast("功能暂停使用", Toast.LENGTH_SHORT);
                        }
                    }).subscribe();
        });

        return dialog;
    }

    private void setComposeUI() {

        // The derived field is disabled first, so the editable field's requestFocus is the last
        // focus change.
        setEtEditAble(etCollageCard, false);

        setEtEditAble(etUniversityCard, true);

        ivCompose.setImageResource(R.drawable.ic_c_a_duihj_xh);

        tvTitle.setText(getString(R.string.agency_compose) + "R级社员");

        tvUniversityCardLeft.setVisibility(View.GONE);

        // Prefills the remaining collage count, or leaves the field empty, and puts the cursor at
        // the end.
        etUniversityCard.setText(TextUtils.isEmpty(leave_collage_count) ? "" : leave_collage_count);
        etUniversityCard.setSelection(etUniversityCard.getText().toString().length());

        // Mirrors the watcher's ×3 rule for the prefilled value.
        etCollageCard.setText(String.valueOf(Pub.GetInt(!TextUtils.isEmpty(leave_collage_count) ? leave_collage_count : "") * 3));
        // Compose mode shows the remaining academy count, or "0" when it is empty.
        tvCollageCardLeft.setText(String.format(getString(R.string.agency_compose_card_left),
                TextUtils.isEmpty(leave_academy_count) ? "0" : leave_academy_count));

        tvCompose.setText(getString(R.string.agency_compose));

        tvCollageCardLeft.setVisibility(View.VISIBLE);

    }

    private void setResolveUI() {

        setEtEditAble(etUniversityCard, true);

        setEtEditAble(etCollageCard, false);

        ivCompose.setImageResource(R.drawable.ic_c_a_duihj_xy_xh);

        tvTitle.setText(getString(R.string.agency_divide) + "R级社员");

        tvCompose.setText(R.string.agency_divide);

        etUniversityCard.setText(TextUtils.isEmpty(leave_collage_count) ? "" : leave_collage_count);
        etUniversityCard.setSelection(etUniversityCard.getText().toString().length());

        etCollageCard.setText(String.valueOf(Pub.GetInt(!TextUtils.isEmpty(leave_collage_count) ? leave_collage_count : "") * 3));
        // Resolve mode shows the remaining collage count instead, again "0" when it is empty.
        tvUniversityCardLeft.setText(String.format(getString(R.string.agency_compose_university_card_left),
                TextUtils.isEmpty(leave_collage_count) ? "0" : leave_collage_count));

        tvUniversityCardLeft.setVisibility(View.VISIBLE);

        tvCollageCardLeft.setVisibility(View.GONE);
    }

    private EditText etUniversityCard, etCollageCard;//兑换券，学堂卡

    private void setEtEditAble(EditText editText, boolean editAble) {
        if (editAble) {
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // Enabling also takes focus. Disabling clears both focus flags so the field cannot be
            // typed into.
            editText.requestFocus();
        } else {
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * Null until setModel is called. The limit checks read it at click time.
     */
    CardStatsModel model;

    /**
     * The model must be non-null. Call this before the dialog is created so the prefill and labels
     * see the counts.
     */
    public void setModel(CardStatsModel model) {
        this.model = model;
        this.collage_count = model.getCollage_count();
        this.academy_count = model.getAcademy_count();
        this.leave_collage_count = model.getLeave_collage_count();
        this.leave_academy_count = model.getLeave_academy_count();
    }
}
