/*
 * Loads a course's document materials page by page and provides display helpers for each row.
 * Arguments give the course id, the see flag and a college id. setMap adds course_id and type
 * "doc" to each request, getObservable sends it to CourseService.getMaterial, and the subscriber
 * passes the page's inner list to the view. getIcon and getFileSize are pure helpers that the
 * fragment calls while binding rows.
 */
package com.dorrera.jiheuniversity.vp.course.tools;

import android.os.Bundle;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class FileToolsPresenter extends WxListQuickPresenter<FileToolsView> {
    /**
     * Starts as an empty string so that setMap never puts null before arguments are handled.
     */
    private String courseId = "";
    /**
     * Set from the "is_vip" argument; the fragment uses it to decide whether a row can be opened.
     */
    public boolean see;
    private String college_id;

    public boolean isSee() {
        return see;
    }

    public void setSee(boolean see) {
        this.see = see;
    }

    public String getCollege_id() {
        return college_id;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
        see = getParamsBool("is_vip");
        college_id= getParamsString("college_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", courseId);
        map.put("type", "doc");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        // Builds the Retrofit service on each call; the base list presenter supplies the map after
        // setMap has filled it.
        return RetrofitClient.createApi(CourseService.class).getMaterial(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean showLoading) {
        return new AppPresenter<FileToolsView>.WxNetWorkSubscriber<HttpPageModel<HttpMaterial>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpMaterial> pageModel) {
                // The view may be gone by the time the response arrives, so setList is skipped
                // then.
                if (getView() != null) {
                    // A null outer data object passes null to setList instead of an empty list.
                    getView().setList(pageModel.getData() != null ? pageModel.getData().getData() : null, isLoadMore);
                }
            }
        };
    }

    /**
     * Matches by substring in a fixed order, so "docx" hits the doc branch and "xlsx" hits the xls
     * branch; an extension containing "pdf" wins over every later check. An empty extension, or
     * one that matches nothing, returns 0 instead of a drawable id.
     */
    public int getIcon(String suffix) {
        if (Pub.isStringNotEmpty(suffix)) {
            if (suffix.contains("pdf")) {
                return R.drawable.pdf_small_xh;
            } else if (suffix.contains("zip") || suffix.contains("7z") || suffix.contains("rar")) {
                return R.drawable.yasb_small_xh;
            } else if (suffix.contains("xls") || suffix.contains("xlsx")) {
                return R.drawable.execl_small_xh;
            } else if (suffix.contains("doc") || suffix.contains("docx")) {
                return R.drawable.word_small_xh;
            } else if (suffix.contains("ppt") || suffix.contains("pptx")) {
                return R.drawable.ppt_small_xh;
            } else if (suffix.contains("xmind")) {
                return R.drawable.xmind_small_xh;
            }
        }
        return 0;
    }

    public String getFileSize(String size) {
        // Both limits are strict: exactly 1048576 bytes takes the KB branch and exactly 1024 bytes
        // takes the B branch.
        int file_size = Pub.GetInt(size);
        if (file_size > 1048576) {//长度是否大于1048576，大于则说明大于1M
            return String.format("%sMB", Pub.div(file_size, (double) (1024 * 1024), 2));
        } else if (file_size > 1024) { //否则判断是否大于1024，大于则是说明大于1K
            return String.format("%sKB", Pub.div(file_size, 1024.0, 2));
        } else {
            // This branch formats the original string, not the parsed int, so "500" becomes "500B"
            // and an unparsable value is shown as it came.
            return String.format("%sB", size);
        }
    }
}
