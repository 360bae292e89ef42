/*
 * Shows a course's related study materials as a list of HttpMaterial rows, fetched by
 * RelevantMaterialsPresenter through the shared list base class. Each row shows an image, title,
 * creation time and view count. A tap on a material with a url asks the presenter for its detail
 * and then opens the url in the X5 web view activity. A tap on a material with no url pushes the
 * detail fragment built by MaterialsDetailPresenter.newInstance, which loads the content by id.
 */
package com.dorrera.jiheuniversity.vp.course.materials;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.materials.detail.MaterialsDetailPresenter;
import com.raltevia.common.base.Pub;

public class RelevantMaterialsFragment extends WxListQuickFragment<HttpMaterial,RelevantMaterialsView,RelevantMaterialsPresenter> implements RelevantMaterialsView {
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The builder sets the screen layout, a fixed title and the row layout that the base class
        // inflates for each doConvert call.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setAppTitle("关联学习资料")
                .setItemResourceId(R.layout.fragment_relevant_materials_item);
    }

    @Override
    public RelevantMaterialsPresenter createPresenter() {
        return new RelevantMaterialsPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, HttpMaterial model, int position) {
        ((RatioCornerImageView) holder.getView(R.id.material_image)).setVisibility(Pub.isStringNotEmpty(model.getImage())?View.VISIBLE:View.GONE);
        if (Pub.isStringNotEmpty(model.getImage())){
            GlideHelps.showImage169Hold(model.getImage(),(ImageView) holder.getView(R.id.material_image));
        }
        ((TextView) holder.getView(R.id.material_name)).setText(Pub.isStringNotEmpty(model.getTitle())?model.getTitle():"");
        ((TextView) holder.getView(R.id.create_time)).setText(Pub.isStringNotEmpty(model.getCreated_at())?model.getCreated_at():"");
        ((TextView) holder.getView(R.id.see_num)).setText(""+Pub.GetInt(model.getView_times()));

        ((LinearLayout) holder.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on a rapid second tap, so one touch doesn't open the page twice.
                if (Pub.isFastDoubleClick()) {
                    return;
                }
                // A non-empty url means the material is a web page; without one, the content is
                // fetched by id and shown inside the app.
                if (Pub.isStringNotEmpty(model.getUrl())){
                    getPresenter().getMaterialDetail(model.getId());
                    BaseX5WebViewActivity.show(getContext(), model.getUrl());
                }else {
                    addFragment(MaterialsDetailPresenter.newInstance(model.getId()));
                }
            }
        });

    }

}
