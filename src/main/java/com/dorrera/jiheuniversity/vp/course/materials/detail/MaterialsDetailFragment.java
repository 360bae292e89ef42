/*
 * Shows one material's full content in a web view. onRefresh asks MaterialsDetailPresenter for the
 * detail by the id it read from the arguments. The presenter's callback hands the model to
 * setMaterialDetail, which builds an HTML header of title, creation time and read count, appends
 * the content HTML and loads the whole page.
 */
package com.dorrera.jiheuniversity.vp.course.materials.detail;

import android.util.Base64;
import android.view.View;

import java.nio.charset.StandardCharsets;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.SimpleWebView;
import com.raltevia.common.base.Pub;

public class MaterialsDetailFragment extends WxFragment<HttpMaterial,MaterialsDetailView,MaterialsDetailPresenter> implements MaterialsDetailView {
    @BindView(R.id.webview)
    SimpleWebView mSimpleWebView;

    @Override
    public void onRefresh() {
        // The base refresh runs first and then the detail request is sent, so each refresh fetches
        // the material from the server again.
        super.onRefresh();
        getPresenter().getMaterialDetail();
    }

    @Override
    protected void init(View view) {
        super.init(view);

    }

    @Override
    public MaterialsDetailPresenter createPresenter() {
        return new MaterialsDetailPresenter();
    }

    @Override
    public void setMaterialDetail(HttpMaterial model) {
        // A null body leaves the page as it was.
        if (model==null)return;
        // An empty title or time becomes blank text, and an empty view count shows as "已读 0". The
        // content is appended after the header as it is, so its own markup renders as HTML.
        String data = String.format("<div align=\"center\" style=\"color: black;font-size: 21px;\"><b>%s</b></div>" +
                "<div style=\"margin-top:15px;text-align: center\">" +
                "<span style=\"color:#999999;font-size:14px;\">%s</span>" +
                "<span style=\"color:#999999;font-size:14px;position:absolute;right:10px\">已读 %s</span>" +
                "</div>",
                Pub.isStringNotEmpty(model.getTitle())?model.getTitle():"",
                Pub.isStringNotEmpty(model.getCreated_at())?model.getCreated_at():"",
                Pub.isStringNotEmpty(model.getView_times())?model.getView_times():"0")
                +model.getContent();

        // The charset is given in the MIME type, and the page is passed base64-encoded.
        mSimpleWebView.loadData(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_materials_detail;
    }

    @Override
    public String setAppTitle() {
        return "学习资料";
    }
}
