/*
 * Screen callbacks for the course comment list: add, like and delete results, the hot-comment
 * header, and the overall comment total.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment;

import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.home.HttpHotComment;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CourseCommentView extends WxListQuickView<HttpCourseComment> {
    void addCommentSuccess();
    void deleteCommentSuccess();
    void setHeadDetail(HttpHotComment courseComment);
    /**
     * The last two values are echoed back from addLike so the view can find the liked row.
     */
    void addLikeSuccess(HttpCourseComment courseComment, int postion, boolean isAdd);
    void setAllTotal(int allTotal);
}
