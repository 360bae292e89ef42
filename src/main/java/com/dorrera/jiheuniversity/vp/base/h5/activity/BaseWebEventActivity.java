/*
 * Opens a banner's web page in the shared X5 web view screen and, when the banner allows sharing,
 * adds a share button that builds share data from the banner. showActivity packs the page URL, the
 * banner and a false right-text flag into the intent, and getParamsFromBundle reads the banner
 * back before init runs. init sets the title from the banner name or the app name, records login
 * state, and wires the share button to fill a ShareModel and open BannerShareDialogFragment.
 */
package com.dorrera.jiheuniversity.vp.base.h5.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.home.HttpBanner;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.BannerShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

public class BaseWebEventActivity extends BaseX5WebViewActivity {
    private HttpBanner httpBanner;

    /**
     * The bundle keys must match what the readers use: "httpBanner" is read in
     * getParamsFromBundle, and "WEB_URL" and "mIsShowRightText" are read by the base web activity.
     */
    public static void showActivity(Context context, HttpBanner httpBanner, String url) {
        Intent intent = new Intent(context, BaseWebEventActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putSerializable("httpBanner", httpBanner);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Yields null when the key is absent, so init checks the banner for null before every use
        // outside the click handler.
        httpBanner = (HttpBanner) getParams("httpBanner");
    }

    /**
     * Captured once in init; the click handler reads this snapshot rather than checking the user
     * again.
     */
    boolean isLogin = false;

    @Override
    protected void init() {
        super.init();
        // Logged in means a user exists and has a non-empty customer id.
        if (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id())) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        String appTitle;
        if (httpBanner != null && !TextUtils.isEmpty(httpBanner.getName())) {
            appTitle = httpBanner.getName();
        } else {
            appTitle = getContext().getString(R.string.app_name);
        }
        mTitleLayout.setAppTitle(appTitle);

        // The share button and its listener exist only when a banner is present and its share flag
        // reads true, so the handler below can use httpBanner without a null check.
        if (httpBanner != null && BoolEnum.isTrue(httpBanner.getShare())) {
            mTitleLayout.setViewsVisible(17);
            mTitleLayout.getIvRightComplete().setImageResource(R.drawable.ic_back_share_ac_l_xh);
            mTitleLayout.getIvRightComplete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The poster option needs both a poster image and a login at init time;
                    // without a login it is turned off even if a poster exists.
                    boolean ShowBill = !TextUtils.isEmpty(httpBanner.getShare_poster_image());
                    if (!isLogin) {
                        ShowBill = false;
                    }

                    // A new, unfilled HttpColleges object is attached to the model.
                    HttpColleges mColleges = new HttpColleges();
                    ShareModel model = new ShareModel();

                    String title;
                    if (Pub.isStringNotEmpty(httpBanner.getShare_title())) {
                        title = httpBanner.getShare_title();
                    } else {
                        title = getString(R.string.app_name);
                    }

                    String content;
                    if (Pub.isStringNotEmpty(httpBanner.getShare_content())) {
                        content = httpBanner.getShare_content();
                    } else {
                        content = "";
                    }

                    model.setColleges(mColleges);
                    model.setShowBill(ShowBill);
                    model.setTitle(title);
                    model.setContent(content);

                    // For a banner URL "…/page" and customer id 42, the share URL becomes
                    // "…/page?expand_customer_id=42"; with no user it is the bare banner URL.
                    String params = "";
                    if (Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id())) {
                        params = "?expand_customer_id=" + Config.getUser().getCustomer_id();
                    }
                    model.setShareUrl(httpBanner.getUrl() + params);

                    // Banner image fields hold paths that are appended to a fixed image host, and
                    // a missing image is passed as "" rather than null.
                    String shareImage = "";
                    if (!TextUtils.isEmpty(httpBanner.getShare_image())) {
                        shareImage = "http://img.campus.example" + httpBanner.getShare_image();
                    }

                    String posterImage = "";
                    if (!TextUtils.isEmpty(httpBanner.getShare_poster_image())) {
                        posterImage = "http://img.campus.example" + httpBanner.getShare_poster_image();
                    }

                    BannerShareDialogFragment.newInstance(model, shareImage, posterImage).show(getSupportFragmentManager(), "BannerShareDialogFragment");
                }
            });
        }
    }
}
