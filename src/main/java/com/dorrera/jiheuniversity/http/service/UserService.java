/*
 * Declares the app's user-side HTTP API as a Retrofit interface, so Retrofit builds the
 * implementation and each method maps to one backend endpoint. Each call returns an RxJava
 * Observable that emits the response decoded into a wrapper: HttpModel for a single object,
 * HttpPageModel or HttpPageChildIncomeModel for paged lists, and HttpListModel for a plain list.
 * Most methods take a WxMap, which Retrofit requires to be a Map; @QueryMap sends its entries in
 * the URL query, and @FieldMap sends them as a form-encoded body. Retrofit rejects a null map, or
 * a null key or value, when the request is built. Paths with a leading slash resolve from the host
 * root of the base URL, and the few without one resolve relative to the base URL's path.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.GainInfoBean;
import com.dorrera.jiheuniversity.model.RegionModel;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpHomePage;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.home.HttpUserTag;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.login.HttpPidUser;
import com.dorrera.jiheuniversity.model.login.HttpTikTok;
import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.login.request.SaveTagModel;
import com.dorrera.jiheuniversity.model.order.StudyMasterOrderInfo;
import com.dorrera.jiheuniversity.model.order.VipCardData;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.page.child.HttpPageChildIncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.model.personal_center.HttpWithdrawRule;
import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.model.personal_center.PointModel;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.StudyMasterModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.model.personal_center.UserPointModel;
import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.CardCopyCheckModel;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.raltevia.common.base.mvp.NullModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The interface holds no state, so methods can be called in any order. Retrofit checks the
 * annotations when it creates the service.
 */
public interface UserService {
    //获取用户信息
    @GET("/v1/user/info/get")
    Observable<HttpModel<User>> getUserInfo(@QueryMap WxMap params);

    //获取学习时长
    @GET("/v1/user/home/my_study_duration")
    Observable<HttpModel<StudyDurationData>> getUserInfoStudyDuration(@QueryMap WxMap params);

    /**
     * Posts to the same path as saveUserInfo, but sends a SaveTagModel as the body, serialized by
     * whatever converter the Retrofit instance was given, instead of as form fields.
     */
    @POST("/v1/user/info/base")
    Observable<HttpModel<Object>> saveUserInfoB(@Body SaveTagModel wxMap);

    //修改用户信息
    @FormUrlEncoded
    @POST("/v1/user/info/base")
    Observable<HttpModel<Object>> saveUserInfo(@FieldMap WxMap params);

    /**
     * Sends only query parameters, and the response data is typed as Object, so callers can check
     * only the wrapper's fields.
     */
    @GET("/v1/user/info/set_user_update")
    Observable<HttpModel<Object>> setUserUpdate(@QueryMap WxMap params);

    /**
     * The data is decoded into a WxMap rather than a typed model, so callers read its values by
     * key.
     */
    @GET("/v1/index/daily_sign_today")
    Observable<HttpModel<WxMap>> getDailySignTody(@QueryMap WxMap params);

    /**
     * Returns a WxMap, like the daily sign call above, so callers read the area data by key.
     */
    @GET("/v1/user/info/area")
    Observable<HttpModel<WxMap>> getArea(@QueryMap WxMap params);

    /**
     * Fetches regions without a search term. The search variant below uses a different path but
     * decodes into the same RegionModel.
     */
    @GET("/v1/common/region_all")
    Observable<HttpModel<RegionModel>> getAllRegion(@QueryMap WxMap params);

    /**
     * Same RegionModel result as getAllRegion, taken from the list endpoint with whatever filter
     * the WxMap carries.
     */
    @GET("/v1/common/region_list")
    Observable<HttpModel<RegionModel>> getSearchAllRegion(@QueryMap WxMap params);

    /**
     * Form-encoded, so every WxMap entry becomes a field in the POST body.
     */
    @FormUrlEncoded
    @POST("/v1/user/info/save_area")
    Observable<HttpModel<Object>> saveAllRegion(@FieldMap WxMap params);

    /**
     * Hits the same path as getUserTag but sends no parameters and decodes the data as
     * InterestedModule instead of HttpUserTag.
     */
    @GET("/v1/user/info/get_user_tag")
    Observable<HttpModel<InterestedModule>> getUserTags();

    /**
     * The tag selection goes as a serialized SaveTagModel body, not as form fields.
     */
    @POST("/v1/user/info/tags")
    Observable<HttpModel<Object>> saveUserTag(@Body SaveTagModel wxMap);

    //删除用户信息
    @FormUrlEncoded
    @POST("/v1/user/info/del_user_info")
    Observable<HttpModel<Object>> delUserInfo(@FieldMap WxMap params);

    //获取用户标签
    @GET("/v1/user/info/get_user_tag")
    Observable<HttpModel<HttpUserTag>> getUserTag(@QueryMap WxMap params);

    //获取用户订单卡信息
    @GET("/v1/order/order_card_count")
    Observable<HttpModel<HttpUserCount>> getUserOrderCount(@QueryMap WxMap params);

    //获取用户课程
    @GET("/v1/user/home/study_list")
    Observable<HttpPageModel<HttpCourseDetail>> getUserHomeStudyList(@QueryMap WxMap params);

    //获取学习过直播课程
    @GET("/v1/user/home/my_study_list_live")
    Observable<HttpPageModel<HttpCourseDetail>> getUserHomeStudyLiveList(@QueryMap WxMap params);

    //获取学习记录
    @GET("/v1/user/home/my_study_list")
    Observable<HttpPageModel<StudyRecordData>> getUserHomeStudyRecord(@QueryMap WxMap params);

    //获取新增加的三个课程
    @GET("v1/index/new_three_courses")
    Observable<HttpPageModel<HttpCourseDetail>> getNewAddCourse(@QueryMap WxMap params);

    //获取直播列表
    @GET("v1/index/live_list")
    Observable<HttpPageModel<HttpCourseDetail>> getLiveIndex(@QueryMap WxMap params);

    //获取热门课程
    @GET("/v1/index/hot_course")
    Observable<HttpPageModel<HttpSearchCourseDetail>> getSearchHotCourse(@QueryMap WxMap params);

    //按标签获取课程
    @GET("/v1/index/course_by_tags")
    Observable<HttpPageModel<HttpSearchCourseDetail>> getSearchCourseByTag(@QueryMap WxMap params);

    //获取热门课程
    @GET("/v1/index/hot_course")
    Observable<HttpPageModel<HttpCourseDetail>> getHotCourse(@QueryMap WxMap params);

    //按标签获取课程
    @GET("/v1/index/course_by_tags")
    Observable<HttpPageModel<HttpCourseDetail>> getCourseByTag(@QueryMap WxMap params);

    //获取用户课程
    @GET("/v1/user/home/study_buy_list")
    Observable<HttpPageModel<HttpCourseDetail>> getStudyBuyList(@QueryMap WxMap params);

    //删除学习记录
    @GET("/v1/user/home/del_study")
    Observable<HttpModel> getUserHomeDelStudy(@QueryMap WxMap params);

    //获取证书用户名
    @GET("/v1/user/certificate/get_user_name")
    Observable<HttpModel<WxMap>> getUserName(@QueryMap WxMap params);

    //获取首页数据
    @GET("/v1/index")
    Observable<HttpModel<HttpHomePage>> getIndex(@QueryMap WxMap params);

    /**
     * Uses the raw HttpModel type, so the data field has no declared type and callers get it
     * unchecked.
     */
    @FormUrlEncoded
    @POST("/v1/user/certificate/set_user_name")
    Observable<HttpModel> setUserName(@FieldMap WxMap params);

    /**
     * The response data is a WxMap; callers pick the image entry by key.
     */
    @GET("/v1/get_pay_img")
    Observable<HttpModel<WxMap>> getPayImg(@QueryMap WxMap params);

    //获取用户卡信息
    @GET("v1/user/info/get_user_cards_index")
    Observable<HttpModel<VipCardData>> getUserCardsIndex();

    //获取用户卡信息
    @GET("/v1/user/info/get_user_cards")
    Observable<HttpModel<VipCardData>> getUserCards();

    /**
     * Returns one page of PointModel entries; paging values travel in the WxMap query.
     */
    @GET ("/v1/user/info/points_list")
    Observable<HttpPageModel<PointModel>> getPointList(@QueryMap WxMap params);

    /**
     * Takes no parameters, so the request carries nothing beyond what shared client setup adds.
     */
    @GET("/v1/im/get_user_sign")
    Observable<HttpModel<WxMap>> getUserSign();

    /**
     * Returns a single InviterModel, not a page, even though it takes a query map.
     */
    @GET ("/v1/user/info/my_expand")
    Observable<HttpModel<InviterModel>> getInviteList(@QueryMap WxMap params);

    //获取明细
    @GET("/v1/business/withdraw/gain/list")
    Observable<HttpPageModel<IncomeModel>> getWithdrawGainList(@QueryMap WxMap params);

    /**
     * Decodes the default images into one QrImagesModel.
     */
    @GET ("/v1/common/get_default_image")
    Observable<HttpModel<QrImagesModel>> getQrImages(@QueryMap WxMap params);

    //获取提现记录
    @GET("/v1/business/withdraw/wd/list")
    Observable<HttpPageChildIncomeModel<WithdrawItemModel>> getWithdrawWdList(@QueryMap WxMap params);

    /**
     * Business-side card statistics. getStudyMasterCardStat is the same shape under the
     * /v1/user/code prefix.
     */
    @GET("/v1/business/code/stat")
    Observable<HttpModel<CardStatsModel>> getCardStat(@QueryMap WxMap params);

    /**
     * Paged card details. The used-list call below returns the same CardDetailModel from a
     * different path.
     */
    @GET("/v1/business/code/list")
    Observable<HttpPageModel<CardDetailModel>> getCardDetailList(@QueryMap WxMap params);

    /**
     * Same response type as getCardDetailList; only the path separates used cards from the full
     * list.
     */
    @GET("/v1/business/code/used/list")
    Observable<HttpPageModel<CardDetailModel>> getUserdCardDetailList(@QueryMap WxMap params);

    //获取近期收益
    @GET("/v1/business/withdraw/gain/draw")
    Observable<HttpPageModel<IncomeChartModel>> getRecentIncome(@QueryMap WxMap params);

    //获取提现规则
    @GET("/v1/business/withdraw/rules/show")
    Observable<HttpModel<HttpWithdrawRule>> getWithdrawRule(@QueryMap WxMap params);

    //提现
    @FormUrlEncoded
    @POST("/v1/business/withdraw/add")
    Observable<HttpModel<Object>> addWithdraw(@FieldMap WxMap wxMap);

    //获取收益信息
    @GET("/v1/business/withdraw/gain/get_info")
    Observable<HttpModel<GainInfoBean>> gainGetInfo(@QueryMap WxMap wxMap);

    //用户中心子父关系
    @GET("/v1/business/user/info/show")
    Observable<HttpModel<AgencyUserModel>> getAgencyUserInfo(@QueryMap WxMap wxMap);

    //修改手机号
    @FormUrlEncoded
    @POST("/v1/user/auth/modify_phone")
    Observable<HttpModel<Object>> modifyMobile(@FieldMap WxMap wxMap);

    //获取绑定验证码
    @GET("/v1/user/info/check_code")
    Observable<HttpModel<Object>> checkCode(@QueryMap WxMap wxMap);

    //绑定新账号手机号
    @FormUrlEncoded
    @POST("/v1/user/auth/oauth_bind_phone")
    Observable<HttpModel<User>> bindPhone(@FieldMap WxMap wxMap);

    /**
     * The data is a loose WxMap, read by key.
     */
    @GET("/v1/user/info/pop_show")
    Observable<HttpModel<WxMap>> popShow(@QueryMap WxMap wxMap);

    /**
     * Decodes into HttpPidUser using whatever identifiers the query map holds.
     */
    @GET("/v1/user/info/get_pid")
    Observable<HttpModel<HttpPidUser>> getPidInfo(@QueryMap WxMap wxMap);

    /**
     * Shares UserCardInfo with checkUserCardInfo, but the two calls use different paths.
     */
    @GET("/v1/user/info/get_user_card_info")
    Observable<HttpModel<UserCardInfo>> getUserCardInfo(@QueryMap WxMap wxMap);

    /**
     * The result comes back as a WxMap.
     */
    @GET("/v1/user/auth/check_uuid")
    Observable<HttpModel<WxMap>> checkUUID(@QueryMap WxMap wxMap);

    /**
     * Takes no parameters and decodes into HttpTikTok.
     */
    @GET("/v1/user/info/get_dou_user")
    Observable<HttpModel<HttpTikTok>> getTikTokUser();

    /**
     * The flag comes back inside a WxMap, so callers look it up by key.
     */
    @GET("/v1/user/info/get_user2teacher")
    Observable<HttpModel<WxMap>> getIsTeacher(@QueryMap WxMap wxMap);

    /**
     * Same UserCardInfo model as getUserCardInfo, served by the check endpoint.
     */
    @GET("/v1/user/info/check_user_card_info")
    Observable<HttpModel<UserCardInfo>> checkUserCardInfo(@QueryMap WxMap wxMap);

    /**
     * Form POST to the business code path, with an untyped Object result.
     */
    @FormUrlEncoded
    @POST("/v1/business/code/change")
    Observable<HttpModel<Object>> changeCodeType(@FieldMap WxMap wxMap);

    /**
     * Form POST to /v1/user/withdraw/add, the user-prefixed counterpart of addWithdraw under
     * /v1/business.
     */
    @FormUrlEncoded
    @POST("/v1/user/withdraw/add")
    Observable<HttpModel<Object>> addStudyMasterithdraw(@FieldMap WxMap wxMap);

    /**
     * Decodes into the same CardStatsModel as getCardStat, from the user-prefixed path.
     */
    @GET("/v1/user/code/stat")
    Observable<HttpModel<CardStatsModel>> getStudyMasterCardStat(@QueryMap WxMap wxMap);

    /**
     * Paged CardDetailModel from /v1/user/code/list, matching getCardDetailList's type.
     */
    @GET("/v1/user/code/list")
    Observable<HttpPageModel<CardDetailModel>> getStudyMasterCardDetailList(@QueryMap WxMap wxMap);

    /**
     * User-prefixed used-card list, with the same page type as getUserdCardDetailList.
     */
    @GET("/v1/user/code/used/list")
    Observable<HttpPageModel<CardDetailModel>> getStudyMasterUserdCardDetailList(@QueryMap WxMap wxMap);

    /**
     * User-prefixed gain list, paged into IncomeModel just like getWithdrawGainList.
     */
    @GET("/v1/user/withdraw/gain/list")
    Observable<HttpPageModel<IncomeModel>> getStudyMasterWithdrawGainList(@QueryMap WxMap wxMap);

    /**
     * Returns the same HttpWithdrawRule as getWithdrawRule, from the user-side path.
     */
    @GET("/v1/user/withdraw/rules/show")
    Observable<HttpModel<HttpWithdrawRule>> getStudyMasterWithdrawRule(@QueryMap WxMap wxMap);

    /**
     * Uses the HttpPageChildIncomeModel wrapper, like getWithdrawWdList, rather than
     * HttpPageModel.
     */
    @GET("/v1/user/withdraw/wd/list")
    Observable<HttpPageChildIncomeModel<WithdrawItemModel>> getStudyMasterWithdrawWdList(@QueryMap WxMap wxMap);

    /**
     * Paged IncomeChartModel, the user-side counterpart of getRecentIncome.
     */
    @GET("/v1/user/withdraw/gain/draw")
    Observable<HttpPageModel<IncomeChartModel>> getStudyMasterIncome(@QueryMap WxMap wxMap);

    //用户中心子父关系
    @GET("/v1/user/study_master/info/show")
    Observable<HttpModel<AgencyUserModel>> getStudyMasterAgencyUserInfo(@QueryMap WxMap wxMap);

    /**
     * Returns a page of StudyMasterModel entries.
     */
    @GET("/v1/user/info/mystudymaster_list")
    Observable<HttpPageModel<StudyMasterModel>> getStudyMasterList(@QueryMap WxMap wxMap);

    /**
     * The path contains a literal "2" segment; nothing is substituted into it.
     */
    @FormUrlEncoded
    @POST("/v1/business/code/customer/2/study_master")
    Observable<HttpModel<Object>> changeStudyMaster(@FieldMap WxMap wxMap);

    /**
     * Raw HttpModel result, so only the wrapper fields are typed.
     */
    @FormUrlEncoded
    @POST("/v1/user/customer/code/bag/offer")
    Observable<HttpModel> setBagOffer(@FieldMap WxMap wxMap);

    /**
     * The path is my_classmate, but the data is decoded as UserPointModel.
     */
    @GET ("/v1/user/info/my_classmate")
    Observable<HttpModel<UserPointModel>> getMyPoint(@QueryMap WxMap wxMap);

    @Deprecated
    @GET ("/v1/user/info/classmate_list")
    Observable<HttpPageModel<ChildBean>> getTempClassmateList(@QueryMap WxMap wxMap);

    /**
     * Paged ClassmateModel from the same endpoint as the deprecated variant above.
     */
    @GET ("/v1/user/info/classmate_list")
    Observable<HttpPageModel<ClassmateModel>> getClassmateList(@QueryMap WxMap wxMap);

    /**
     * Returns the same StudyRecordData page type as getUserHomeStudyRecord, from a different path.
     */
    @GET("/v1/user/home/my_study_list_other")
    Observable<HttpPageModel<StudyRecordData>> userHomeMyStudyListOther(@QueryMap WxMap wxMap);

    /**
     * Shares IncomeDetail with getRoomGainStat below, so both screens can read one model.
     */
    @GET("/v1/user/withdraw/preview")
    Observable<HttpModel<IncomeDetail>> getMyIncomeInfo(@QueryMap WxMap wxMap);

    /**
     * Live room gain summary, decoded into IncomeDetail.
     */
    @GET("/v1/live/room_gain_stat")
    Observable<HttpModel<IncomeDetail>> getRoomGainStat(@QueryMap WxMap wxMap);

    /**
     * Paged IncomeModel entries for the room's gains.
     */
    @GET("/v1/live/room_gain_stat_list")
    Observable<HttpPageModel<IncomeModel>> getRoomStatList(@QueryMap WxMap wxMap);

    /**
     * Same HttpLiveRoomManager model as getOtherRoomShow; the two differ only in path.
     */
    @GET("/v1/live/room_show")
    Observable<HttpModel<HttpLiveRoomManager>> getRoomShow(@QueryMap WxMap wxMap);

    /**
     * Alternate room show path with the same response type.
     */
    @GET("/v1/live/room_show_2v")
    Observable<HttpModel<HttpLiveRoomManager>> getOtherRoomShow(@QueryMap WxMap wxMap);

    /**
     * Paged HttpCourseDetail list of online courses.
     */
    @GET("/v1/live/online_course/list")
    Observable<HttpPageModel<HttpCourseDetail>> getRoomCourseList(@QueryMap WxMap wxMap);

    /**
     * Room list paged into HttpCourseDetail, like the course list above.
     */
    @GET("/v1/live/online_course/room_list")
    Observable<HttpPageModel<HttpCourseDetail>> getRoomList(@QueryMap WxMap wxMap);

    /**
     * Form POST whose response carries an HttpCourseDetail rather than an empty result.
     */
    @FormUrlEncoded
    @POST("/v1/live/online_course_guest/save_guest_share")
    Observable<HttpModel<HttpCourseDetail>> saveGuestShare(@FieldMap WxMap wxMap);

    /**
     * Form POST with a raw HttpModel result; the WxMap fields decide which notifications are
     * marked read.
     */
    @FormUrlEncoded
    @POST("/v1/user/notification/read")
    Observable<HttpModel> setAllNotificationRead(@FieldMap WxMap wxMap);

    /**
     * Unread state comes back as a WxMap, read by key.
     */
    @GET("/v1/user/notification/unread_check")
    Observable<HttpModel<WxMap>> unReadCheck(@QueryMap WxMap wxMap);

    /**
     * A GET that returns a full User, so callers can replace their stored user data with it.
     */
    @GET("/v1/user/auth/refresh_token")
    Observable<HttpModel<User>> refreshToken(@QueryMap WxMap wxMap);

    /**
     * Decodes into StudyMasterOrderInfo.
     */
    @GET("/v1/user/log/study_master/show")
    Observable<HttpModel<StudyMasterOrderInfo>> showStudyMasterLog(@QueryMap WxMap wxMap);

    /**
     * Each page entry is a plain String rather than a model object.
     */
    @GET ("/v1/business/code/trial/applyfor/ask_day/list")
    Observable<HttpPageModel<String>> getAskDayList(@QueryMap WxMap wxMap);

    /**
     * Paged ApplyForModel entries.
     */
    @GET ("/v1/business/code/trial/applyfor/list")
    Observable<HttpPageModel<ApplyForModel>> getApplyForList(@QueryMap WxMap wxMap);

    /**
     * Form POST with an untyped Object result.
     */
    @FormUrlEncoded
    @POST("/v1/business/code/trial/applyfor/add")
    Observable<HttpModel<Object>> addRequestCard(@FieldMap WxMap wxMap);

    /**
     * The result is typed as NullModel, so callers use only the wrapper status.
     */
    @FormUrlEncoded
    @POST("/v1/user/auth/bind_auth_app")
    Observable<HttpModel<NullModel>> bindAuthApp(@FieldMap WxMap wxMap);

    /**
     * Form-encoded feedback POST to save2.
     */
    @FormUrlEncoded
    @POST("/v1/user/feedback/save2")
    Observable<HttpModel<Object>> userFeedbackSave2(@FieldMap WxMap wxMap);

    /**
     * Form POST to the complaint_reply path with an untyped result.
     */
    @FormUrlEncoded
    @POST("/v1/user/course/complaint_reply")
    Observable<HttpModel<Object>> addCommentReport(@FieldMap WxMap wxMap);

    /**
     * The check result is a WxMap read by key.
     */
    @GET("/v1/user/info/check_customer_id")
    Observable<HttpModel<WxMap>> checkCustomer(@QueryMap WxMap wxMap);

    /**
     * Uses HttpListModel, a list wrapper rather than a page wrapper.
     */
    @GET("/v1/user/info/auth_app_list")
    Observable<HttpListModel<HttpOauth>> getAuthAppList(@QueryMap WxMap wxMap);

    /**
     * Unbinding is sent as a GET with query parameters.
     */
    @GET ("/v1/user/info/unbind_auth")
    Observable<HttpModel<Object>> unBindAuth(@QueryMap WxMap wxMap);

    /**
     * Decodes into CardCopyCheckModel, the same type getCardCopy returns.
     */
    @GET("/v1/common/code/copy_check")
    Observable<HttpModel<CardCopyCheckModel>> checkCardCopy(@QueryMap WxMap wxMap);

    /**
     * Same CardCopyCheckModel as checkCardCopy, from the copy count path.
     */
    @GET("/v1/common/code/get_copy_count")
    Observable<HttpModel<CardCopyCheckModel>> getCardCopy(@QueryMap WxMap wxMap);

    /**
     * Form POST with a raw HttpModel result.
     */
    @FormUrlEncoded
    @POST("/v1/live/room_update")
    Observable<HttpModel> updateRoom(@FieldMap WxMap wxMap);

    /**
     * Form POST with a raw HttpModel result; the WxMap fields name the room to subscribe to.
     */
    @FormUrlEncoded
    @POST("/v1/live/room_subscribe")
    Observable<HttpModel> roomSubscribe(@FieldMap WxMap wxMap);

}
