/*
 * Shows a refreshable, titled list of newly added courses and opens a course's detail screen when
 * a row is tapped. The list base takes its row layout, page layout, title and refresh switch from
 * initWxQuickParams and its presenter from createPresenter. It then calls doConvert to fill each
 * row from one HttpCourseDetail. NewAddCoursePresenter does the loading and hands each fetched
 * page back through the NewAddCourseView methods this activity inherits.
 */
package com.dorrera.jiheuniversity.vp.home.new_add_course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;

public class NewAddCourseActivity extends WxListQuickActivity<HttpCourseDetail, NewAddCourseView, NewAddCoursePresenter> implements NewAddCourseView {


    /**
     * Starts the screen with a plain intent that carries no extras, so what the list shows does
     * not depend on how the screen was opened.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, NewAddCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public NewAddCoursePresenter createPresenter() {
        return new NewAddCoursePresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Configures the list base: each row inflates view_home_new_course_item, and the page uses
        // the refresh layout variant with a title, with refresh turned on.
        return new BaseQuickControl.Builder().setItemResourceId(R.layout.view_home_new_course_item)
                .setRefreshEnable(true).setAppTitle("新增课程")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_padding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDetail model, int pos) {
        GlideHelps.showImage169VerticalHold(model.getImage(),
                (ImageView) helper.getView(R.id.course_image));
        // An empty section name hides the label with GONE, so it takes no space, and also sets its
        // text to "", so a recycled row never keeps an earlier row's section name.
        helper.getView(R.id.course_brand).setVisibility(Pub.isStringNotEmpty(model.getSection_name()) ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.course_brand)).setText(Pub.isStringNotEmpty(model.getSection_name()) ? model.getSection_name() : "");

        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        ((TextView) helper.getView(R.id.teacher)).setText(Pub.isStringNotEmpty(model.getCounts()) ? String.format("%s讲", model.getCounts()) : "");
        if (Pub.isStringNotEmpty(model.getSub_title())) {
            ((TextView) helper.getView(R.id.tv_intro)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_intro)).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_intro)).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
        ((TextView) helper.getView(R.id.tv_teacher_intro)).setText(!Pub.isStringNotEmpty(model.getTeacher_name()) ? "" : model.getTeacher_name() + "  " +
                (!Pub.isStringNotEmpty(model.getTeacher_intro()) ? "" : model.getTeacher_intro()));
        ((TextView) helper.getView(R.id.tv_learn)).setText((!TextUtils.isEmpty(model.getPv_index()) ? model.getPv_index() : "") + "人次学习");
        View topDivide = helper.getView(R.id.view_divide_top);
        // The first row, at position 0, has no top divider, so the list does not open with a line,
        // and every later row shows one. Both branches must set visibility because row views are
        // recycled.
        if (pos == 0) {
            topDivide.setVisibility(View.GONE);
        } else {
            topDivide.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so a recycled row opens the course it now
        // shows, passing both the course id and the section id to the detail screen.
        helper.getView(R.id.item_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                    }
                }
        );
        // The EMBA tag is shown only when is_emba parses to 1; any other parsed value hides it.
        if (Pub.parseInt(model.getIs_emba()) == 1) {
            helper.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.emba_tag_tv).setVisibility(View.GONE);
        }
    }
}
