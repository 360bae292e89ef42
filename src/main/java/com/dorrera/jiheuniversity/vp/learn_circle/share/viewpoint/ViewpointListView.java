/*
 * List view contract for viewpoint rows, adding nothing beyond WxListQuickView's list methods.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ViewpointListView extends WxListQuickView<HttpCircleOfFriends> {
}
