/*
 * Callbacks TrendsListPresenter uses to push the circle header, the user's membership status, the
 * join result and the circle info into the list screen, on top of the base list view's setList.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface TrendsListView extends WxListQuickView<HttpCircleOfFriends> {
    void setCircleArea(String title, String image);

    void setUserStatus(String status, String expiredTime);

    void setJoinStatus(String status, String orderId);

    void setCircleInfo(HttpCircleInfo circleInfo);
}
