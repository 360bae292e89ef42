/*
 * Opens through show with a course id extra. init asks the presenter for the course text, and
 * whatever the presenter passes back to setCourseDetail is rendered as HTML.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

/**
 * The course notes: the course text (intro type "1") shown as a web page.
 */
public class CourseNotesActivity extends WxActivtiy<Object, CourseNotesView, CourseNotesPresenter> implements CourseNotesView {

    private X5WebView webView;

    public static void show(Context context, String courseId) {
        Intent intent = new Intent(context, CourseNotesActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_notes;
    }

    @Override
    public CourseNotesPresenter createPresenter() {
        return new CourseNotesPresenter();
    }

    @Override
    public String setAppTitle() {
        return "课程笔记";
    }

    @Override
    protected void init() {
        super.init();
        // The web view is looked up before the presenter call, because the result is written into
        // it.
        webView = findViewById(R.id.forum_context);
        getPresenter().getCourseDetail();
    }

    @Override
    public void setCourseDetail(String courseDetailInfo) {
        // Null or empty text leaves the page blank rather than loading an empty document.
        if (!TextUtils.isEmpty(courseDetailInfo)) {
            // With an empty base URL, relative links in the HTML have no host to resolve against;
            // this call also skips the host rewriting that X5WebView's loadUrl does.
            webView.loadDataWithBaseURL("", courseDetailInfo, "text/html", "utf-8", null);
        }
    }
}
