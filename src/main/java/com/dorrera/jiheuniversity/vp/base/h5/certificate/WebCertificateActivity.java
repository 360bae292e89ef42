/*
 * Shows the user's offer-letter page in the X5 web view, with a right-side icon that opens
 * CertificateDialogFragment for a recommendation link. show builds the page URL into a static
 * field and starts the activity, init builds qrCodeUrl, and OnRightMenuClick hands that link to
 * the dialog.
 */
package com.dorrera.jiheuniversity.vp.base.h5.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.CertificateDialogFragment;

public class WebCertificateActivity extends BaseX5WebViewActivity {
    private static String url = "";

    public static void show(Context context) {
        // With no logged-in user the id part is empty, so the URL ends in "expand_customer_id=".
        // Each call overwrites the shared static field.
        url = "https://campus.example/personal-center/offer-letter" + "?expand_customer_id=" + (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id()) ? Config.getUser().getCustomer_id() : "");

        Intent intent = new Intent(context, WebCertificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void OnRightMenuClick() {
        // qrCodeUrl is filled in init, so a click before init does nothing.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            CertificateDialogFragment.getInstance(qrCodeUrl).show(getSupportFragmentManager(), CertificateDialogFragment.class.getSimpleName());
        }
    }

    private String qrCodeUrl = "";

    @Override
    protected void init() {
        super.init();
        qrCodeUrl = "https://campus.example/recommend-index" + "?expand_customer_id=" + (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id()) ? Config.getUser().getCustomer_id() : "");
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
        // Same value that BaseWebEventActivity passes to setViewsVisible for its share icon.
        return 17;
    }
}
