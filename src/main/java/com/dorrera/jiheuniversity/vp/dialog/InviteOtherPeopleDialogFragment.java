/*
 * Invite-a-friend share dialog that draws a QR code for an invite page carrying the share log id,
 * and supplies its share options to the ShareDialogFragment base. The factory returns null when
 * Config.getUser() is null. onCreateView builds the QR code and sets mWallPaperView, and
 * getShareDataList offers local saving only when mWallPaperView is non-null at the moment the list
 * is built.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

//邀请好友
public class InviteOtherPeopleDialogFragment extends ShareDialogFragment {
    private ConstraintLayout viewLayout;
    private ImageView qrCode;

    private ConstraintLayout allFill;

    private String shareLogId;

    /**
     * Callers must handle the null return when Config.getUser() is null. The "show_image" flag is
     * placed in the arguments, and this class does not read it itself.
     */
    public static InviteOtherPeopleDialogFragment getCourseCertificate(Context context, String shareLogId) {

        if (Config.getUser() != null) {
            Bundle bundle = new Bundle();
            InviteOtherPeopleDialogFragment dialogFragment = new InviteOtherPeopleDialogFragment();
            bundle.putBoolean("show_image", true);
            bundle.putString("code_share_log_id", shareLogId);
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
        return null;
    }


    @Override
    protected void getParamsFromBundle() {
        // super runs first so the base class fills its own fields before shareLogId is read.
        super.getParamsFromBundle();
        if (getArguments() != null) {
            shareLogId = getArguments().getString("code_share_log_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // allFill looks up the same id as viewLayout, so both refer to one view, and tapping that
        // card closes the dialog.
        viewLayout = getDialog().findViewById(R.id.view_layout);
        qrCode = getDialog().findViewById(R.id.qr_code);
        allFill = getDialog().findViewById(R.id.view_layout);
        // With an empty shareLogId there is no QR code and mWallPaperView is not set here, so
        // whether saving is offered depends on the base class's value.
        if (Pub.isStringNotEmpty(shareLogId)) {
            // The QR text is the site root, then the H5WebUrl.MY_CARD_BG path, then a query. For
            // an id "42", the query reads "?code_share_log_id=42&activeBag=1". The code is 200 by
            // 200 and receives the app logo bitmap.
            Bitmap bitmap = QrCodeUtils.createImage(String.format("%s%s?code_share_log_id=%s&activeBag=1", "https://www.site.example", H5WebUrl.MY_CARD_BG, shareLogId), 200, 200,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo));
            qrCode.setImageBitmap(bitmap);
            // Setting mWallPaperView is what makes getShareDataList add the save entry.
            mWallPaperView = viewLayout;

        }
        allFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> shareDataList = new ArrayList<>();
        // The WeChat entry is always listed; the save entry is added only when mWallPaperView is
        // non-null.
        shareDataList.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        if (mWallPaperView != null) {
            shareDataList.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return shareDataList;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_invite_other_people;
    }

}
