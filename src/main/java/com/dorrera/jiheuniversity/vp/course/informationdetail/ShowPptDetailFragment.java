/*
 * Shows a course's PPT pages as images in a list without paging or pull-to-refresh, and each page
 * opens a full-screen viewer at its position. It shares ShowDetailPresenter with the image
 * fragment: onRefresh requests the course datum, and setDataList fills the adapter from its ppt
 * list.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.raltevia.common.base.Pub;

public class ShowPptDetailFragment extends WxListQuickFragment<HttpCourseDatum, ShowDetailView, ShowDetailPresenter> implements ShowDetailView {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_show_ppt_detail_item)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCourseDatum(getPresenter().getCourseId());
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDatum model, final int position) {
        ImageView imageView = helper.getView(R.id.ppt_item);
        GlideHelps.showImage(model.getUrl(), imageView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets every non-empty URL from the adapter data, starting at this
                // row's position.
                ZoomableActivity.show(getContext() , getPresenter().getImageList(getAdapter().getData()) , position);
            }
        });
    }

    @Override
    public ShowDetailPresenter createPresenter() {
        return new ShowDetailPresenter();
    }

    /**
     * Editing is not offered here, so the can-upload flag has no effect.
     */
    @Override
    public void setCanEdit(boolean canEdit) {
    }

    /**
     * The title gains a count only when the ppt list has entries, so five pages give "PPT(5)".
     * Otherwise the title is left unchanged.
     */
    @Override
    public void setDataList(HttpCourseDatum datum) {
        getAdapter().setNewData(datum.getPpt());
        if (Pub.isListExists(datum.getPpt())){
            mTitleLayout.setAppTitle(String.format("PPT(%s)" , Pub.getListSize(datum.getPpt())));
        }
    }

    @Override
    public String setAppTitle() {
        return "PPT";
    }
}
