/*
 * Extends the base list view with the one callback ActivityDetailPresenter.getActivityDetail uses
 * to deliver the loaded activity, which may be null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail;

import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ActivityDetailView extends WxListQuickView<HttpCircleOfFriends> {
    void setActivityDetail(HttpActivity contentBean);
}
