/*
 * Shows a customer-service QR code image and lets the user save it to the gallery with a long
 * press. Each save goes through the holding activity's checkPermission with the storage
 * permission. When that permission is missing, an explanatory dialog appears first, and the
 * request starts only after the user confirms. The save itself runs in the superPermission
 * callback.
 */
package com.dorrera.jiheuniversity.vp.personal_center.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.SaveUtils;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;

public class ContactServiceFragment extends WxFragment {


    @BindView(R.id.qr_code_view)
    ImageView qrCodeView;


    @Override
    public String setAppTitle() {
        return "联系客服";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_service;
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // Returning true at the end consumes the long press, so no ordinary click follows it.
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.SDCARD_PERMISSION)) {
                    // The request still goes through checkPermission even when the permission is
                    // already granted, so both paths save the image from the same kind of
                    // callback.
                    getHoldingActivity().checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // The callback may arrive after the fragment has detached. In that
                            // case getContext returns null and nothing is saved.
                            if (getContext() != null) {
                                // The toast appears only when saveViewImage reports success.
                                if (SaveUtils.saveViewImage(getContext(), qrCodeView)) {
                                    Toast.makeText(getContext(), "已保存至相册", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, getString(R.string.app_name) + getString(R.string.permission_sdcard), EasyPermissions.SDCARD_PERMISSION);
                } else {
                    // Cancelling this dialog ends the flow without requesting the permission.
                    DialogUtils.showDialog(getContext(), new DialogModel("保存图片需要您的存储卡权限")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setSureClickListen((dialogInterface, i) -> {
                                getHoldingActivity().checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        if (getContext() != null) {
                                            if (SaveUtils.saveViewImage(getContext(), qrCodeView)) {
                                                Toast.makeText(getContext(), "已保存至相册", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }, getString(R.string.app_name) + getString(R.string.permission_sdcard), EasyPermissions.SDCARD_PERMISSION);
                            }));
                }
                return true;
            }
        });
    }
}
