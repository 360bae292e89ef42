/*
 * View contract for the room settings screen; upDateSuccess is called after the save request
 * succeeds.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.raltevia.common.base.BaseView;

public interface DesignLiveRoomView extends BaseView<HttpLiveRoomManager>{
    void upDateSuccess();
}
