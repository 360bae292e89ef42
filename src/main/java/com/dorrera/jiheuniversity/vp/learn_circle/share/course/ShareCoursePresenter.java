/*
 * Loads and changes the shared courses of one learning circle. setMap builds each list request
 * from learn_id, taken from the arguments, and title, set by setKeyword. getObservable sends the
 * request to the circle-course endpoint. The subscriber shows the list layout and then hands the
 * page's items to the view. setActionSetCourse posts a share or a delete for one course and
 * reports the result to a callback.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ShareCoursePresenter extends WxListQuickPresenter<ShareCourseView> {

     private String learn_id;
     /**
      * Search keyword sent as "title"; it stays null on the course list screen, which never calls
      * setKeyword.
      */
     private String title = null;


      public void setKeyword(String kw){
        title =kw;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        learn_id=getParamsString("learn_id");
    }

    @Override
    protected void setMap(WxMap wxMap) {
            wxMap.put("learn_id",learn_id);
            wxMap.put("title",title);
    }

    @Override
    protected Observable getObservable(WxMap params) {
       return RetrofitClient.createApi(StudyCircleService.class).userLearnCircleShareOnlineCourse(params);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore,boolean refresh) {
       return new AppPresenter<ShareCourseView>.WxNetWorkSubscriber<HttpPageModel<LiveCourseDetail>>(){
           @Override
           public void onSuccess(HttpPageModel<LiveCourseDetail> result) {
               if(getView()!=null){
                   getView().showListLayout();
                   getView().setList(result.getData().getData(),isLoadMore);
               }
           }


       };
    }

    /**
     * As the fragments use it, type "1" shares with isFree sent as is_free, and type "2" deletes
     * with isFree null. Success calls back with "Y", which callers check with BoolEnum.isTrue. An
     * error calls back with null after the base handling, so callers skip their update.
     */
    public void setActionSetCourse(String course_id, final String type,String isFree, final CallBack<String> callBack){
                    WxMap params=new WxMap();
                    params.put("learn_id",learn_id);
                    params.put("course_id",course_id);
                    params.put("type",type);
                    params.put("is_free",isFree);
                    doHttp(RetrofitClient.createApi(StudyCircleService.class).userLearnCircleShareActionSetCourse(params), new AppPresenter<ShareCourseView>.WxNetWorkSubscriber<HttpModel>() {
                        @Override
                        public void onSuccess(HttpModel result) {
                            if(callBack!=null){
                                callBack.call("Y");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callBack.call(null);
                        }
                    });

    }


}
