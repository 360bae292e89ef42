/*
 * Screen for changing the background of one QR-code image. It reads a QrCodeGalleryModel and a
 * QrImagesModel from the launching Intent and shows the current background and QR preview. The
 * user can pick a local photo through TakePhotoDialogFragment or a remote image from the template
 * strip. Both choices change the same gallery model in place and refresh the preview. Next passes
 * that model on to EditWordActivity. Picture events and activity results are forwarded to the
 * photo dialog so it can finish its pick.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalQrCodeView;
import com.dorrera.jiheuniversity.ui.personal_center.QrCodeAddImageView;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.dialog.TakePhotoDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeGalleryModel;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit_word.EditWordActivity;
import com.raltevia.common.view.WxButton;

import java.io.File;

public class EditQrCodeActivity extends WxActivtiy {
    /**
     * The keys "model" and "qrImagesModel" must match those read in getParamsFromBundle.
     */
    public static void show(Context context, QrCodeGalleryModel model, QrImagesModel qrImagesModel) {
        Intent intent = new Intent(context, EditQrCodeActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("qrImagesModel", qrImagesModel);
        context.startActivity(intent);
    }

    private QrCodeGalleryModel mGalleryModel;
    private QrImagesModel mQrImagesModel;
    private TakePhotoDialogFragment photoDialogFragment;
    private Uri photoUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_qr_code;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Both casts return null if the extra is absent, and init then works with null models.
        mGalleryModel = (QrCodeGalleryModel) getParams("model");
        mQrImagesModel = (QrImagesModel) getParams("qrImagesModel");
    }

    @Override
    protected void init() {
        super.init();
        ImageView ivBg = findViewById(R.id.iv_bg);
        // With no model, an empty URL is passed to GlideHelps for the background.
        String url = mGalleryModel != null ? mGalleryModel.getImageUrl() : "";
        GlideHelps.showImage(url, ivBg);
        final PersonalQrCodeView mViewQrCode = findViewById(R.id.view_qr_code);
        // 图片合集
        QrCodeAddImageView templateView = findViewById(R.id.view_qr_code_template);
        templateView.getImageAdapter().setOnImageClickListener(new QrCodeAddImageView.OnImageClickListener() {
            @Override
            public void onClick() {
                // A new dialog is created on each tap and kept in the field, so event and
                // onActivityResult forward to the most recent one.
                photoDialogFragment = TakePhotoDialogFragment.getLocalPictureInstance();
                photoDialogFragment.show(getSupportFragmentManager(), "TakePhotoDialogFragment");
                photoDialogFragment.setOnGetLocalPictureListener((picture) -> {
                    File file = picture.getFile();
                    mViewQrCode.setLocalImage(file);
                    // Records the local path and clears imageUrl on the shared model, so the next
                    // screen sees the local file as the chosen background.
                    mGalleryModel.setLocalFilePath(file.getAbsolutePath());
                    mGalleryModel.setImageUrl("");
                });
            }

            @Override
            public void onRemoteClick(String imageUrl) {
                // The remote URL is set and the preview re-bound. localFilePath is left as it was.
                mGalleryModel.setImageUrl(imageUrl);
                mViewQrCode.setData(mGalleryModel);
            }
        });
        // The template data is loaded only after the click listener is attached.
        templateView.setNewData(mQrImagesModel);

        WxButton btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener((v) -> {
            // Hands over the same model instance, including whatever background change was made
            // above.
            EditWordActivity.show(getContext(), mGalleryModel, mQrImagesModel);
        });
        // Shows the initial preview from the model as it arrived.
        mViewQrCode.setData(mGalleryModel);
    }

    @Override
    public void event(int tag, Picture picture) {
        super.event(tag, picture);
        // Lets the pending photo dialog receive the picked picture. It does nothing if no dialog
        // was ever opened.
        if(null != photoDialogFragment) photoDialogFragment.event(tag, picture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera or gallery results to the dialog, which started the picker.
        if(null != photoDialogFragment) photoDialogFragment.onActivityResultGo(requestCode, resultCode, data);
    }

    @Override
    public String setAppTitle() {
        return "编辑图片";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
