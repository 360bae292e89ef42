/*
 * Contract MoreActionPresenter uses to push results to its screen: circle detail, the user's
 * status string and the two red-dot flags for member review and shared courses.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action;

import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

public interface MoreActionView extends BaseView<NullModel> {

    void showDetail(LearnCircleDetail learnCircleDetail);

    void setUserStatus(String status);

    void isShowRedCircle(String isShow);

    void isShowShareCourseRed(String isShow);
}
