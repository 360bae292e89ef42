/*
 * Declares the callbacks PersonalCenterPresenter uses to hand server results to the personal
 * center screen. Most of them receive the reply's data object as it is.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.model.personal_center.UserPointModel;
import com.dorrera.jiheuniversity.vp.personal_center.agency_student.StudentBean;
import com.raltevia.common.base.BaseView;

/**
 * desc   : 我的v层
 */

public interface PersonalCenterView extends BaseView<Object> {
    /**
     * Receives the raw "is_teacher" string from the reply.
     */
    void setIsTeacher(String isTeacher);

    /**
     * Receives the raw "exists" string from the unread check.
     */
    void setUnreadMessage(String readMessage);

    void setLiveRoomMessage(HttpLiveRoomManager liveRoomManager);

    void setModelInviter(InviterModel inviterModel);

    /**
     * Can be called several times in one refresh, by the user info, card info, points and error
     * paths.
     */
    void setRefreshOk();

    void setPopData(User data);

    void setUserCardInfo(UserCardInfo userCardInfo);

    void setPointInfo(UserPointModel pointModel);

    /**
     * Can receive null when the reply is empty.
     */
    void setHeadData(StudentBean model);

    void showDailySign(String image);

    /**
     * True when the order count reply has non-empty dates.
     */
    void isBuy(boolean buy);
}
