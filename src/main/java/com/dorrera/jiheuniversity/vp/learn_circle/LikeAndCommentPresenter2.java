/*
 * Sends circle comments and likes, and reports each success to a LikeAndCommentView. Each report
 * carries the list position the caller passed in, so the view can update that single item instead
 * of reloading. The anonymous subscriber captures the position and hands it back unchanged.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCommentInfo;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class LikeAndCommentPresenter2 extends AppPresenter<LikeAndCommentView>{

    //评论
    public void addComment(HttpCommentModel httpCommentModel, final int position) {
        doHttp( RetrofitClient.createApi( StudyCircleService.class ).addCicleComment( httpCommentModel ),
                new WxNetWorkSubscriber<HttpModel<HttpCommentInfo>>() {
                    @Override
                    public void onSuccess( HttpModel<HttpCommentInfo> response ) {
                        // Nothing is reported if the view is detached, the response is null, or
                        // the response carries no HttpCommentInfo. The view receives only the
                        // HttpComment inside that HttpCommentInfo.
                        if(getView() != null && response != null) {
                            HttpCommentInfo httpCommentInfo = response.getData();
                            if(httpCommentInfo != null) {
                                getView().commentSuccess(position, httpCommentInfo.getHttpComment());
                            }
                        }
                    }
        } );
    }

    //点赞
    public void setLikeDynamics(HttpCommentModel httpCommentModel, final int position) {
        // A null model sends no request and never calls likeSuccess.
        if ( httpCommentModel == null )
            return;
        doHttp( RetrofitClient.createApi( StudyCircleService.class ).setLikeDynamics( httpCommentModel ),
                new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                @Override
                public void onSuccess( HttpModel response ) {
                    if(getView() != null) {
                        getView().likeSuccess(position);
                    }
                }
        } );
    }
}
