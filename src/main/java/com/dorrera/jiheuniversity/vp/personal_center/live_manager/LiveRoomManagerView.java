/*
 * Receives one room's management data after each successful load; the value may be null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.raltevia.common.base.BaseView;

public interface LiveRoomManagerView extends BaseView<HttpLiveRoomManager> {
    void setRoomManager(HttpLiveRoomManager manager);
}
