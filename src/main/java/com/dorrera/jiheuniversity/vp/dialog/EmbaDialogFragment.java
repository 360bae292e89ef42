/*
 * Shows a centered EMBA dialog that offers one of two actions depending on the user's EMBA status.
 * onCreateDialog builds the window and wires both action rows and the close button, and
 * onActivityCreated then starts two independent requests. getUserInfo picks the visible row from
 * the response and fills both name labels from the stored user. updatePopShow reports the display
 * with type 2 and ignores the reply. Each row opens its own web page and closes the dialog.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class EmbaDialogFragment extends BaseDialogFragment {

    /**
     * After a successful user info request only one of these rows is visible; until then both keep
     * the visibility set in the layout.
     */
    private ConstraintLayout layout1, layout2;
    /**
     * Both labels get the same nickname, so whichever row is shown greets the user.
     */
    private TextView name1, name2;
    private ImageView close;

    public static EmbaDialogFragment newInstance() {
        Bundle args = new Bundle();
        EmbaDialogFragment fragment = new EmbaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_emba_dialog, null);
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
        layout1 = dialogView.findViewById(R.id.layout1);
        layout2 = dialogView.findViewById(R.id.layout2);
        name1 = dialogView.findViewById(R.id.name1);
        name2 = dialogView.findViewById(R.id.name2);
        close = dialogView.findViewById(R.id.close);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我要申请
                BaseX5WebViewActivity.show(getContext(), "/personal-center/emba-apply?is_back=1");
                dismiss();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //emba转学籍
                BaseX5WebViewActivity.show(getContext(), "/personal-center/offer-letter/emba");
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
        WindowManager.LayoutParams wl = window.getAttributes();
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
        // The two requests run independently, so the order in which their replies arrive does not
        // matter.
        getUserInfo();
        updatePopShow();
    }

    private void getUserInfo() {
        WxMap wxMap = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).getUserInfo(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<User>>() {
                    @Override
                    public void onSuccess(HttpModel<User> userHttpModel) {
                        User data = userHttpModel.getData();
                        // Only an id that parses to 0 shows the apply row: "0" gives layout1 and
                        // "15" gives layout2. A null data object also lands on layout2.
                        if (data != null && Pub.parseInt(data.getEmba_student_id()) == 0) {
                            layout1.setVisibility(View.VISIBLE);
                            layout2.setVisibility(View.GONE);
                        } else {
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.VISIBLE);
                        }
                        // Names come from the user stored in Config, not from this response, so
                        // they stay unset when no user is stored.
                        if (Config.getUser() != null) {
                            name1.setText(Config.getUser().getNickname());
                            name2.setText(Config.getUser().getNickname());
                        }
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onErrorException(String message) {

                    }
                }).subscribe();
    }

    private void updatePopShow() {
        WxMap wxMap = new WxMap();
        // Same endpoint as EmbaActivityDialogFragment, which sends type 1 instead.
        wxMap.put("type", "2");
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

}
