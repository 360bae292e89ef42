/*
 * Declares the learning-circle and check-in endpoints as a Retrofit interface. These cover home
 * pages for the game, must and self modes, circle hall lists, the user's selected and ongoing
 * circles, creating and editing circles, partner check-ins, summary statistics and check-in
 * timing. The four form POSTs are self/delete, self/create, add and edit, each sending @FieldMap
 * fields in the body. Every other method is a GET with a @QueryMap, set_user_learn, check_in and
 * check included. Each returned Observable sends its own request when subscribed, and nothing is
 * cached between calls.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.model.study_circle.CollectData;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * userLearnCircleGameIndex, userLearnCircleMustIndex and userLearnCircleSelfIndex all parse into
 * PunchCardDetail, so a change to that model reaches all three home pages. Unpaged lists come in
 * HttpListModel and paged ones in HttpPageModel. getCircleList is the exception: it uses HttpModel
 * around a List and the /v1/live/online_course prefix. userLearnCircleSelfCreate and
 * userLearnCircleSelfDelete take the ids field and return a String. userLearnCircleAdd and
 * userLearnCircleEdit return a WxMap that callers read by key.
 */
public interface LearnCircleService {

    /**
     * 课程-工作圈主页
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/game/index")
    Observable<HttpModel<PunchCardDetail>> userLearnCircleGameIndex(@QueryMap WxMap params);

    /**
     * 用户是否有打卡提醒
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_learn_message")
    Observable<HttpModel<WxMap>> userLearnCircleGetLearnMessage(@QueryMap WxMap params);

    /**
     * 课程-180天打卡主页
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/must/index")
    Observable<HttpModel<PunchCardDetail>> userLearnCircleMustIndex(@QueryMap WxMap params);

    /**
     * 课程-自选提醒主页
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/self/index")
    Observable<HttpModel<PunchCardDetail>> userLearnCircleSelfIndex(@QueryMap WxMap params);


    /**
     * 用户删除选后课程
     * ids
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/self/delete")
    Observable<HttpModel<String>> userLearnCircleSelfDelete(@FieldMap WxMap params);

    /**
     * 获取用户已选课程ids
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/self/ids")
    Observable<HttpListModel<String>> userLearnCircleSelfIds(@QueryMap WxMap params);

    /**
     * 工作圈大厅列表
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get")
    Observable<HttpPageModel<LearnCircleDetail>> userLearnCircleGetList(@QueryMap WxMap params);

    /**
     * 用户加入100天打卡或自选打卡课程
     * ids
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/self/create")
    Observable<HttpModel<String>> userLearnCircleSelfCreate(@FieldMap WxMap params);

    /**
     * 课程-打卡课程详情
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_info")
    Observable<HttpModel<LearnCircleDetail>> userLearnCircleInfo(@QueryMap WxMap params);

    /**
     * 获取用户正在进行的学习圈
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_class")
    Observable<HttpListModel<LearnCircleDetail>> userLearnCircleGetClass(@QueryMap WxMap params);


    /**
     * 获取用户进行中的学习圈列表
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_user_learn_list")
    Observable<HttpPageModel<LearnCircleDetail>> userLearnCircleGetUserLearnList(@QueryMap WxMap params);

    /**
     * 设置用户正在进行的学习圈
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/set_user_learn")
    Observable<HttpModel> userLearnCircleSetUserLearn(@QueryMap WxMap params);

    /**
     * 用户创建学习圈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/add")
    Observable<HttpModel<WxMap>> userLearnCircleAdd(@FieldMap WxMap params);

    /**
     * 用户修改学习圈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/edit")
    Observable<HttpModel<WxMap>> userLearnCircleEdit(@FieldMap WxMap params);

    /**
     * 获取课程创建者学习公告
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_learn_user_info")
    Observable<HttpModel<WxMap>> userLearnCircleUserInfo(@QueryMap WxMap params);

    /**
     * 打卡工作圈列表
     *
     * @param map
     * @return
     */
    @GET("/v1/user/learn_circle/get_red")
    Observable<HttpPageModel<User>> getCircleRed(@QueryMap WxMap map);

    /**
     * 课程圈列表
     *
     * @param map
     * @return
     */
    @GET("/v1/user/learn_circle/get_course_circle_verify")
    Observable<HttpPageModel<User>> getCourseCircleRed(@QueryMap WxMap map);

    /**
     * 获取工作圈列表
     *
     * @param params
     * @return
     */
    @GET("/v1/live/online_course/circle_list")
    Observable<HttpModel<List<HttpCircleInfo>>> getCircleList(@QueryMap WxMap params);

    /**
     * 伙伴打卡
     *
     * @param params
     * @return
     */
    @GET("/v1/user/learn_circle/get_idea_info")
    Observable<HttpModel<HttpCircleOfFriends>> getIdeaInfo(@QueryMap WxMap params);


    /*
    打卡主页
    学习圈ID
    汇总统计
     */
    @GET("/v1/user/learn_circle/home/stat_total")
    Observable<HttpModel<CollectData>> userLearnCircleHomeStatTotal(@QueryMap WxMap params);


    /*
     * 工作圈打卡时间
     * 学习圈ID
     * 打卡时间-185天
     * */
    @GET("/v1/user/learn_circle/check_in")
    Observable<HttpModel<WxMap>> userLearnCircleCheckIn(@QueryMap WxMap params);

    /*
        是否在打卡时间内
        学习圈ID
        打卡时间-185天
    */
    @GET("/v1/user/learn_circle/check")
    Observable<HttpModel<WxMap>> userLearnCircleCheck(@QueryMap WxMap params);
}
