/*
 * Callbacks that PunchCardIndexPresenter calls with its results: circle detail, circle messages,
 * red-dot status with its users, and membership status with its expiry time.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface PunchCardIndexView extends BaseView<Object> {
    /**
     * 显示详情
     */
    void showDetail(LearnCircleDetail detail);

    void showLearnMsg(WxMap map);

    void isShowRedCircle(String status, List<User> list);

    void setUserVipStatus(String status, String expiredTime);


}
