/*
 * Shows a centered, full-width dialog with one background image and a close button. Tapping the
 * image sends a card-info request and closes the dialog at once; a non-null response then calls
 * the registered listener with a fixed route. onCreateDialog inflates the layout, wires the
 * clicks, sizes the window, reads "image" from the arguments and loads it into the image view.
 * When the host activity is created, a popShow request is also sent and its result is ignored.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class EquityDialogFragment extends BaseDialogFragment {
    public interface OnBgClickListener{
        void onBgClickListener(String path);
    }
    ImageView bgImage;
    private String image;
    ImageView close;
    public OnBgClickListener onBgClickListener;

    /**
     * The factory stores an empty Bundle, so "image" is absent and the loaded path is null unless
     * a caller puts an "image" string into getArguments() before the dialog is created.
     */
    public static EquityDialogFragment CreateDialog(){
        Bundle bundle = new Bundle();
        EquityDialogFragment fragment = new EquityDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_equity_dialog, null);
        initDialogView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        // Arguments are read only after initDialogView, so bgImage already exists when showImage
        // is called.
        getParamsFromBundle();
        GlideHelps.showImage(image, bgImage);
        return dialog;
    }

    private void getParamsFromBundle() {
        if (getArguments() != null){
            image = getArguments().getString("image");
        }
    }

    private void initDialogView(View dialogLayout) {
        bgImage = dialogLayout.findViewById(R.id.bg_image);
        close = dialogLayout.findViewById(R.id.close);
        // getCardInfo only starts an asynchronous request and dismiss runs right after it, so the
        // listener fires after the dialog has closed and must not rely on its views.
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCardInfo();
                dismiss();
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        // A touch outside closes the dialog the same way as the close button, with no request and
        // no listener call.
        dialog.setCanceledOnTouchOutside(true);

    }
    //获取卡券信息
    private void getCardInfo(){
        WxMap baseMap = new WxMap();
        // The request sends an empty parameter map; failures reach onErrorException and are
        // dropped, so the user sees nothing and the listener is never called.
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).getUserCardInfo(baseMap)).subscribe(new BaseNetWorkObserver<HttpModel<UserCardInfo>>() {
            @Override
            protected BaseView getAttachedView() {
                return null;
            }

            @Override
            public void onSuccess(HttpModel<UserCardInfo> model) {
                // Any non-null model leads to the same fixed route; the card data is not
                // inspected.
                if (model != null){
                    UserCardInfo cardInfo = model.getData();
                    if (onBgClickListener != null){
                        onBgClickListener.onBgClickListener("/personal-center/vip");
                    }
                }
            }

            @Override
            public void onErrorException(String errorMsg) {

            }
        }).subscribe();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // popShow is sent each time onActivityCreated runs, including after recreation, whether or
        // not the user taps anything.
        updatePopShow();
    }
    private void updatePopShow(){
        WxMap baseMap = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).popShow(baseMap)).subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
            @Override
            protected BaseView getAttachedView() {
                return null;
            }

            @Override
            public void onSuccess(HttpModel<WxMap> model) {

            }

            @Override
            public void onErrorException(String errorMsg) {

            }
        }).subscribe();
    }
    /**
     * The listener is held only in this field, not in the arguments, so it is lost when the
     * fragment is recreated and must be set again.
     */
    public void setOnBgClickListener(OnBgClickListener onBgClickListener){
        this.onBgClickListener = onBgClickListener;
    }
}
