/*
 * Shows a bottom sheet where the user picks a trial length and a card count, then submits a card
 * request. onCreateView starts an asynchronous fetch of the allowed day values and fills two
 * parallel arrays: display labels in items and raw values in itemDays. The picker opened from the
 * down row reads both arrays by the same index, stores the choice in model and modelDay, and
 * writes the label into tvTimeValue. The compose button checks for a chosen day and a positive
 * count before posting the request. On success it dismisses the sheet and posts a refresh event
 * tagged REQUEST_CARD_SUCCESS.
 */
package com.dorrera.jiheuniversity.vp.dialog.request_card;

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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

import java.util.ArrayList;
import java.util.List;

public class RequestCardDialogFragment extends BaseDialogFragment {
    AlertDialog alertDialog;

    private byte type;
    private BaseActivity mActivity;

    private String[] items = null;
    private String[] itemDays = null;
    private String model;
    private String modelDay;
    private TextView tvTimeValue;

    /**
     * Stores type 0 in the arguments, so the value survives fragment re-creation and is read back
     * in onCreate.
     */
    public static RequestCardDialogFragment getInstance() {
        RequestCardDialogFragment rc = new RequestCardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", (byte) 0);
        rc.setArguments(bundle);
        return rc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getByte returns 0 when the key is absent, so a fragment created without getInstance
            // also ends up with type 0.
            type = getArguments().getByte("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The request is only subscribed here, and the view is built before any answer arrives, so
        // items stays null until onSuccess has run.
        WxMap itemWxMap = WxMap.getBusinessWxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().getAskDayList(itemWxMap)).subscribe(new BaseNetWorkObserver<HttpPageModel<String>>() {
            @Override
            protected BaseView getAttachedView() {
                return null;
            }

            @Override
            public void onSuccess(HttpPageModel<String> model) {
                if (model == null || model.getData() == null) {
                    return;
                }
                // The day values are the inner list of the page wrapper's data.
                List<String> data = model.getData().getData();
                // On an empty or missing list both arrays stay null, and showVillageDialog then
                // opens nothing.
                if (Pub.isListExists(data)) {
                    List<String> listItem = new ArrayList<String>();
                    // Each label is the raw value plus the day suffix. For example, data
                    // ["7","30"] gives items ["7天","30天"] and itemDays ["7","30"], with matching
                    // indexes.
                    for (int i = 0; i < data.size(); i++) {
                        listItem.add(data.get(i) + "天");
                    }
                    items = new String[listItem.size()];
                    itemDays = new String[data.size()];
                    listItem.toArray(items);
                    data.toArray(itemDays);
                }
            }
        }).subscribe();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_request_card, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);

        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge at full width, with height fitted to the content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout llDown = (LinearLayout) dialog.findViewById(R.id.ll_down);
        TextView tvCardType = (TextView) dialog.findViewById(R.id.tv_card_type);
        // Kept in a field because the picker's click handler writes the chosen label into it after
        // this method has returned.
        tvTimeValue = (TextView) dialog.findViewById(R.id.tv_time_value);
        tvCardType.setText("R级社员");

        LinearLayout llDownList = (LinearLayout) dialog.findViewById(R.id.ll_down_list);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycle_view);
        RecyclerViewUtils.initRecyclerView(recyclerView, getContext());
        TextView tvCompose = dialog.findViewById(R.id.tv_compose);

        // Tapping the down row opens the day picker, which does nothing until the day list has
        // loaded.
        llDown.setOnClickListener(v -> showVillageDialog());
        EditText etCollageCard = (EditText) dialog.findViewById(R.id.et_collage_card);

        etCollageCard.setOnClickListener(v -> {

        });

        tvCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modelDay is only ever set from the picker, so this blocks submission until a day
                // has been chosen.
                if (TextUtils.isEmpty(modelDay)) {
                    ToastTool.showShortToast("请选择体验时长");
                    return;
                }
                if (TextUtils.isEmpty(etCollageCard.getText().toString().trim())) {
                    ToastTool.showShortToast("请输入申请张数");
                    return;
                }
                // Text that Pub.GetInt turns into zero or less is rejected with the same prompt as
                // an empty field.
                if (Pub.GetInt(etCollageCard.getText().toString().trim()) <= 0) {
                    ToastTool.showShortToast("请输入申请张数");
                    return;
                }
                if (!TextUtils.isEmpty(modelDay) && !TextUtils.isEmpty(etCollageCard.getText().toString().trim())) {
                    WxMap wxMap = WxMap.getBusinessWxMap();

                    // Sends the raw day value, not its label, together with the trimmed count and
                    // a fixed type0 of "1".
                    wxMap.put("type0", "1");
                    wxMap.put("ask_day", modelDay);
                    wxMap.put("ask_nums", etCollageCard.getText().toString().trim());

                    HttpPackage.newInstance(RetrofitClientCompat.getUserService().addRequestCard(wxMap)).subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            return null;
                        }

                        @Override
                        public void onSuccess(HttpModel<Object> model) {
                            // Dismisses first. The context check then keeps the toast from running
                            // once the fragment is detached.
                            dismiss();
                            if (getContext() != null) {
                                ToastTool.showShortToast("已经发起申请");
                            }
                            //刷新
                            Event objEvent = Event.create(R.id.event_notify_onrefresh);
                            objEvent.putParam(Integer.class, WxAction.REQUEST_CARD_SUCCESS);
                            EventWrapper.post(objEvent);
                        }
                    }).subscribe();
                }
            }
        });
        return dialog;
    }

    /**
     * Opens a list of the loaded labels. The tapped index picks the same slot from items and
     * itemDays, keeping the label and the submitted value in step.
     */
    private void showVillageDialog() {
        if (items != null && items.length > 0) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
            builder2.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    model = items[which];
                    modelDay = itemDays[which];
                    tvTimeValue.setText(model);
                }
            });
            builder2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The picker is kept in alertDialog so that the cancel button can close it.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
            alertDialog = builder2.create();
            alertDialog.show();
        }
    }


}
