/*
 * Loads a live course's detail for LiveCourseDetailView and sends the related requests: a view
 * statistic, sign-up orders and password checks. handleArguments must run first, because it fills
 * course_id and learn_id, which calcLive and getCourseDetail read. Each request goes through
 * doHttp with a WxNetWorkSubscriber. getCourseDetail pushes its result into the attached view,
 * while the order and password calls pass their result to a CallBack, where null means failure.
 * Two helpers pick the image URLs out of a description list and find the position of one URL in
 * such a list.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpDescription;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseDetailPresenter extends AppPresenter<LiveCourseDetailView> {

    /**
     * Both ids are set only in handleArguments and are read by the request methods below.
     */
    String course_id;
    String learn_id;
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        course_id =getParamsString("course_id");
        learn_id =getParamsString("learn_id");
    }

    public String getCourse_id() {
        return course_id;


    }

    /**
     * 上报直播课程统计 (type 1)
     */
    public void calcLive(){
        // The success body is ignored, and with no onError override, failures go to the
        // subscriber's default handling.
        WxMap wxMap =new WxMap();
        wxMap.put("course_id",course_id);
        wxMap.put("type","1");
        doHttp(RetrofitClient.createApi(CourseService.class).calcLive(wxMap),new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> stringHttpModel) {

            }
        });

    }

    /**
     * Sends both ids; the reply reaches the view only through setCourseData.
     */
    public void getCourseDetail(){
        WxMap wxMap =new WxMap();
        wxMap.put("course_id",course_id);
        wxMap.put("learn_id",learn_id);
        doHttp(RetrofitClient.createApi(CourseService.class).liveOnlineCourseDetail(wxMap), new WxNetWorkSubscriber<HttpModel<LiveCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<LiveCourseDetail> httpModel) {
                // Drops the reply if the screen has detached or the body is empty, so
                // setCourseData never receives null from here.
                if(getView()==null || httpModel.getData()==null){
                    return;
                }
                getView().setCourseData(httpModel.getData());
            }
        });
    }

    /*
     * @description : 报名，生成课程订单，回调订单号（失败时回调 null）
     */
    public void makeOtherOrder(String course_id,String price,String learnId,final CallBack<String> callBack){
        // Type "2" orders the course passed in as object_id; the course_id parameter shadows the
        // field, so the caller chooses which course is ordered.
        WxMap wxMap =new WxMap();
        wxMap.put("type","2");
        wxMap.put("object_id",course_id);
        wxMap.put("price",price);
        wxMap.put("learn_id",learnId);

        doHttp(RetrofitClient.createApi(OrderService.class).makeOtherOrder(wxMap),new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                // A success with no body calls back null, the same as a failure.
                if(callBack!=null){
                    String orderId=result.getData()!=null ? result.getData().get("order_id") : null;
                    callBack.call(orderId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Default error handling runs first, then the caller gets null, the same value it
                // gets for a success without a body.
                super.onError(e);
                if(callBack!=null){
                    callBack.call(null);
                }
            }
        });
    }

    /**
     * 校验直播课程密码，成功回调 "Y"，失败回调 null
     */
    public void liveOnlineCourseCheckPsd(String course_id,String password,String learnId,final CallBack<String> callBack){
        WxMap wxMap =new WxMap();
        wxMap.put("object_id",course_id);
        wxMap.put("password",password);
        wxMap.put("learn_id",learnId);

        doHttp(RetrofitClient.createApi(OrderService.class).liveOnlineCourseCheckPsd(wxMap),new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                if(callBack!=null ){
                    // Any successful reply counts as a correct password; the response body is
                    // never read.
                    callBack.call("Y");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callBack!=null){
                    callBack.call(null);
                }
            }
        });
    }



    /**
     * 获取图片链接列表
     */
    public ArrayList<String> getImageUrlList(List<HttpDescription> list){
        // Always returns a list, which is empty when the input is null or empty or has no "img"
        // entries.
        ArrayList<String> urlList = new ArrayList<>();
        if (Pub.isListExists(list)){
            for (HttpDescription httpDescription : list) {
                // Only entries whose type is exactly "img" are kept, and their values are added in
                // input order as they stand.
                if (Pub.isStringNotEmpty(httpDescription.getType()) && TextUtils.equals(httpDescription.getType(),"img")){
                    urlList.add(httpDescription.getValue());
                }
            }
        }
        return urlList;
    }

    /**
     * 获取链接在列表中的索引，找不到时返回 0
     */
    public int getImageUrlIndex(String url,List<String> list){
        // Example: url "b" in ["a","b"] gives 1, while url "c" gives 0, the same as a match on the
        // first element, so 0 alone does not prove a match.
        if (!Pub.isStringNotEmpty(url)){
            return 0;
        }
        if (Pub.isListExists(list)){
            // With duplicate URLs, the index of the first match is returned.
            for (int i = 0; i < list.size(); i++) {
                String imageUrl = list.get(i);
                if (TextUtils.equals(url,imageUrl)){
                    return i;
                }
            }
        }
        return 0;
    }

}
