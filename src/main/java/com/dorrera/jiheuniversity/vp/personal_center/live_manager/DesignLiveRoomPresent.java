/*
 * Saves a live room's name and introduction. newInstance builds DesignLiveRoomFragment with
 * "title", "description" and "room_id" arguments. The fragment reads the first two, and
 * handleArguments here reads "room_id". upDateRoom sends the room id with the new name and intro
 * and, on success, calls upDateSuccess if the view is still attached.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 描述：提供直播间名称和简介设置
 */

public class DesignLiveRoomPresent extends AppPresenter<DesignLiveRoomView> {

    private String roomId;

    /**
     * Lives on the presenter but returns the fragment; its "room_id" key must match the one
     * handleArguments reads.
     */
    public static DesignLiveRoomFragment newInstance(String title,String description, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("room_id", roomId);
        DesignLiveRoomFragment fragment = new DesignLiveRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        roomId = getParamsString("room_id");
    }

    public void upDateRoom(String title,String intro) {
        WxMap map = new WxMap();
        // Sends the id stored by handleArguments, with the new values under "name" and "intro".
        map.put("room_id",roomId);
        map.put("name",title);
        map.put("intro",intro);
        doHttp(RetrofitClient.createApi(UserService.class).updateRoom(map), new AppPresenter<DesignLiveRoomView>.WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                if (getView() != null) getView().upDateSuccess();
            }
        });
    }

}
