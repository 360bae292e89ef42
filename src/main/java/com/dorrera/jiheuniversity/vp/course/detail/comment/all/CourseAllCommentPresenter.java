/*
 * Drives a screen that shows one course comment as a header above a paged list of its replies. It
 * also sends the reply, delete, like and add-to-study requests made from that screen.
 * handleArguments must run first: it reads the comment passed under "model" and keeps its course
 * id, which the later requests use. The base list presenter calls setMap, getObservable and
 * getSubscriber to build each page request and send the result to setList, while getDetail loads
 * the header on its own. Writes that succeed broadcast ADD_COMMENT_SUCCESS through
 * notifyOtherOnRefresh, then either reload the view or update one row.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment.all;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseAllCommentView;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CourseAllCommentPresenter extends WxListQuickPresenter<CourseAllCommentView> {

    /**
     * Comment passed in the arguments; its id keys both the header detail request and every reply
     * page request.
     */
    private HttpCourseComment model;
    private String courseId;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The cast assumes the "model" argument is an HttpCourseComment. courseId is copied out
        // here so that addStudy and deleteComment can read it directly.
        model = (HttpCourseComment) getParams("model");
        courseId = model.getCourse_id();
    }

    public void getDetail(){
        WxMap map=new WxMap();
        map.put("id",model.getId());
        CourseService courseService = RetrofitClientCompat.getCourseService();
        // No loading indicator is used; the header fills in whenever the reply arrives.
        doHttpNoLoading(courseService.getReplyDetail(map), new WxNetWorkSubscriber<HttpModel<HttpCourseComment>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseComment> model) {
                // Here model is the response, which hides the field. The view may have been
                // detached before the reply came back, so the view and the response are both
                // checked before use.
                if (getView() == null||model==null)return;
                getView().setHeadDetail(model.getData());
            }
        });
    }

    @Override
    protected void setMap(WxMap map) {
        // Every page request carries the comment id, so the server returns replies to this one
        // comment only.
        map.put("id", model.getId());
    }

    @Override
    protected Observable getObservable(WxMap map) {
        CourseService courseService = RetrofitClientCompat.getCourseService();
        return courseService.getReplyList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore,boolean isRefresh) {
        // The two flags are captured so that setList can tell an appended page from a fresh load.
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseReplay>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseReplay> model) {
                if (getView() == null) return;
                // A missing response or a missing page body reaches setList as null, not as an
                // empty list, so the view decides how an empty or failed page looks.
                getView().setList(model == null || model.getData() == null ? null : model.getData().getData(), isLoadMore);
            }
        };
    }

    /**
     * 添加学习
     */
    public void addStudy() {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        // Uses doHttp rather than the NoLoading variant used by the comment requests.
        doHttp(RetrofitClient.createApi(CourseService.class).addStudy(map),
                new WxNetWorkSubscriber<HttpModel>() {
                    @Override
                    public void onSuccess(HttpModel model) {
                        if (getView() == null) return;
                        getView().addStudySuccess();
                        // After the view is told, a toast confirms that the course was added.
                        ToastTool.showShort("课程已加入我的课程-待学习课程");
                    }
                });
    }

    /**
     * The courseId parameter hides the field, so the caller's value is sent, not the one read from
     * the arguments. root, parent and dialog place the new reply in the thread, and atCustomerId
     * is sent as the mentioned user.
     */
    public void addComment(String courseId, String root, String parent, String dialog, String message, String atCustomerId) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("root", root);
        map.put("parent", parent);
        map.put("dialog", dialog);
        map.put("message", message);
        map.put("at_customer_id", atCustomerId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).addReply(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null) return;
                // Other screens are told to refresh first, then this screen reloads its list and
                // reports success.
                notifyOtherOnRefresh(WxAction.ADD_COMMENT_SUCCESS);
                getView().onRefresh();
                getView().addCommentSuccess();
            }
        });
    }

    /**
     * index is not read; only commentPosition reaches the view, and the reply's id picks what is
     * deleted.
     */
    public void deleteComment(int index, int commentPosition, HttpCourseReplay replay) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("id", replay.getId());
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).deleteComment(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null) return;
                notifyOtherOnRefresh(WxAction.ADD_COMMENT_SUCCESS);
                getView().onRefresh();
                // The list is reloaded first, then the view gets the position of the removed
                // comment.
                getView().deleteCommentSuccess(commentPosition);
            }
        });
    }

    /**
     * An index of -1 means no row is known for this reply, so the whole list reloads; any other
     * index updates just that row through addLikeSuccess.
     */
    public void addLike(HttpCourseReplay mCurrentModel, int index) {
        WxMap map = new WxMap();
        map.put("id", mCurrentModel.getId());
        doHttp(RetrofitClientCompat.getCourseService().addLike(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null) return;
                notifyOtherOnRefresh(WxAction.ADD_COMMENT_SUCCESS);
                if (index != -1) {
                    getView().addLikeSuccess(mCurrentModel, index);
                } else {
                    getView().onRefresh();
                }
            }
        });
    }

    public String getCourseId() {
        return courseId;
    }
}
