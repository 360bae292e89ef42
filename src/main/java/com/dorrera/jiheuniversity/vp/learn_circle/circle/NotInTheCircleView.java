/*
 * Callbacks the presenter uses to push circle info, not-joined info, the join result (status and
 * order id) and the user's status with expiry time onto the not-joined screen.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.circle;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.raltevia.common.base.BaseView;

public interface NotInTheCircleView extends BaseView<HttpCircleInfo> {

    void setNotJoinCircleInfo(HttpNotJoinCircle data);

    void setCircleInfo(HttpCircleInfo data);

    void setJoinStatus(String status, String orderId);

    void setUserStatus(String status, String expiredTime);
}
