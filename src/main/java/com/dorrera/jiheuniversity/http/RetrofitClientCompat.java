/*
 * Static gateway that hands out Retrofit service interfaces for each API area. Each getter passes
 * its interface class to RetrofitClient.createApi and returns the result directly. Nothing is
 * cached here, so every call goes back to RetrofitClient, and whether a new proxy is built depends
 * on that class.
 */
package com.dorrera.jiheuniversity.http;

import com.dorrera.jiheuniversity.http.service.AgencyService;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.http.service.ChildAgencyService;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.http.service.LecturerService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.http.service.SearchService;
import com.dorrera.jiheuniversity.http.service.StudyMasterService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 这里只是一个桥梁的作用，起转发的作用
 * 转发到所需的service
 */
public class RetrofitClientCompat {

    /**
     * All getters share this shape, so adding a service means adding an interface under
     * http.service and a matching getter that passes its class.
     */
    public static ApiService getApiService() {
        return RetrofitClient.createApi(ApiService.class);
    }

    public static UserService getUserService() {
        return RetrofitClient.createApi(UserService.class);
    }

    public static SearchService getSearchService(){
       return RetrofitClient.createApi(SearchService.class);
    }

    public static ChildAgencyService getChildAgencyService(){
       return RetrofitClient.createApi(ChildAgencyService.class);
    }

    public static StudyMasterService getStudyMasterService(){
       return RetrofitClient.createApi(StudyMasterService.class);
    }

    public static AgencyService getAgencyService(){
       return RetrofitClient.createApi(AgencyService.class);
    }

    public static LecturerService getLecturerService(){
       return RetrofitClient.createApi(LecturerService.class);
    }

    public static CourseService getCourseService(){
       return RetrofitClient.createApi(CourseService.class);
    }

    public static LearnCircleService getLearnCircleService(){
       return RetrofitClient.createApi(LearnCircleService.class);
    }

    public static OrderService getOrderService(){
       return RetrofitClient.createApi(OrderService.class);
    }
}
