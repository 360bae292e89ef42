/*
 * Loads a course's comments page by page for the comment screen, and sends add, like and delete
 * requests, reporting each success to the view. The course id comes from the fragment arguments
 * and is the only list parameter. Hot comments are fetched separately for the header. Each page
 * response sends its total to the view before the list, and every comment on the page gets
 * is_recommend set to "0" before display.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.home.HttpHotComment;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class CourseCommentPresenter extends WxListQuickPresenter<CourseCommentView> {
    /**
     * Read from the arguments; used by list loading, hot comments and both deletes, while
     * addComment takes its own course id.
     */
    private String courseId;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        courseId = getParamsString("course_id");
    }

    /**
     * Keys match the ones handleArguments reads.
     */
    public static CourseCommentFragment newInstance(String courseId, String sectionId){
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseId);
        bundle.putString("section_id",sectionId);
        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs without a loading indicator; a null model or a detached view leaves the header
     * unchanged.
     */
    public void getHotComment() {
        WxMap map = new WxMap();
        map.put("course_id", courseId);

        doHttpNoLoading(RetrofitClientCompat.getCourseService().getHotReply(map), new WxNetWorkSubscriber<HttpModel<HttpHotComment>>() {
            @Override
            public void onSuccess(HttpModel<HttpHotComment> model) {
                if (getView() == null || model == null){
                    return;
                }
                getView().setHeadDetail(model.getData());
            }
        });
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", courseId);

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getCourseService().getCourseReplies(map);
    }
    

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isSetList) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseComment>>(){
            @Override
            public void onSuccess(HttpPageModel<HttpCourseComment> model) {
                if (getView() == null){
                    return;
                }
                // Falls back to a total of 0 when the model or its data is missing; the list is
                // then null and is still passed to setList.
                getView().setAllTotal(model != null && model.getData() != null ? model.getData().getTotal() : 0);
                List<HttpCourseComment> list = model != null && model.getData() != null ? model.getData().getData() : null;
                if (Pub.isListExists(list)){
                    for (int i = 0; i < list.size(); i++) {
                        // Every comment on the page is reset, whatever the server sent.
                        list.get(i).setIs_recommend("0");
                    }
                }
                // Hands the load-more flag to the view along with the page.
                getView().setList(list, isLoadMore);
            }
        };
    }

    /**
     * All six values are sent as given. Only success reaches the view; errors go to the default
     * subscriber handling.
     */
    public void addComment(String course_id, String root, String parent, String dialog, String message, String at_customer_id){
        WxMap map = new WxMap();
        map.put("course_id", course_id);
        map.put("root", root);
        map.put("parent", parent);
        map.put("dialog", dialog);
        map.put("message", message);
        map.put("at_customer_id", at_customer_id);

        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).addReply(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null){
                    return;
                }
                getView().addCommentSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends only the comment id; position and isHot go back to the view unchanged so it can update
     * the right row.
     */
    public void addLike(HttpCourseComment courseComment, int position, boolean isHot) {
        WxMap map = new WxMap();
        map.put("id", courseComment.getId());
        doHttp(RetrofitClientCompat.getCourseService().addLike(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null){
                    return;
                }
                getView().addLikeSuccess(courseComment, position, isHot);

            }
        });
    }

    /**
     * Sends the stored course id with the comment id; the view is told of success without any
     * position.
     */
    public void deleteComment(int groupPostion, int postion, HttpCourseComment courseComment) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("id", courseComment.getId());
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).deleteComment(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null){
                    return;
                }
                getView().deleteCommentSuccess();
            }
        });
    }


    /**
     * Uses the same delete endpoint and parameters as deleteComment, keyed by the reply's id.
     */
    public void deleteChildComment(int groupPostion, int postion, HttpCourseReplay reply) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("id", reply.getId());
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).deleteComment(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null){
                    return;
                }
                getView().deleteCommentSuccess();
            }
        });
    }
    public String getCourseId(){
        return courseId;
    }
}
