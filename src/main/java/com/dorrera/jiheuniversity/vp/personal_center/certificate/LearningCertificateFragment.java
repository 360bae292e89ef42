/*
 * Shows the learning-certificate screen as a list of HttpCourseDetail items built on
 * WxListQuickFragment. initWxQuickParams gives the base class a builder with the title, page
 * layout and per-item layout. createPresenter supplies the LearningCertificatePresenter that feeds
 * the list, and the base class calls doConvert to bind each row. Tapping the title bar's right
 * menu opens a CertificateMeaningDialog.
 */
package com.dorrera.jiheuniversity.vp.personal_center.certificate;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.dialog.CertificateMeaningDialog;

//学习证书
public class LearningCertificateFragment extends WxListQuickFragment<HttpCourseDetail, LearningCertificateView, LearningCertificatePresenter> implements LearningCertificateView {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Each setter returns the builder, so the chain yields one configured builder for the base
        // fragment.
        return new BaseQuickControl.Builder()
                .setAppTitle("学习证书")
                .setSetViewInVisible(17)
                .setSetRightTitleText("我是昵称")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_learning_certificate_item);
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
    }

    @Override
    protected void onRightMenuClick(View rightMenuView) {
        super.onRightMenuClick(rightMenuView);
        CertificateMeaningDialog certificateMeaningDialog = new CertificateMeaningDialog();
        // The simple class name is the fragment-manager tag for the dialog.
        certificateMeaningDialog.show(getFragmentManager(), LearningCertificateFragment.class.getSimpleName());
    }

    @Override
    public LearningCertificatePresenter createPresenter() {
        return new LearningCertificatePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDetail item, int position) {

    }
}
