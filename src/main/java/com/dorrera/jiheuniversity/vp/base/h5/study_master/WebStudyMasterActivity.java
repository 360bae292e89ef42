/*
 * Shows the invite-study-master page in the X5 web view and draws a QR code of the user's
 * study-master link into the layout. showInviteStudyMaster builds the page URL with type=1 and
 * starts the activity. init builds the QR link without the type parameter, looks up the views, and
 * renders the QR image. The right-side icon opens StudyMasterDialogFragment with the same link and
 * the frame holding the QR.
 */
package com.dorrera.jiheuniversity.vp.base.h5.study_master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.StudyMasterDialogFragment;
import com.raltevia.core.tools.DensityUtil;

public class WebStudyMasterActivity extends BaseX5WebViewActivity {
    private static String url = "";
    private FrameLayout flShare;
    private ImageView ivQrCode;

    public static void showInviteStudyMaster(Context context) {
        // The page URL carries type=1, whereas the QR link built in init omits it. With no user
        // the id is empty.
        url = "https://campus.example" + STUDY_MASTER + "?type=1&expand_customer_id=" + (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id()) ? Config.getUser().getCustomer_id() : "");

        Intent intent = new Intent(context, WebStudyMasterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void OnRightMenuClick() {
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            StudyMasterDialogFragment instance = StudyMasterDialogFragment.getInstance(qrCodeUrl);
            // Hands the frame that contains the rendered QR image to the dialog.
            instance.setWallPaperView(flShare);
            instance.show(getSupportFragmentManager(), "StudyMasterDialogFragment");
        }
    }

    private String qrCodeUrl = "";

    @Override
    protected void init() {
        super.init();
        qrCodeUrl = "https://campus.example" + STUDY_MASTER + "?expand_customer_id=" + (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id()) ? Config.getUser().getCustomer_id() : "");

        // Both views must be found before setShareUrl runs, because it writes into ivQrCode.
        flShare = (FrameLayout) findViewById(R.id.fl_share);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);

        setShareUrl(qrCodeUrl);
    }

    public void setShareUrl(String url) {
        // The QR image is 64dp square, converted to pixels for the current screen.
        int QR_WIDTH = DensityUtil.dp2px(getContext(),64);
        int QR_HEIGHT = DensityUtil.dp2px(getContext(),64);

        // The app logo is decoded on every call and passed along with the URL to
        // QrCodeUtils.createImage.
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(),R.mipmap.jihe_u_logo);

        Bitmap qrcodeBitmap = QrCodeUtils.createImage(url, QR_WIDTH, QR_HEIGHT, logoBitmap);
        ivQrCode.setImageBitmap(qrcodeBitmap);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_web_study;
    }

    @Override
    public int setRightIcon() {
        return R.drawable.ic_back_share_ac_l_xh;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }
}
