/*
 * Declares one Retrofit GET endpoint that returns the count of batch-generated cards, sending the
 * user id and school code from a WxMap as query parameters.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch.HttpBatchCardCount;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StudyMasterService {
    /**
     * 查询批量生成卡片数量
     *
     * @param wxMap [user_id integer  用户userid
     *              schooldsn     string  学校代码]
     */
    @GET("/v1/user/code/share/stat")
    Observable<HttpModel<HttpBatchCardCount>> getBatchCount(@QueryMap WxMap wxMap);

}
