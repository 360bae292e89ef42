/*
 * A paged list view of circle posts, plus one callback that takes a list of them for the sharers'
 * images.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.document;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface DocumentListView extends WxListQuickView<HttpCircleOfFriends> {
    void setShareUserImage(List<HttpCircleOfFriends> data);
}
