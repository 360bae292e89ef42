/*
 * Declares the search endpoints that Retrofit turns into HTTP calls: search keywords, search
 * history and its deletion, general search results, keyword-filtered course and section lists, and
 * a school's search process. Every method is a GET whose WxMap entries go out as URL query
 * parameters through @QueryMap, so even deleting history sends its keyword in the query string.
 * Each returns an RxJava Observable that emits the decoded response wrapped in HttpModel, a paged
 * HttpPageModel or an HttpListModel.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchHistory;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchTitle;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchService {

    /**
     * The payload type is a raw HashMap rather than a model class, so callers read its untyped
     * entries by key.
     */
    @GET("/v1/get_search_key")
    Observable<HttpModel<HashMap>> getSearchKey(@QueryMap WxMap map);

    /**
     * 搜索历史
     */
    @GET("/v1/search")
    Observable<HttpModel<HttpSearchHistory>> getSearchHistory(@QueryMap WxMap map);

    /**
     * 删除搜索历史
     *
     * @param map keyword    .
     */
    @GET("/v1/del_search_history")
    Observable<HttpModel<Object>> deleteHistory(@QueryMap WxMap map);

    /**
     * [big   需要分页，pageS默认15
     * key    string  搜索关键字
     * ]
     */
    @GET("/v1/search_list")
    Observable<HttpModel<HttpSearchResult>> getSearchList(@QueryMap WxMap map);

    /**
     * [big   需要分页，pageS默认15
     * key      string          搜索关键字
     * ]
     */
    @GET("/v1/search_list_course")
    Observable<HttpPageModel<HttpSearchCourseDetail>> getSearchListCourse(@QueryMap WxMap map);

    /**
     *
     * [categoryid     int     分类ID
     * hotstring       string  主页搜索时作为热搜词搜索
     * sort            int     0-综合排序 1-人气优先 2-最新优先
     * ]
     */
    @GET("/v1/search_list_course_section")
    Observable<HttpPageModel<HttpSearchCourseDetail>> getSearchListSmallTalk(@QueryMap WxMap map);

    /**
     * 搜索流程
     * [schooldsn     string  学校唯一码
     * ]
     */
    @GET("/v1/search_process")
    Observable<HttpListModel<HttpSearchTitle>> getSearchProcess(@QueryMap WxMap map);
}
