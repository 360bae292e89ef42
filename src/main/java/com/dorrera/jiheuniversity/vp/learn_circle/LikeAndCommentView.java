/*
 * Success callbacks for a list of HttpCircleOfFriends. Each one carries the position of the item
 * whose like or comment request succeeded.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LikeAndCommentView extends WxListQuickView<HttpCircleOfFriends> {
    void likeSuccess(int position);
    void commentSuccess(int position, HttpComment httpComment);
}
