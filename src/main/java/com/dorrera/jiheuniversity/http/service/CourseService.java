/*
 * Declares the course-related HTTP endpoints as one Retrofit interface. The endpoints cover course
 * detail and text, comments and replies, watch and study tracking, course materials, live sessions
 * and their chat records, course pictures, online course creation and traffic. Each method ties
 * one server path to one request style. @QueryMap turns the map into URL query parameters,
 * @FormUrlEncoded with @FieldMap sends it as a form body, and @Body hands an object to the
 * converter configured on the Retrofit instance. Nothing here keeps state, and a returned
 * Observable sends its request only when it is subscribed. setStudyDuration and setStudyDuration2
 * call the same path and differ only in how the reply data is parsed.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.ImSaveData;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.course.HttpEmbaGraduatePop;
import com.dorrera.jiheuniversity.model.course.HttpLiveOnLine;
import com.dorrera.jiheuniversity.model.course.HttpLiveTraffic;
import com.dorrera.jiheuniversity.model.course.HttpUpdateWatched;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpCheckMaterial;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpCourseText;
import com.dorrera.jiheuniversity.model.home.HttpHotComment;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.common.CoursePictureManagerFragment;
import com.dorrera.jiheuniversity.vp.course.courseppt.CoursePptModel;
import com.dorrera.jiheuniversity.vp.course.material.HttpCourseMaterial;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CertificateModel;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel;
import com.tencent.qcloud.uikit.custom.ImData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CourseService {

    /**
     * 获取课程详情
     *
     * @return
     */
    @GET("/v1/user/course/detail")
    Observable<HttpModel<HttpCourseDetail>> getCourseDetail(@QueryMap WxMap params);

    //获取课程详情文本
    @GET("v1/user/course/detail_intro")
    Observable<HttpModel<HttpCourseText>> getCourseDetailIntro(@QueryMap WxMap params);

    /**
     * 课程开始播放
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/course/save_last_watch")
    Observable<HttpModel> saveLastWatch(@FieldMap WxMap params);

    //获取会员课详情
    @GET("/v1/user/college/show_vip")
    Observable<HttpModel<HttpCourseDetail>> getShowVip(@QueryMap WxMap params);

    /**
     * 获取课程列表
     *
     * @param params
     * @return
     */

    @GET("/v1/user/college/course_list")
    Observable<HttpPageModel<HttpCourseDetail>> getCollegeCourse(@QueryMap WxMap params);

    /**
     * 获取课程评论列表
     *
     * @param params
     * @return
     */

    @GET("/v1/user/course/replies")
    Observable<HttpPageModel<HttpCourseComment>> getCourseReplies(@QueryMap WxMap params);

    /**
     * 点赞
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST("/v1/user/course/change_like")
    Observable<HttpModel<Object>> addLike(@FieldMap WxMap params);

    /**
     * 添加评论
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST("/v1/user/course/add_reply")
    Observable<HttpModel<Object>> addReply(@FieldMap WxMap params);

    /**
     * 更新阅读量
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST("/v1/user/course/update_pv")
    Observable<HttpModel> updatePv(@FieldMap WxMap params);

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/course/del_reply")
    Observable<HttpModel<Object>> deleteComment(@FieldMap WxMap params);


    /**
     * 添加学习记录
     *
     * @param params
     * @return
     */
    @GET("/v1/user/home/add_study")
    Observable<HttpModel> addStudy(@QueryMap WxMap params);

    /**
     * 获取会员课程列表
     *
     * @param params
     * @return
     */
    @GET("/v1/user/college/detail")
    Observable<HttpModel<HttpColleges>> getCollegeDetail(@QueryMap WxMap params);

    /**
     * 获取热门评论
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/hot_reply")
    Observable<HttpModel<HttpHotComment>> getHotReply(@QueryMap WxMap params);

    /**
     * 获取回复详情
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/reply_detail")
    Observable<HttpModel<HttpCourseComment>> getReplyDetail(@QueryMap WxMap params);

    /**
     * 获取回复列表
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/reply_replies")
    Observable<HttpPageModel<HttpCourseReplay>> getReplyList(@QueryMap WxMap params);

    /**
     * 获取资讯List
     *
     * @param params
     * @return
     */
    @GET("/v1/index/activity")
    Observable<HttpModel<HttpActivity>> getActivity(@QueryMap WxMap params);

    /**
     * 获取新课List
     *
     * @param params
     * @return
     */
    @GET("/v1/index/new_free_list")
    Observable<HttpPageModel<HttpCourseDetail>> getNewFreeList(@QueryMap WxMap params);

    /**
     * 获取课程章节列表
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/section_list")
    Observable<HttpModel<List<HttpCourseDetail>>> getSectionList(@QueryMap WxMap params);

    /**
     * Returns a single HttpMaterial in a plain HttpModel, while getMaterial below returns
     * HttpMaterial items inside HttpPageModel. The two share an element type but not an envelope,
     * so a change to the fields of HttpMaterial affects how both replies are parsed.
     */
    @GET("/v1/user/course/material_detail")
    Observable<HttpModel<HttpMaterial>> getMaterialDetail(@QueryMap WxMap params);

    /**
     * 获取新课推送
     *
     * @param params
     * @return
     */
    @GET("/v1/index/new_free_info")
    Observable<HttpPageModel<KnowledgeModel>> getNewFreeInfo(@QueryMap WxMap params);

    /**
     * 获取视频列表
     *
     * @param params
     * @return
     */
    @GET("/v1/index/video_list")
    Observable<HttpPageModel<KnowledgeModel>> getVideoList(@QueryMap WxMap params);

    /**
     * 获取课程宝典
     *
     * @param map
     * @return
     */
    @GET("/v1/user/course/get_material")
    Observable<HttpPageModel<HttpMaterial>> getMaterial(@QueryMap WxMap map);

    /**
     * 感知学习状态
     *
     * @param map
     * @return
     */
    @GET("/v1/user/home/set_study_status")
    Observable<HttpModel> setStudyStatus(@QueryMap WxMap map);

    /**
     * Sends its map as query parameters on a GET and parses the reply data into HttpCheckMaterial.
     * As with every method here, nothing is sent until the returned Observable is subscribed, and
     * each new subscription issues a fresh request.
     */
    @GET("/v1/user/course/check_material")
    Observable<HttpModel<HttpCheckMaterial>> checkMaterial(@QueryMap WxMap map);


    @FormUrlEncoded
    @POST("/v1/course/screen")
    Observable<HttpModel> changeCourseScreen(@FieldMap WxMap params);

    /**
     * Passes the plan through a GET query rather than a form POST, so its values end up in the
     * request URL. getPlan reads the plan back as a String. The raw HttpModel result carries no
     * typed data.
     */
    @GET("/v1/user/course/set_plan")
    Observable<HttpModel> setPlan(@QueryMap WxMap map);


    /**
     * 获取观看计划
     *
     * @param map
     * @return
     */
    @GET("/v1/user/course/get_plan")
    Observable<HttpModel<String>> getPlan(@QueryMap WxMap map);

    /**
     * 查看直播课程
     *
     * @param map
     * @return
     */
    @GET("/v1/course/live")
    Observable<HttpModel<VideoLiveCourseDetail>> getCourseLive(@QueryMap WxMap map);

    //获取课程资料
    @GET("/v1/course/datum")
    Observable<HttpModel<HttpCourseDatum>> getCourseDatum(@QueryMap WxMap map);

    /**
     * 上传视频课程图片
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/course/upload_datum")
    Observable<HttpModel> upLoadDatum(@FieldMap WxMap params);


    /**
     * Pairs with upLoadDatum: both send form fields under /v1/course, one uploading course datum
     * images and this one deleting them. The result is a raw HttpModel, so the caller judges
     * success only from the envelope. A non-2xx HTTP status reaches the caller as an error signal
     * on the Observable rather than as a parsed reply.
     */
    @FormUrlEncoded
    @POST("/v1/course/del_image")
    Observable<HttpModel> delImage(@FieldMap WxMap params);

    /**
     * 设置学习时间
     *
     * @param params
     * @return
     */
    @GET("/v1/common/set_study_duration")
    Observable<HttpModel> setStudyDuration(@QueryMap WxMap params);

    /**
     * 设置学习时间
     *
     * @param params
     * @return
     */
    @GET("/v1/common/set_study_duration")
    Observable<HttpModel<HttpEmbaGraduatePop>> setStudyDuration2(@QueryMap WxMap params);

    /**
     * 获取PPT列表
     *
     * @param params
     * @return
     */
    @GET("/v1/course/ppt_list")
    Observable<HttpModel<List<CoursePptModel>>> getPptList(@QueryMap WxMap params);

    /**
     * Reports watch progress with a GET. Unlike saveLastWatch, updatePv and setStudyStatus, which
     * return a raw HttpModel, it parses a typed HttpUpdateWatched reply the caller can read.
     */
    @GET("/v1/course/update_watched")
    Observable<HttpModel<HttpUpdateWatched>> updateWatched(@QueryMap WxMap params);

    /**
     * 获取直播
     */
    @GET("/v1/course/broadcast")
    Observable<HttpModel<HttpBroadcast>> getBroadCastCourseDetail(@QueryMap WxMap map);

    /**
     * 获取在线人数
     *
     * @param map
     * @return
     */
    @GET("/v1/user/course/live/heart")
    Observable<HttpModel<HttpLiveOnLine>> getLiveHeart(@QueryMap WxMap map);

    /**
     * 进入课程增加观看人数
     */
    @FormUrlEncoded
    @POST("/v1/course/stat/increase")
    Observable<HttpModel<Object>> calcLive(@FieldMap WxMap params);

    /**
     * 获取证书情况
     *
     * @param params
     * @return
     */
    @GET("/v1/user/certificate/get_info")
    Observable<HttpModel<CertificateModel>> getCertificateInfo(@QueryMap WxMap params);

    /**
     * 加入证书
     *
     * @param params
     * @return
     */
    @GET("/v1/user/certificate/join_cert")
    Observable<HttpModel<WxMap>> joinCert(@QueryMap WxMap params);

    /**
     * 获取直播听课记录
     *
     * @param params 课程id、ID课程id,视频ID:vod_id,文件ID:fileId,
     * @return
     */
    @GET("/v1/course/live/listen")
    Observable<HttpPageModel<ImData>> getCourseLisens(@QueryMap WxMap params);

    /**
     * Reads a live online course from /v1/live/online_course into LiveCourseDetail. getCourseLive
     * uses a different path and parses VideoLiveCourseDetail. getOnlineCourseDetail, under the
     * same /v1/live/online_course prefix, parses CreateCourseModel instead, so the three replies
     * are not interchangeable.
     */
    @GET("/v1/live/online_course/detail")
    Observable<HttpModel<LiveCourseDetail>> liveOnlineCourseDetail(@QueryMap WxMap params);


    /**
     * 获取直播上课聊天记录
     * type:1--听课记录 2--上课记录 course_id:id course_type:课程类型
     * pageNo pagesize
     *
     * @param params 直播课程id
     * @return
     */
    @GET("/v1/course/live/list_msg")
    Observable<HttpPageModel<ImData>> getLiveCourseLisens(@QueryMap WxMap params);


    /**
     * 获取上课聊天信息
     * ID，课程类型
     *
     * @param params
     * @return
     */
    @GET("/v1/course/live/comment")
    Observable<HttpPageModel<ImData>> getOnlineCourseComment(@QueryMap WxMap params);


    @POST("/v1/course/live/send")
    Observable<HttpModel<WxMap>> saveImData(@Body ImSaveData params);


    /**
     * 获取已购买的直播图片
     * 课程id/type:
     *
     * @param params
     * @return
     */
    @GET("/v1/course/online_img_book")
    Observable<HttpPageModel<CoursePictureManagerFragment.CoursePicture>> getCoursePictures(@QueryMap WxMap params);

    /**
     * 保存已购买的直播图片
     * type course_id url
     *
     * @param params
     * @return
     */
    @POST("/v1/course/upload_online_img")
    Observable<HttpModel<WxMap>> saveCoursePictures(@Body CoursePictureManagerFragment.SaveCoursePicture params);

    /**
     * 直播入口接口、获取加入群组的id
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/live/start")
    Observable<HttpModel<WxMap>> v1UserCourseLiveStart(@QueryMap WxMap params);

    /**
     * 结束直播
     *
     * @param params
     * @return
     */
    @GET("/v1/user/course/live/finish")
    Observable<HttpModel<WxMap>> v1UserCourseLiveFinish(@QueryMap WxMap params);

    /**
     * 标记上课聊天记录已读
     * type course_id
     *
     * @param params
     * @return
     */
    @GET("/v1/course/live/readed")
    Observable<HttpModel> readedImData(@QueryMap WxMap params);

    /**
     * 课程相关
     *
     * @param params 课程id course_type
     * @return
     */
    @GET("/v1/course/get_course_status")
    Observable<HttpModel<WxMap>> getCourseStatus(@QueryMap WxMap params);

    /**
     * 在线课程-获取用户上传的宝典图片列表
     *
     * @param params 无参数
     * @return
     */
    @GET("/v1/user/online_course/pic_list")
    Observable<HttpPageModel<VideoLiveCourseDetail.DatumBean>> userOnlineCoursePicList(@QueryMap WxMap params);

    /**
     * 在线课程-用户是否设置显示课程宝典
     *
     * @param params status 1显示 2不显示
     *               id
     * @return
     */
    @GET("/v1/user/online_course/pic_set")
    Observable<HttpModel> userOnlineCoursePicSet(@QueryMap WxMap params);

    /**
     * 创建单节课程
     *
     * @param params
     * @return
     */
    @POST("/v1/live/online_course/add")
    Observable<HttpModel<WxMap>> createSingleCourse(@Body CreateCourseModel params);

    /**
     * 修改单节课程
     *
     * @param params
     * @return
     */
    @POST("/v1/live/online_course/update")
    Observable<HttpModel> upDateSingleCourse(@Body CreateCourseModel params);

    /**
     * 获取在线课程信息
     *
     * @param params
     * @return
     */
    @GET("/v1/live/online_course/show")
    Observable<HttpModel<CreateCourseModel>> getOnlineCourseDetail(@QueryMap WxMap params);

    /**
     * 按类型统计课程资料数量
     *
     * @param params
     * @return
     */
    @GET("/v1/live/online_course/datum_bytype_stat")
    Observable<HttpModel<HttpCourseMaterial>> getDatumNum(@QueryMap WxMap params);

    /**
     * 获取直播流量
     *
     * @param params
     * @return
     */
    @GET("/v1/user/info/traffic")
    Observable<HttpModel<HttpLiveTraffic>> getLiveTraffic(@QueryMap WxMap params);

    /**
     * 获取剩余流量
     *
     * @param params
     * @return
     */
    @GET("/v1/live/my_traffic_left")
    Observable<HttpModel<WxMap>> getTrafficLeft(@QueryMap WxMap params);
}
