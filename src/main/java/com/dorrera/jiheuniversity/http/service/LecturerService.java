/*
 * Declares the lecturer-side read endpoints as a Retrofit interface: home page, projected and
 * historical income, course purchase records, college income data and logs. Every method is a GET
 * under /v1/user/teacher that sends its WxMap as URL query parameters. Each returns an Observable
 * that issues its request only when subscribed.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageLog;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollegeInfo;
import com.dorrera.jiheuniversity.model.lecturer.HttpLectureProspective;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;
import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.child.HttpLecturerVipPageModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The reply envelope differs by endpoint. Single objects come in HttpModel, history income and
 * logs come in HttpListModel, and purchase records come in HttpLecturerVipPageModel. A caller must
 * unwrap each reply with the envelope type its method declares.
 */
public interface LecturerService {
    /**
     * 讲师-主页
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/index")
    Observable<HttpModel<HttpLecturerCenter>> getIndex(@QueryMap WxMap wxMap);

    /**
     * 预计收益
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/index_prospective")
    Observable<HttpModel<HttpLectureProspective>> getIndexProspective(@QueryMap WxMap wxMap);

    /**
     * 历史收益
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/history_income")
    Observable<HttpListModel<HttpHistoryIncome>> getHistoryIncome(@QueryMap WxMap wxMap);

    /**
     * 购买记录
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/history_income_course_buy")
    Observable<HttpLecturerVipPageModel<HttpLecturerCourseDetail>> getCourseBuy(@QueryMap WxMap wxMap);

    /**
     * 院校数据
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/college_income_info")
    Observable<HttpModel<HttpCollegeInfo>> getCollageIncome(@QueryMap WxMap wxMap);

    /**
     * 日志
     * 足迹ID
     * @param wxMap
     * @return
     */
    @GET("/v1/user/teacher/list_log")
    Observable<HttpListModel<HttpCollageLog>> getCollageListLog(@QueryMap WxMap wxMap);

}
