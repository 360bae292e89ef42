package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.course.HttpGuest;
import com.dorrera.jiheuniversity.model.course.HttpQuestShare;
import com.dorrera.jiheuniversity.model.course.HttpTeacherDocument;
import com.dorrera.jiheuniversity.model.page.HttpHasStatusPageModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.raltevia.common.base.mvp.NullModel;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The documented status codes differ by call: getGuestList takes 1 or 2, while setGuestType takes
 * 6, 7 or 0, so a value read for one cannot be passed unchanged to the other. getTeacherDocument
 * lists data through a form-encoded POST rather than a GET. Like the guest list, it parses into
 * HttpHasStatusPageModel.
 */
public interface GuestService {

    /**
     * 直播讲师-在线课程禁播禁言列表
     * status 1：禁播 2：禁言 course_id  pageNum 1
     *
     * @param wxMap
     * @return
     */
    @GET("/v1/organization/online_course_guest/guest_list")
    Observable<HttpHasStatusPageModel<HttpGuest>> getGuestList(@QueryMap WxMap wxMap);

    /**
     * 直播讲师-设置用户直播间权限(禁播、禁言)
     * status：权限 6：禁播 7：禁言 0：取消
     * user_uuid：当前操作学员uuid
     *
     * @param wxMap
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/organization/online_course_guest/set_guest_type")
    Observable<HttpModel<NullModel>> setGuestType(@FieldMap WxMap wxMap);

    /**
     * 直播讲师-删除用户直播间权限(禁播、禁言)
     * uuid/user_uuid  course_id  status
     *
     * @param wxMap
     * @return
     */
    @GET("/v1/organization/online_course_guest/delete_guest")
    Observable<HttpModel<NullModel>> getDeleteGuest(@QueryMap WxMap wxMap);

    /**
     * 保存问题分享
     * html_url html_content course_id
     *
     * @param wxMap
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/organization/online_course_guest/save_guest_share")
    Observable<HttpModel<HttpQuestShare>> saveQuestShare(@FieldMap WxMap wxMap);

    /**
     * 分享资料列表
     *
     * @param wxMap course_id(课程id)  course_type(课程类型)
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/course/document/share/list")
    Observable<HttpHasStatusPageModel<HttpTeacherDocument>> getTeacherDocument(@FieldMap WxMap wxMap);

    /**
     * 删除分享资料
     * 删除 doc_id
     * @param wxMap
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/course/document/share/delete")
    Observable<HttpModel<Object>> deleteTeacherDocument(@FieldMap WxMap wxMap);

    /**
     * 添加分享资料
     * course_id course_type
     *
     * @param wxMap
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/course/document/share/add")
    Observable<HttpModel<HttpQuestShare>> saveDucumentShare(@FieldMap WxMap wxMap);
}
