/*
 * Lets the user change the caption on a QR-code card, then stores the edited card as JSON through
 * Config. show() passes the gallery model and the images model as extras, and getParamsFromBundle
 * reads them back under the same keys. init wires the views: free text from EditWordDialogFragment
 * and preset text from PersonWordView's check listener both write into mGalleryModel and redraw
 * the PersonalQrCodeEditView. The save button writes the JSON to the circle slot or the ordinary
 * slot, chosen by isCircleQrCode. For an ordinary card it then calls MyQrCodeActivity.showClearTop
 * with the model.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit_word;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.TextListBean;
import com.dorrera.jiheuniversity.ui.personal_center.PersonWordView;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalQrCodeEditView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.dialog.EditWordDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeGalleryModel;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodeActivity;
import com.raltevia.common.view.WxTextView;

public class EditWordActivity extends WxActivtiy {

    private QrCodeGalleryModel mGalleryModel;
    private QrImagesModel mQrImagesModel;
    /**
     * Replaced with a new dialog each time the caption is tapped.
     */
    private EditWordDialogFragment mInputFragment;

    /**
     * The extra keys "model" and "qrImagesModel" must stay in step with getParamsFromBundle, or
     * both fields come back without the models.
     */
    public static void show(Context activity, QrCodeGalleryModel galleryModel, QrImagesModel qrImagesModel) {
        Intent intent = new Intent(activity, EditWordActivity.class);
        intent.putExtra("model", galleryModel);
        intent.putExtra("qrImagesModel", qrImagesModel);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_word;
    }

    @Override
    public String setAppTitle() {
        return "编辑文字";
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        mGalleryModel = (QrCodeGalleryModel) getParams("model");
        mQrImagesModel = (QrImagesModel) getParams("qrImagesModel");
    }

    @Override
    protected void init() {
        super.init();
        PersonalQrCodeEditView mViewQrCode = findViewById(R.id.view_qr_code);
        PersonWordView mViewPersonal = findViewById(R.id.view_personal_word);
        WxTextView wtv_next = findViewById(R.id.wtv_next);

        //保存编辑信息
        wtv_next.setOnClickListener(view -> {
            //保存信息
            if (Config.getUser() != null) {
                // Stamps the logged-in customer id on the card, because MyQrCodeActivity.setData
                // reuses a saved card only when its id matches the current user; with no user the
                // model keeps whatever id it had.
                mGalleryModel.setCustomer_id(Config.getUser().getCustomer_id());
            }
            //获取文字的位置信息
            mGalleryModel.setTextPosition(mViewQrCode.getTextPosition());
            //保存到本地
            boolean flag;
            String json = new Gson().toJson(mGalleryModel);
            // There are two storage slots, and MyQrCodeActivity.setData reads the one that matches
            // its own isCircleQrCode, so a card saved to the wrong slot would not appear there.
            if (mGalleryModel.isCircleQrCode()) {
                flag = Config.setLearnCircleQrCode(json);
            } else {
                flag = Config.setQrCode(json);
            }
            String qrCode = Config.getQrCode();

            // The flag comes from the Config setter; when it is false, no toast is shown and the
            // activity stays open.
            if (flag) {
                ToastTool.showShortToast("保存成功");
                // Circle cards only show the toast; only ordinary cards navigate back to the
                // QR-code screen.
                if (!mGalleryModel.isCircleQrCode()) {
                    MyQrCodeActivity.showClearTop(getContext(), mGalleryModel);
                }
            }
        });
        mViewPersonal.setOnClickEditTextListener(new PersonWordView.OnClickEditTextListener() {
            @Override
            public void onClick(String content) {
                mInputFragment = EditWordDialogFragment.getInstance(content);
                mInputFragment.show(getSupportFragmentManager(), "EditWordCommentFragment");
                // The finished text is written to the word view, the model and the QR view
                // together, so a later save uses the new caption.
                mInputFragment.setOnFinishListener(content1 -> {
                    mViewPersonal.setText(content1);
                    //修改本地模型的内容文字
                    mGalleryModel.setText(content1);
                    //刷新二位码图片布局
                    mViewQrCode.setData(mGalleryModel);
                });
            }

            @Override
            public void onTypeClick(int type) {
            }
        });

        mViewPersonal.setOnCheckedGoldTextListener(new PersonWordView.OnCheckedGoldTextListener() {
            @Override
            public void onCheck(TextListBean listBean) {
                // A null selection is ignored and the previous caption stays.
                if (listBean != null) {
                    //修改模型中的内容文字
                    mGalleryModel.setText(listBean.getText());
                    //设置二维码编辑View的内容
                    mViewQrCode.setGoldWord(listBean.getText());
                }
            }
        });

        mViewQrCode.getLlContainer().setBackground(getResources().getDrawable(R.drawable.bg_white_storke_black1));
        mViewQrCode.setData(mGalleryModel);
        // Both models are handed to the word view; preset choices come back through the check
        // listener registered above.
        mViewPersonal.setGoldWord(mGalleryModel, mQrImagesModel);

    }
}
