/*
 * Two form-encoded POSTs for the app store review prompt: one checks the user's review state,
 * returned as HttpAppStore, and the other confirms the review.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.common.HttpAppStore;
import com.dorrera.jiheuniversity.model.page.HttpModel;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonService {

    /**
     * 查询是否已经取消好评
     */
    @FormUrlEncoded
    @POST("/v1/user/appstore/comment_check")
    Observable<HttpModel<HttpAppStore>> checkComment(@FieldMap WxMap wxMap);
    /**
     * 确认好评
     */
    @FormUrlEncoded
    @POST("/v1/user/appstore/comment_submit")
    Observable<HttpModel<Object>> confirmComment(@FieldMap WxMap wxMap);
}
