/*
 * Builds a centred, full-width dialog from the take-photo layout and wires its buttons. An
 * "isShowAlert" argument decides whether the alert image shows. Tapping take-photo opens the album
 * screen for one image, with the camera allowed and tagged with the user-head request code. Cancel
 * dismisses the dialog. The OnTakePictureListener is only stored through its setter.
 */
package com.dorrera.jiheuniversity.vp.personal_center.spoke_man;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.dialog.TakePhotoDialogFragment;
import com.raltevia.common.base.Pub;

public class SpokeManDialogFragment extends DialogFragment {

    private ImageView ivAlert;
    OnTakePictureListener listener;

    /**
     * Puts isShowAlert into the arguments Bundle of a new TakePhotoDialogFragment and returns that
     * fragment.
     */
    public static TakePhotoDialogFragment getInstance(boolean isShowAlert) {
        TakePhotoDialogFragment fragment = new TakePhotoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowAlert", isShowAlert);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_take_photo, null);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen horizontally
        // while staying only as tall as its content, centred vertically.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Kept as a field; its visibility is toggled from the arguments.
        ivAlert = dialog.findViewById(R.id.iv_alert);
        // Without arguments the alert image keeps whatever visibility the layout inflates it with.
        Bundle args = getArguments();
        if (args != null) {
            ivAlert.setVisibility(args.getBoolean("isShowAlert") ? View.VISIBLE : View.GONE);
        }
        TextView tvTakePhoto = dialog.findViewById(R.id.take_photo);
        TextView tvSelectPicture = dialog.findViewById(R.id.save_image);

        // 摄像头
        tvTakePhoto.setOnClickListener(v -> {
            // Returns at once when Pub.isFastDoubleClick() is true, so a rapid repeat tap does not
            // start the album screen again.
            if (Pub.isFastDoubleClick()) {
                return;
            }
            // The limit of one selection and SINGLE mode together let the user pick exactly one
            // image, which suits a head image. The request code travels inside the config to the
            // album screen.
            AlbumConfig.Builder albumConfig = new AlbumConfig.Builder();
            albumConfig.setMaxSelectedNum(1);
            albumConfig.setCanTakePicture(true);
            albumConfig.setSelectMode(AlbumActivity.SelectMode.SINGLE);
            albumConfig.setRequestCode(WxAction.SELECT_USER_HEAD_IMAGE);
            AlbumActivity.newInstance(getContext(), albumConfig.getAlbumConfig());

        });

        // 相册选择
        tvSelectPicture.setOnClickListener(v -> {

        });

        // 取消
        TextView tvCancel = dialog.findViewById(R.id.cancel_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Replaces any previously set listener; passing null clears it.
     */
    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    /**
     * Callback with no arguments for a picture having been taken.
     */
    public interface OnTakePictureListener {
        void onTake();
    }

}
