/*
 * Shows a share dialog with a course certificate, or a single image given by URL, and sets the
 * inherited mWallPaperView to the view the share actions use. The factories put the model or the
 * URL into the arguments, getParamsFromBundle reads them back, and onCreateView then chooses which
 * layer is visible and fills it. Saving goes straight to the image URL when one is set. When the
 * dialog is dismissed, a request runs that may call OnCommentListener.showComment.
 */
package com.dorrera.jiheuniversity.vp.dialog.certificate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.CheckFavorUtils;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CommonService;
import com.dorrera.jiheuniversity.model.common.HttpAppStore;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class CourseCertificateDialogFragment extends ShareDialogFragment {
    /**
     * Starts as true, but getParamsFromBundle overwrites it with the "isShowImage" argument, which
     * becomes false when that key is absent.
     */
    private boolean isShowImage = true;

    private CertificateModel mCertificateModel;
    private String imageUrl;
    private CourseCertificateView courseCertify, courseCertifySmall;
    private LinearLayout courseCertifyLayout;
    private ConstraintLayout imageUrlLayout;
    private FrameLayout close_view;
    private ImageView otherCertifyShow;

    /**
     * Returns null when Config.getUser() is null, so callers must check the result. The argument
     * bundle has no "isShowImage" key, so the image layer stays hidden.
     */
    public static CourseCertificateDialogFragment getCourseCertificate(Context context, CertificateModel mCertificateModel) {
        if (Config.getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_image", true);
            bundle.putSerializable("model", mCertificateModel);
            CourseCertificateDialogFragment dialogFragment = new CourseCertificateDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
        return null;
    }

    /**
     * Also returns null when there is no user. It stores a null model, so onCreateView takes the
     * image-URL branch.
     */
    public static CourseCertificateDialogFragment getCourseCertificate(Context context, String image_url, boolean isShowImage) {
        if (Config.getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_image", true);
            bundle.putBoolean("isShowImage", isShowImage);
            bundle.putSerializable("model", null);
            bundle.putString("image_url", image_url);
            CourseCertificateDialogFragment dialogFragment = new CourseCertificateDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
        return null;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // one of the factories.
        mCertificateModel = (CertificateModel) getArguments().getSerializable("model");
        imageUrl = getArguments().getString("image_url");
        isShowImage = getArguments().getBoolean("isShowImage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views come from getDialog() rather than the inflater. The dialog already exists at this
        // point, because a DialogFragment runs onCreateDialog before onCreateView.
        courseCertifyLayout = getDialog().findViewById(R.id.course_certify_layout);
        imageUrlLayout = getDialog().findViewById(R.id.image_url_layout);
        courseCertify = getDialog().findViewById(R.id.course_certify);
        close_view = getDialog().findViewById(R.id.close_view);
        courseCertifySmall = getDialog().findViewById(R.id.course_certify_small);
        otherCertifyShow = getDialog().findViewById(R.id.other_certify_show);
        courseCertifyLayout.setVisibility(mCertificateModel != null ? View.VISIBLE : View.INVISIBLE);
        // The image layer is visible only when the URL is non-empty and isShowImage is true. For
        // example, URL "a.png" with isShowImage=false gives INVISIBLE.
        imageUrlLayout.setVisibility((!Pub.isStringNotEmpty(imageUrl) || !isShowImage) ? View.INVISIBLE : View.VISIBLE);
        if (mCertificateModel != null) {
            //小证书展示
            courseCertifySmall.setCourseCertificate(mCertificateModel);
            //大证书展示，用于分享
            courseCertify.setCourseCertificate(mCertificateModel);
            // The model branch wins over the URL. The large certificate's inner layout becomes the
            // view that is shared, and the small copy is only for display.
            mWallPaperView = courseCertify.getViewLayout();

        } else if (Pub.isStringNotEmpty(imageUrl)) {
            GlideHelps.showLocalImage(imageUrl, otherCertifyShow);
            // With neither a model nor a URL, mWallPaperView is left unchanged, and
            // getShareDataList then leaves out local saving only if it is null.
            mWallPaperView = otherCertifyShow;
        }
        //点击空白区域关闭弹窗
        courseCertifyLayout.setOnClickListener(v -> dismiss());
        // Tapping either full-screen layer, or the close view, dismisses the dialog, and that in
        // turn triggers getCheckComment through onDismiss.
        imageUrlLayout.setOnClickListener(v -> dismiss());
        close_view.setOnClickListener(v -> dismiss());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void saveImage(Context context) {
        // A non-empty URL is saved from its source instead of through the parent's saving of
        // mWallPaperView.
        if (Pub.isStringNotEmpty(imageUrl)) {
            ScannerUtils.saveUrlImage(context, imageUrl);
        } else {
            super.saveImage(context);
        }
    }

    /**
     * Optional. If it is still null when the request succeeds, the comment prompt is skipped.
     */
    OnCommentListener onCommentListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the parent's dismiss handling, so the check starts after every dismissal.
        getCheckComment();
    }

    /**
     * 检验评论弹窗
     */
    public void getCheckComment() {
        WxMap map = new WxMap();

        // The entries are joined into one value. The first is taken as is, and each later one is
        // appended as "&appstore_android[i]=value". With ["1","2"] the value is
        // "1&appstore_android[1]=2", and with only "1" it is "1".
        java.util.List<String> appStores = new ArrayList<>();

        appStores.add("1");

        String as = "";

        for (int i = 0; i < appStores.size(); i++) {

            if (i == 0) {
                as = as + appStores.get(0);
            } else {
                as = as + "&" + String.format("appstore_android[%s]", i) + "=" + appStores.get(i);
            }
        }

        // The whole joined string goes under the single key "appstore_android[0]".
        map.put(String.format("appstore_android[%s]", 0), as);
        map.put("scene", "2");
        map.put("repeat", "1");
        HttpPackage hp = HttpPackage.newInstance(RetrofitClient.createApi(CommonService.class).checkComment(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpAppStore>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // The host context must implement BaseView for the cast to succeed. A
                        // detached fragment yields null instead.
                        return CourseCertificateDialogFragment.this.getContext() != null
                                ? (BaseView) CourseCertificateDialogFragment.this.getContext() : null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpAppStore> model) {

                        if (model == null || model.getData() == null) {
                            return;
                        }

                        if (model.getData().getAppstore() != null) {

                            // The listener fires only when data and its appstore field are both
                            // present and checkOver7Days returns true.
                            if (CheckFavorUtils.Companion.get().checkOver7Days(MainApplication.getContext()) && onCommentListener != null) {
                                onCommentListener.showComment();
                            }
                        }

                    }
                });
        // The loading view is turned off before subscribing, since the request runs after the
        // dialog has closed.
        hp.setCanShowLoadingView(false);
        hp.subscribe();
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }


    public interface OnCommentListener {
        void showComment();
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> recyclerData = new ArrayList<>();
        recyclerData.add(new ShareBean("微信", R.drawable.share_ic_wechat2_xh, 0));
        recyclerData.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        // The WeChat and Moments entries (ids 0 and 1) are always offered. Local save (id 2) is
        // added only when a view to save exists.
        if (mWallPaperView != null) {
            recyclerData.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return recyclerData;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_course_certificate;
    }
}
