/*
 * Sends study-circle and user-account requests through doHttp, each wrapped in a
 * WxNetWorkSubscriber whose onSuccess reports the result back. Like and comment results refresh
 * the attached BaseView, and getView() is checked for null before each use. The account calls
 * report through a CallBack supplied by the caller. Request parameters travel in a WxMap built
 * fresh for each call. The class has no fields of its own, so its methods can be called in any
 * order.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class LikeAndCommentPresenter extends AppPresenter<BaseView>{
    @Override
    public void attachView( BaseView view ) {
        super.attachView( view );
    }


    //点赞
    public void setLikeDynamics(HttpCommentModel httpCommentModel) {
        // A null model makes the like a silent no-op: no request is sent and the view is not
        // refreshed.
        if (httpCommentModel == null)
            return;
        // The subscriber is typed for a WxMap payload, but the body is ignored. Success reloads
        // the whole view through onRefresh rather than updating one item.
        doHttp( RetrofitClient.createApi( StudyCircleService.class ).setLikeDynamics( httpCommentModel ), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess( HttpModel response ) {
                if(getView() != null) {
                    getView().onRefresh();
                }
            }
        } );
    }

    //评论
    public void addComment(HttpCommentModel httpCommentModel) {
        // Unlike setLikeDynamics, there is no null guard here, so the model is passed to
        // addComment exactly as given.
        doHttp( RetrofitClient.createApi( StudyCircleService.class ).addComment( httpCommentModel ), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess( HttpModel response ) {
                if(getView() != null) {
                    getView().onRefresh();
                }
            }
        } );
    }
    public void setBagOffer(String code_share_log_id,String action,CallBack callBack){
        WxMap map = new WxMap();
        map.put("code_share_log_id",code_share_log_id);
        map.put("action",action);
        // The share-log id and action go as a two-key map. The callback receives true only from
        // onSuccess, so the caller hears nothing when the request fails.
        doHttp( RetrofitClient.createApi( UserService.class ).setBagOffer( map ), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess( HttpModel response ) {
                if(callBack != null) {
                    callBack.call(true);
                }
            }
        } );
    }

    //获取用户名
    public void getUserName (CallBack callBack) {
        WxMap map=new WxMap();
        // An empty map is posted.
        doHttp( RetrofitClient.createApi( UserService.class ).getUserName( map ), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess( HttpModel<WxMap> response ) {
                WxMap model= response.getData();
                // The name comes from the "name" key of the returned data. When the data is null
                // the callback is never called.
                if(callBack != null && model !=null) {
                    String name=model.get("name");
                    callBack.call(name);
                }
            }
        } );
    }
    //设置用户名
    public void setUserName (String name, CallBack callBack) {
        WxMap map=new WxMap();
        map.put("name",name);
        // As with setBagOffer, the callback is called with true on success only.
        doHttp( RetrofitClient.createApi( UserService.class ).setUserName( map ), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess( HttpModel response ) {
                if(callBack != null ) {
                    callBack.call(true);
                }
            }
        } );
    }
    //设置通知全部已读
    public void setAllNotificationRead (String notification_type,String notification_id, CallBack callBack) {
        WxMap map=new WxMap();
        map.put("notification_type",notification_type);
        map.put("notification_id",notification_id);
        doHttp( RetrofitClient.createApi( UserService.class ).setAllNotificationRead( map ), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess( HttpModel response ) {
                if(callBack != null ) {
                    callBack.call(true);
                }
            }
        } );
    }

    //获取用户信息
    public void getUserInfo(CallBack callBack) {
        WxMap map = new WxMap();
        // This uses the doHttpNoLoginErrorMsg variant of doHttp rather than plain doHttp.
        doHttpNoLoginErrorMsg( RetrofitClientCompat.getUserService().getUserInfo(map), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess( HttpModel<User> response ) {
                // The user is cached in Config only when data is present; otherwise the previously
                // cached user stays in place.
                if(response.getData() != null) {
                    Config.setUser(response.getData());
                }
                if(callBack != null) {
                    callBack.call(true);
                }
            }

            @Override
            public void onError( Throwable e ) {
                super.onError( e );
                // The callback also receives true on error. It therefore signals that the request
                // finished, not that it succeeded. Config is updated only on the success path.
                if(callBack != null) {
                    callBack.call(true);
                }
            }
        } );
    }

    //获取讲师中心信息
    public void getTeacherIndex(CallBack callBack) {
        WxMap map = new WxMap();
        map.put("type","1");
        doHttp( RetrofitClientCompat.getLecturerService().getIndex(map), new WxNetWorkSubscriber<HttpModel<HttpLecturerCenter>>() {
            @Override
            public void onSuccess( HttpModel<HttpLecturerCenter> response ) {
                // The callback gets the lecturer-center data, which may itself be null. On error
                // it gets null, so null covers both an empty result and a failure.
                if(callBack != null) {
                    callBack.call(response.getData());
                }
            }

            @Override
            public void onError( Throwable e ) {
                super.onError( e );
                if(callBack != null) {
                    callBack.call(null);
                }
            }
        } );
    }

}
