/*
 * Shows a centered promotional picture dialog and tells the server that it was shown.
 * onCreateDialog inflates and wires the views and applies the window layout. Tapping the picture
 * closes the dialog and opens a web page given only by a path, and the close button only closes
 * the dialog. Once the activity is created, onActivityCreated sends a popShow request with type 1,
 * and both its reply and its errors are ignored.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class EmbaActivityDialogFragment extends BaseDialogFragment {
    private ImageView bgImage, close;
    public EquityDialogFragment.OnBgClickListener onBgClickListener;

    public static EmbaActivityDialogFragment newInstance() {
        Bundle args = new Bundle();
        EmbaActivityDialogFragment fragment = new EmbaActivityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses DialogFragmentStyle with no title, like the other dialogs built in this package.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_emba_activity_dialog, null);
        initDialogView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    private void getParamsFromBundle() {
        if (getArguments() != null) {

        }
    }

    private void initDialogView(View dialogView) {
        bgImage = dialogView.findViewById(R.id.bg_image);
        close = dialogView.findViewById(R.id.close);
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The page is given as a path without a host, and the dialog is dismissed before
                // the page opens.
                BaseX5WebViewActivity.show(getContext(), "/emba/index");
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Centered, full width and only as tall as its content.
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //点击外面可取消
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent each time this callback runs, so a dialog that is recreated reports
        // again.
        updatePopShow();
    }

    private void updatePopShow() {
        WxMap wxMap = new WxMap();
        // This dialog sends type 1 to popShow, and EmbaDialogFragment sends type 2 to the same
        // endpoint.
        wxMap.put("type", "1");
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).popShow(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpModel<WxMap> wxMapHttpModel) {

                    }

                    @Override
                    public void onErrorException(String message) {

                    }
                }).subscribe();
    }
    public void setOnBgClickListener(EquityDialogFragment.OnBgClickListener onBgClickListener) {
        this.onBgClickListener = onBgClickListener;
    }

    public interface OnBgClickListener {
        void onBgClickListener(String url);
    }

}
