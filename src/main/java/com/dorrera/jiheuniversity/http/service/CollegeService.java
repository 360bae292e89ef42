/*
 * A single Retrofit GET that fetches the home page's card data as an HttpListModel of CollegeData.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.page.HttpListModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit creates the implementation; the request is sent only when the Observable is subscribed.
 */
public interface CollegeService {

    /**
     * 获取首页的全部数据
     *
     * @param wxMap wxMap
     * @return HttpListModel<CollegeData>
     */
    @GET("/v1/common/get_cards")
    Observable<HttpListModel<CollegeData>> getCommonCards(@QueryMap WxMap wxMap);

}
