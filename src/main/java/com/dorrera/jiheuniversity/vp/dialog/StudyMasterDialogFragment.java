/*
 * Shows a share dialog with a QR code of 64dp per side for a URL supplied by the caller.
 * getInstance places the URL and a show_image flag set to true in the arguments.
 * getParamsFromBundle copies the URL into a field, and onCreateView draws the code from that field
 * after binding the image view. Tapping the root view dismisses the dialog.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.core.tools.DensityUtil;

public class StudyMasterDialogFragment  extends ShareDialogFragment {
    private ImageView ivQrCodeCopy;
    private String qr_url;

    public static StudyMasterDialogFragment getInstance(String qrUrl) {
        Bundle bundle = new Bundle();
        // The flag is stored next to the URL for the inherited argument handling to read; this
        // class itself only reads qr_url.
        bundle.putBoolean("show_image", true);
        bundle.putString("qr_url", qrUrl);
        StudyMasterDialogFragment dialogFragment = new StudyMasterDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    @Override
    protected void getParamsFromBundle(){
        super.getParamsFromBundle();
        Bundle bundle = getArguments();
        // Without arguments qr_url stays null, and onCreateView then passes null to setShareUrl.
        if(bundle != null){
            qr_url = bundle.getString("qr_url");
        }
    }


    public void setShareUrl(String shareUrl) {
        // The side is converted from 64dp to pixels for the current screen density, so the code
        // keeps the same physical size on every device.
        int threeDp = DensityUtil.dp2px(getContext(),64);
        //取出二维码中间的图像
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
        ivQrCodeCopy.setImageBitmap(QrCodeUtils.createImage(shareUrl,threeDp,threeDp,logoBitmap));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be bound before setShareUrl below, which draws into this view.
        ivQrCodeCopy = getDialog().findViewById(R.id.iv_qr_code_copy);
        getDialog().findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setShareUrl(qr_url);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_layout_share_master_dialog;
    }
}
