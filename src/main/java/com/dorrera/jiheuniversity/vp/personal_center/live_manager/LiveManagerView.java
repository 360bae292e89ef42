/*
 * Callbacks from LiveManagerPresenter: whether single courses may be created, and the raw
 * "is_teacher" string from the server.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.raltevia.common.base.BaseView;

public interface LiveManagerView extends BaseView<HttpLiveRoomManager> {
    void canCreateSingCourse(boolean canCreateSingCourse);
    void setIsTeacher(String isTeacher);

}
