/*
 * Retrofit endpoints for agent-side figures: the withdrawal preview income, the student dashboard,
 * the student list and batch share statistics. Every call is a GET whose WxMap entries become
 * query parameters. The student list decodes into HttpPageModel and the other three into
 * HttpModel.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch.HttpBatchCardCount;
import com.dorrera.jiheuniversity.vp.personal_center.agency_student.StudentBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime; each returned Observable sends its request
 * only once it is subscribed.
 */
public interface AgencyService {

    /* 代理 */
    @GET("/v1/business/withdraw/preview")
    Observable<HttpModel<IncomeDetail>> getIncomeInfo(@QueryMap WxMap wxMap);

    /**
     * 学员数据看板
     */
    @GET("/v1/business/user/student/data")
    Observable<HttpModel<StudentBean>> getStudentData(@QueryMap WxMap wxMap);

    /**
     * 学员列表
     */
    @GET("/v1/business/user/student/list")
    Observable<HttpPageModel<ClassmateModel>> getStudentList(@QueryMap WxMap wxMap);

    /**
     * Shares the /v1/business/code/share prefix with the batch card calls in ChildAgencyService.
     */
    @GET("/v1/business/code/share/stat")
    Observable<HttpModel<HttpBatchCardCount>> getBatchCount(@QueryMap WxMap wxMap);


}
