/*
 * Shows the titled, refreshable list of free topic courses and binds each HttpCourseDetail row.
 * CourseListPresenter loads the pages and passes them to the view's setList. The title bar's right
 * icon opens a share dialog. Tapping a row opens KnowledgeDetailsFragment in
 * SimpleFragmentActivity, with type 1 and the row's section id.
 */
package com.dorrera.jiheuniversity.vp.home.course_list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeDetailsFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.NetWorkUtils;

/**
 * Describe:免费课单
 */
public class CourseListFragment extends WxListQuickFragment<HttpCourseDetail, CourseListView, CourseListPresenter> implements CourseListView {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {

        // Connectivity is checked only once, when these params are built: 17 is passed if the
        // network is connected and 16 if not. A later change in connectivity does not re-run this
        // choice.
        return new BaseQuickControl.Builder()
                .setAppTitle("免费课单")
                .setSetViewInVisible(NetWorkUtils.isNetworkConnected() ? 17 : 16)//检测是否有网
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)//获取标题栏中的分享按钮
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)//根布局
                .setItemResourceId(R.layout.fragment_course_list_item);//子布局
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // The share path carries the current customer id, so an id of 42 gives
        // "/lesson-list?expand_customer_id=42". The same tag string as the detail screen is used
        // for the dialog.
        ShareDialogFragment.getInstance("送你一份价值千元专题课表，手慢无！", "限时免费丨示例学院专题课单", "", String.format("/lesson-list?expand_customer_id=%s",Config.getCustomerId()))
                .show(getFragmentManager(), "KnowledgeDetailsFragment");
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDetail model, int position) {

        // Every bind sets every text view, and an empty sub-title becomes "". This stops a
        // recycled row from keeping the previous item's text. The learner count is formatted from
        // pv_index, so 120 shows as "120人已学".
        GlideHelps.showImage(model.getImage(), (ImageView)((helper).getView(R.id.course_image)));//专题图片
        ((TextView) helper.getView(R.id.course_name)).setText(model.getTitle());//专题标题
        ((TextView) helper.getView(R.id.course_description)).setText(Pub.isStringNotEmpty(model.getSub_title())?model.getSub_title():"");//专题副标题
        ((TextView) helper.getView(R.id.learn_num)).setText(String.format("%s人已学", model.getPv_index()));//学习人数
        ((LinearLayout) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler captures this bind's model, so a recycled row opens the item
                // it currently shows and not an earlier one.
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                bundle.putString("rcm_pkg_section_id", model.getRcm_pkg_section_id());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), KnowledgeDetailsFragment.class,bundle);
            }
        });//点击跳转详情
    }
}
