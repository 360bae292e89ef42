/*
 * Shows a certificate in a share dialog, either drawn from a CertificateModel or loaded from an
 * image URL, and adjusts the inherited share behaviour to whichever source was given. A static
 * factory puts the source into the arguments Bundle, and getParamsFromBundle reads it back into
 * fields. onCreateView then uses those fields to toggle the two layouts, choose the view stored in
 * mWallPaperView, and wire three dismiss targets. getShareDataList and saveImage check
 * mWallPaperView and imageUrl to decide whether saving is offered and how it saves.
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

public class EmbaCertDialogFragment extends ShareDialogFragment {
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
     * Returns null instead of a fragment when Config.getUser() is null, so callers must check
     * before showing it. The isShowImage key is not written here, so getParamsFromBundle reads it
     * as false; that only affects the URL layout, which stays hidden anyway because no URL is
     * stored.
     */
    public static EmbaCertDialogFragment getCourseCertificate(Context context, CertificateModel certificateModel) {
        if (Config.getUser() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_image", true);
        bundle.putSerializable("model", certificateModel);
        EmbaCertDialogFragment shareDialogFragment = new EmbaCertDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    /**
     * Stores a null model so that onCreateView takes the URL branch. Example: with a non-empty URL
     * and isShowImage false, the image layout stays invisible, yet the image is still loaded and
     * becomes mWallPaperView, so the save entry still appears.
     */
    public static EmbaCertDialogFragment getCourseCertificate(Context context, String imageUrl,boolean isShowImage) {
        if (Config.getUser() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_image", true);
        bundle.putBoolean("isShowImage", isShowImage);
        bundle.putSerializable("model", null);
        bundle.putString("image_url", imageUrl);
        EmbaCertDialogFragment shareDialogFragment = new EmbaCertDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Bundle.getBoolean returns false for a missing key, so the field's true default is
        // overwritten whenever the model factory was used.
        mCertificateModel = (CertificateModel) getArguments().getSerializable("model");
        imageUrl = getArguments().getString("image_url");
        isShowImage = getArguments().getBoolean("isShowImage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up on the dialog, not inflated here, so the dialog must already hold
        // its layout when this runs.
        courseCertifyLayout = getDialog().findViewById(R.id.course_certify_layout);
        imageUrlLayout = getDialog().findViewById(R.id.image_url_layout);
        courseCertify = getDialog().findViewById(R.id.course_certify);
        close_view = getDialog().findViewById(R.id.close_view);
        courseCertifySmall = getDialog().findViewById(R.id.course_certify_small);
        otherCertifyShow = getDialog().findViewById(R.id.other_certify_show);
        // INVISIBLE rather than GONE keeps each layout's space reserved, so showing one source
        // does not shift the other's position.
        courseCertifyLayout.setVisibility(mCertificateModel != null ? View.VISIBLE : View.INVISIBLE);
        imageUrlLayout.setVisibility(Pub.isStringNotEmpty(imageUrl) && isShowImage ? View.VISIBLE : View.INVISIBLE);
        // A model takes priority over a URL: if both are present, the rendered certificate becomes
        // mWallPaperView. If neither is present, mWallPaperView is left as it was.
        if (mCertificateModel != null) {
            courseCertifySmall.setCourseCertificate(mCertificateModel);
            courseCertify.setCourseCertificate(mCertificateModel);
            mWallPaperView = courseCertify.getViewLayout();
        } else if (Pub.isStringNotEmpty(imageUrl)) {
            GlideHelps.showLocalImage(imageUrl, otherCertifyShow);
            mWallPaperView = otherCertifyShow;
        }

        // Tapping either content area or the close view dismisses the dialog, so there is no
        // tap-to-interact behaviour on the certificate itself.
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
        // Returns the view the superclass builds; the lookups above only configure views the
        // dialog already contains.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void saveImage(Context context) {
        // A non-empty URL is saved directly by URL. Without one, saving falls back to the
        // superclass, which covers the model-rendered case.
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
        // The save entry with id 2 is listed only when onCreateView set mWallPaperView. With
        // neither a model nor a URL, only the entries with ids 0 and 1 remain.
        if (mWallPaperView != null) {
            shareBeans.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return shareBeans;
    }

    @Override
    protected int getDialogLayoutId() {
        // This layout id is the only difference from EmbaPosterDialogFragment, which reuses the
        // same view ids.
        return R.layout.fragment_emba_cert_dialog;
    }
}
