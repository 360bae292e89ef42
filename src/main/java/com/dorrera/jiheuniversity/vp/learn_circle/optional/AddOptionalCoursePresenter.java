/*
 * Runs the network calls for the add-course screen and passes results to the attached view. Each
 * request is built as a WxMap, sent through doHttp, and handled by a WxNetWorkSubscriber. Most
 * success handlers stop early when the view is detached or the response is null. The ids request
 * fills SelfCoursePool before it picks the default college, so the first course list shown already
 * reflects membership. The create and delete calls report through a CallBack: the course id on
 * success and null on error.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.agency.card.SelectCollegeView;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.SelfCoursePool;
import com.raltevia.common.base.Pub;

import java.util.List;

public class AddOptionalCoursePresenter extends AppPresenter<AddOptionalCourseView> {
    String learn_id,keyword;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Reads the same "learn_id" key that the activity's show method writes.
        learn_id=getParamsString("learn_id");
    }

    public void userLearnCircleSelfIds(){
        WxMap map=new WxMap();
        map.put("learn_id",learn_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleSelfIds(map), new WxNetWorkSubscriber<HttpListModel<String>>() {
            @Override
            public void onSuccess(HttpListModel<String> httpDataListModel) {
                // When the view is gone or the response is null, the pool is left unchanged and no
                // default college is picked.
                if(getView()==null||httpDataListModel==null){
                    return;
                }
                // The ids are stored before any course list is requested, so the icons drawn in
                // the first list already show which courses are chosen.
                SelfCoursePool.getInstance().putCourseSetWithLearnId(learn_id,httpDataListModel.getData());
                SelectCollegeView.getCollegeList(new CallBack<List<CollegeData>>() {
                    @Override
                    public void call(List<CollegeData> list) {
                        // A null or empty college list means no default is chosen, so the course
                        // list stays empty until the user picks a college in the dialog.
                        if(Pub.isListExists(list)){
                            CollegeData data=list.get(0);
                           getView().showDefaultCollege(data);
                        }
                    }
                });

            }
        });
    }
    public void getCollegeCourse(String college_id){
        WxMap map=new WxMap();
        // Asks for a page size of 100000 for this college, and only the data of the returned page
        // is passed on.
        map.put("per_page","100000");
        map.put("college_id",college_id);
        doHttp(RetrofitClientCompat.getCourseService().getCollegeCourse(map), new AppPresenter<AddOptionalCourseView>.WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> httpCourseDetailHttpListModel) {
                if(getView()==null||httpCourseDetailHttpListModel==null||httpCourseDetailHttpListModel.getData()==null){
                    return;

                }
                // HttpPageModel wraps the page object, and the inner getData holds the course list
                // itself.
                getView().showCollegeCourses(httpCourseDetailHttpListModel.getData().getData());
            }
        });
    }
    /**
     * course_id is final so that the anonymous subscriber can return it; callers treat a non-null
     * result as confirmation that the server accepted the change.
     */
    public void userLearnCircleSelfCreate(final String course_id, final CallBack<String> callBack){
        WxMap map=new WxMap();
        map.put("learn_id",learn_id);
        map.put("course_id",course_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleSelfCreate(map), new WxNetWorkSubscriber<HttpModel<String>>() {
            @Override
            public void onSuccess(HttpModel<String> stringHttpModel) {
               if(callBack!=null){
                   callBack.call(course_id);
               }
            }
            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, and then the callback receives null so the
                // caller can re-enable its control.
                super.onError(e);
                if(callBack!=null){
                 callBack.call(null);
             }
            }
        });
    }
    public void userLearnCircleSelfDelete(final String course_id,final CallBack<String> callBack){
        WxMap map=new WxMap();
        map.put("learn_id",learn_id);
        map.put("course_id",course_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleSelfDelete(map), new WxNetWorkSubscriber<HttpModel<String>>() {
            @Override
            public void onSuccess(HttpModel<String> stringHttpModel) {
                if(callBack!=null){
                    callBack.call(course_id);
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


    public void setKeyword(String keyword){
        this.keyword=keyword;

    }

    /**
     * Sends dest as the "keys" parameter; the view receives the model's data, or null when the
     * model is null or the request fails.
     */
    public void getSearchList(String dest){
        WxMap map=new WxMap();
        map.put("keys",dest);
        doHttp(RetrofitClientCompat.getSearchService().getSearchList(map), new WxNetWorkSubscriber<HttpModel<HttpSearchResult>>() {
            @Override
            public void onSuccess(HttpModel<HttpSearchResult> model) {
                if(getView()==null){
                    return;
                }
                getView().setSearchDetail(model!=null?model.getData():null);

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(getView()==null){
                    return;
                }
                getView().setSearchDetail(null);
            }
        });
    }

}
