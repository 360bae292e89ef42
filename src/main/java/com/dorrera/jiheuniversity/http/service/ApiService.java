/*
 * Retrofit endpoints for account and app-level calls: mobile and third-party login, phone binding
 * and change, verification codes, update checks, crash-log upload, cid save and delete, feedback
 * and server constants. Each method returns an RxJava Observable, and the request goes out only on
 * subscription. Several paths come from string constants declared on the interface itself, so the
 * annotation and the constant must stay in step. Map parameters are sent either as query
 * parameters on a GET or, with @FormUrlEncoded, as form fields on a POST; Retrofit rejects a null
 * map or a null entry value when the call is made.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.HttpAppUpdate;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.LoginModel;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpData;
import com.dorrera.jiheuniversity.vp.personal_center.suggest.HttpQuestionOutModel;
import com.raltevia.core.common.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Fields of an interface are implicitly public static final compile-time constants, which is what
 * lets them be used as annotation values below and read from other classes.
 */
public interface ApiService {
    /* shared */
    String LOGIN = "/v1/appoauth";
    /**
     * Used by bindPhone, which posts its map as a form body.
     */
    String BIND_PHONE = "/v1/user/auth/register";
    /**
     * Used by getAppUpdate, which takes no parameters.
     */
    String GET_APP_UPDATE = "/v1/get_app_update";
    /**
     * Used by saveCrashInfo, which sends the whole log text in the single logs form field.
     */
    String SAVE_CRASH_LOG = "/v1/set_applog";
    /**
     * 上传个推id
     */
    String SAVE_GETUI_CID = "/v1/getui/set_cid";
    /**
     * 删除个推id
     */
    String DEL_GETUI_CID = "/v1/getui/del_cid";
    /**
     * 第三方登录
     */
    String PLATE_LOGIN = "/v1/user/auth/auth_app";

    /**
     * Returns the feedback question list.
     */
    @GET("/v1/user/feedback/question")
    Observable<HttpModel<HttpQuestionOutModel>> getQuestionList(@QueryMap WxMap wxMap);

    /**
     * 机核账户登陆
     */
    @FormUrlEncoded
    @POST("/v1/user/auth/login")
    Observable<HttpModel<User>> loginMobile(@FieldMap Map<String, String> stringStringMap);

    /**
     * Same path as loginMobile, but the map goes into the URL query string of a GET instead of a
     * form body.
     */
    @GET("/v1/user/auth/login")
    Observable<HttpModel<User>> loginMobileGet(@QueryMap Map<String, String> stringStringMap);

    /**
     * 保存分享信息
     */
    @FormUrlEncoded
    @POST("/msi/save_share.php")
    Observable<BaseEntity> loginShare(@FieldMap Map<String, String> stringStringMap);

    /**
     * 检查手机号是否可用
     */
    @GET("/v1/customer/auth/check_mobile")
    Observable<HttpModel> checkMobile(@Query("mobile") String mobile, @Query("code") String code);

    /**
     * 登录
     */
    @GET(LOGIN)
    Observable<HttpModel<LoginModel>> login(@Query("openid") String openid, @Query("unionid") String unionid,
                                            @Query("nickname") String nickname, @Query("sex") String sex,
                                            @Query("headimgurl") String headimgurl);

    /**
     * 获取app是否需要更新
     */
    @GET(GET_APP_UPDATE)
    Observable<HttpModel<HttpAppUpdate>> getAppUpdate();

    /**
     * 二次认证
     */
    @GET(PLATE_LOGIN)
    Observable<HttpModel<WxMap>> platLogin(@QueryMap Map<String, String> paramsMap);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST(BIND_PHONE)
    Observable<HttpModel<WxMap>> bindPhone(@FieldMap Map<String, String> stringMap);

    /**
     * Declared with the raw HttpModel, so callers get no typed data back and can read only the
     * envelope.
     */
    @GET("/v1/user/auth/get_code")
    Observable<HttpModel> getCode(@QueryMap WxMap wxMap);

    /**
     * 保存崩溃信息
     */
    @FormUrlEncoded
    @POST(SAVE_CRASH_LOG)
    Observable<HttpModel> saveCrashInfo(@Field("logs") String crashInfo);

    /**
     * 上传反馈信息
     */
    @GET("/v1/user/feedback/save")
    Observable<HttpModel<Object>> saveFeedBack(@QueryMap WxMap wxMap);


    /**
     * A fixed GET with no parameters.
     */
    @GET("/v1/common/constant/list")
    Observable<HttpModel<HttpServerConstant>> getServerConstant();

    /**
     * 保存个推cid
     */
    @GET(SAVE_GETUI_CID)
    Observable<HttpModel> saveGeTuiCid(@Query("cid") String cid);
    /**
     * 删除个推cid
     */
    @GET(DEL_GETUI_CID)
    Observable<HttpModel> delGeTuiCid(@Query("cid") String cid);

    /**
     * The tag list is decoded as HttpData.
     */
    @GET("/v1/common/tag_list")
    Observable<HttpModel<HttpData>> getTree(@QueryMap WxMap wxMap);


    /**
     * Form POST; the response data is typed as Object, so callers can rely only on the envelope.
     */
    @FormUrlEncoded
    @POST("/v1/user/auth/modify_phone")
    Observable<HttpModel<Object>> modifyPhone( @FieldMap WxMap wxMap);

}
