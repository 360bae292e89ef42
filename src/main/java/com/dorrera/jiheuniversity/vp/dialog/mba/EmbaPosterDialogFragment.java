/*
 * Presents a poster-style certificate in a share dialog, sourced either from a CertificateModel
 * that is rendered into views or from an image URL loaded into an ImageView. The factories store
 * the source in the fragment arguments, and getParamsFromBundle restores it into fields.
 * onCreateView reads those fields to set visibility, pick which view is exposed through the
 * inherited mWallPaperView, and attach dismiss listeners. The share list and the save action both
 * branch on that chosen view and on whether a URL exists.
 */
package com.dorrera.jiheuniversity.vp.dialog.mba;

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

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CertificateModel;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CourseCertificateView;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class EmbaPosterDialogFragment extends ShareDialogFragment {
    private LinearLayout courseCertifyLayout;
    private ConstraintLayout imageUrlLayout;
    private CourseCertificateView courseCertify;
    private FrameLayout close_view;
    private CourseCertificateView courseCertifySmall;
    private ImageView otherCertifyShow;
    private CertificateModel mCertificateModel;
    private String imageUrl;
    private boolean isShowImage = true;

    /**
     * Yields null when Config.getUser() is null, so the caller must handle a missing fragment.
     * Because isShowImage is never put here, it later reads as false, which is harmless since no
     * URL is stored in this path.
     */
    public static EmbaPosterDialogFragment getCourseCertificate(Context context, CertificateModel certificateModel) {
        if (Config.getUser() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_image", true);
        bundle.putSerializable("model", certificateModel);
        EmbaPosterDialogFragment shareDialogFragment = new EmbaPosterDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    /**
     * A null model is stored explicitly so the URL path runs. For example, imageUrl non-empty and
     * isShowImage false hides the URL layout, but the image is still loaded and set as
     * mWallPaperView, so saving remains available.
     */
    public static EmbaPosterDialogFragment getCourseCertificate(Context context, String imageUrl,boolean isShowImage) {
        if (Config.getUser() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_image", true);
        bundle.putBoolean("isShowImage", isShowImage);
        bundle.putSerializable("model", null);
        bundle.putString("image_url", imageUrl);
        EmbaPosterDialogFragment shareDialogFragment = new EmbaPosterDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        mCertificateModel = (CertificateModel) getArguments().getSerializable("model");
        imageUrl = getArguments().getString("image_url");
        // A missing key gives false from Bundle.getBoolean, replacing the field's initial true for
        // fragments made by the model factory.
        isShowImage = getArguments().getBoolean("isShowImage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These lookups go through getDialog(), so the dialog's content must already be set from
        // getDialogLayoutId before this method runs.
        courseCertifyLayout = getDialog().findViewById(R.id.course_certify_layout);
        imageUrlLayout = getDialog().findViewById(R.id.image_url_layout);
        courseCertify = getDialog().findViewById(R.id.course_certify);
        close_view = getDialog().findViewById(R.id.close_view);
        courseCertifySmall = getDialog().findViewById(R.id.course_certify_small);
        otherCertifyShow = getDialog().findViewById(R.id.other_certify_show);
        // INVISIBLE keeps the hidden layout's bounds in place rather than collapsing it as GONE
        // would.
        courseCertifyLayout.setVisibility(mCertificateModel != null ? View.VISIBLE : View.INVISIBLE);
        imageUrlLayout.setVisibility(Pub.isStringNotEmpty(imageUrl) && isShowImage ? View.VISIBLE : View.INVISIBLE);
        // When both sources exist, the model branch wins and the URL image is not loaded. When
        // neither exists, mWallPaperView keeps its inherited value.
        if (mCertificateModel != null) {
            courseCertifySmall.setCourseCertificate(mCertificateModel);
            courseCertify.setCourseCertificate(mCertificateModel);
            mWallPaperView = courseCertify.getViewLayout();
        } else if (Pub.isStringNotEmpty(imageUrl)) {
            GlideHelps.showLocalImage(imageUrl, otherCertifyShow);
            mWallPaperView = otherCertifyShow;
        }

        // The three listeners all just dismiss, so tapping any content area or the close view
        // closes the dialog.
        courseCertifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imageUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The superclass builds the returned view; this method only configures views that already
        // exist in the dialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void saveImage(Context context) {
        // A non-empty URL saves the image from that URL, even if a model was also given. Otherwise
        // the superclass performs the save.
        if (Pub.isStringNotEmpty(imageUrl)) {
            ScannerUtils.saveUrlImage(context, imageUrl);
        } else {
            super.saveImage(context);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> shareBeans = new ArrayList<>();
        shareBeans.add(new ShareBean("微信", R.drawable.share_ic_wechat2_xh, 0));
        shareBeans.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        // The third entry with id 2 appears only if mWallPaperView is non-null, which happens
        // after onCreateView handled a model or a URL. Otherwise the list holds just the two
        // entries with ids 0 and 1.
        if (mWallPaperView != null) {
            shareBeans.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return shareBeans;
    }

    @Override
    protected int getDialogLayoutId() {
        // Differs from EmbaCertDialogFragment only in this layout id, so both layouts must define
        // the same view ids.
        return R.layout.fragment_emba_dialog2;
    }
}
