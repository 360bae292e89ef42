/*
 * Screen callbacks for a list of course replies: the results of adding, deleting and liking a
 * reply, the head comment shown above, and a study action's success.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment;

import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CourseAllCommentView extends WxListQuickView<HttpCourseReplay> {
    void addCommentSuccess();
    void deleteCommentSuccess(int postion);

    void setHeadDetail(HttpCourseComment courseComment);

    void addLikeSuccess(HttpCourseReplay courseComment, int position);

    void addStudySuccess();
}
