/*
 * Extends the quick-list view with one callback for the sharer header, which the presenter calls
 * after getUserImageList succeeds.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface LCShareCourseListView extends WxListQuickView<HttpCircleOfFriends> {


    void setShareUserImage(List<HttpCircleOfFriends> data);
}
