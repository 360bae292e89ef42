/*
 * Loads one live room's management figures by room id and hands them to the view. It also formats
 * the remaining-traffic figure for display. newInstance packs the room id that handleArguments
 * reads back, so the arguments must be handled before getLiveRoom runs.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 描述：直播间管理（收入、课程、粉丝、流量）
 */
public class LiveRoomManagerPresenter extends AppPresenter<LiveRoomManagerView> {

    private String roomId;

    public static LiveRoomManagerFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        LiveRoomManagerFragment fragment = new LiveRoomManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        roomId = getParamsString("room_id");
    }

    public void getLiveRoom() {
        WxMap map = new WxMap();
        map.put("room_id", roomId);
        // Asks the room endpoint to include course statistics along with the room itself.
        map.put("with_course_stat", "1");
        doHttp(RetrofitClient.createApi(UserService.class).getRoomShow(map), new WxNetWorkSubscriber<HttpModel<HttpLiveRoomManager>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveRoomManager> model) {
                // The data is passed on even when null, so the view must handle a null model.
                if (getView() != null) getView().setRoomManager(model.getData());
            }
        });
    }

    /** Remaining traffic arrives in MB; shown in G from 1024 MB up. */
    public String getFileSize(String trafficLeft) {
        double mb = Pub.GetDouble(trafficLeft);
        // For example, "512" gives 512.00M and "1536" gives 1.50G; the format uses the default
        // locale, so the decimal separator can vary.
        return mb >= 1024 ? String.format("%.2fG", mb / 1024) : String.format("%.2fM", mb);
    }
}
