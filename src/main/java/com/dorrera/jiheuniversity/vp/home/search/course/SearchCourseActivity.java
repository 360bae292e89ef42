/*
 * Shows a refreshable, titled list of course search results for a keyword string passed in through
 * show(). The presenter reads that string, sends it with each list request and hands it back to
 * doConvert for rendering titles. doConvert fills one row per HttpSearchCourseDetail, including a
 * nested flow list of tags, and opens the course detail screen when a row is tapped.
 */
package com.dorrera.jiheuniversity.vp.home.search.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.home.search.SearchTagAdapter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;

public class SearchCourseActivity extends WxListQuickActivity<HttpSearchCourseDetail, SearchCourseView, SearchCoursePresenter> implements SearchCourseView {
    /**
     * Starts the screen with the search string under the extra name "keys", which must match the
     * name SearchCoursePresenter.handleArguments reads.
     */
    public static void show(Context context, String keys) {
        Intent intent = new Intent(context, SearchCourseActivity.class);
        intent.putExtra("keys", keys);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Configures the base list with the row layout used for each result, pull-to-refresh
        // turned on, a fixed title, and a page layout that has a title bar.
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_search_detail_recommend)
                .setRefreshEnable(true)
                .setAppTitle("相关课程")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }


    @Override
    public SearchCoursePresenter createPresenter() {
        return new SearchCoursePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpSearchCourseDetail model, int position) {

        // The teacher and subtitle views are hidden when their values are empty, so the formatted
        // teacher line below only shows when a teacher name exists.
        helper.getView(R.id.teacher).setVisibility(Pub.isStringNotEmpty(model.getTeacher()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.second_course_name).setVisibility(Pub.isStringNotEmpty(model.getSub_title()) ? View.VISIBLE : View.GONE);
        GlideHelps.showImage169Hold(model.getImage(), (ImageView) helper.getView(R.id.course_image));
        ((WxTextView) helper.getView(R.id.course_name)).setColorFulText((TextView) helper.getView(R.id.course_name), Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "", getPresenter().getKeys());
        ((TextView) helper.getView(R.id.second_course_name)).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
        ((TextView) helper.getView(R.id.teacher)).setText(String.format("讲师：%s    %s", model.getTeacher(),
                Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : ""));
        ((TextView) helper.getView(R.id.course_num)).setText(String.format("%s讲", model.getSection_num()));
        ((TextView) helper.getView(R.id.study_num)).setText(String.format("%s人已学", model.getPv_index()));

        ((ShadowViewCard) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row with no course id does nothing; otherwise the course id and
                // section id go to the detail screen.
                if (model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                    CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                }
            }
        });

        // Each bind makes a new tag adapter and sets up the flow layout again, so a recycled row
        // shows only this model's tags.
        RecyclerView recycleViewTag = helper.getView(R.id.recycle_view_tag);
        SearchTagAdapter searchTagAdapter = new SearchTagAdapter(R.layout.item_search_round_tag);
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(recycleViewTag, getContext());
        recycleViewTag.setAdapter(searchTagAdapter);
        searchTagAdapter.setNewData(model.getTag_list());
    }

}
