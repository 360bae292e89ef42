/*
 * Callbacks the presenter uses to push the member profile, the circle detail and the tab settings
 * into the page.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.raltevia.common.base.BaseView;

public interface LCPersonalView extends BaseView<Object> {
    void showUserInfo(WxMap data);
    void showDetail(LearnCircleDetail data);
    void showLearnMsg(WxMap data);
}
