/*
 * Keeps the room id, the owner customer id and the title flag taken from the fragment arguments,
 * and turns them into HTTP requests for the fragment. isSelf picks the header endpoint in the
 * fragment and the course-list endpoint in getObservable, so both parts of the page follow the
 * same own-room decision. Every response reaches the view only while getView() is non-null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LiveRoomHomePagePresenter extends WxListQuickPresenter<LiveRoomHomePageView> {
    private String roomId = "";
    private String customerId = "";
    private boolean isShowTitle;

    /**
     * Builds the fragment with its arguments. The keys must match the ones handleArguments reads,
     * including "isSHowTitle".
     */
    public static LiveRoomHomePageFragment newInstance(boolean isShowTitle, String room_id, String customerId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSHowTitle", isShowTitle);
        bundle.putString("room_id", room_id);
        bundle.putString("customer_id", customerId);
        LiveRoomHomePageFragment fragment = new LiveRoomHomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        roomId = getParamsString("room_id");
        customerId = getParamsString("customer_id");
        isShowTitle = getParamsBool("isSHowTitle");
    }

    public void getLiveRoom() {
        WxMap map = new WxMap();
        map.put("room_id", roomId);
        map.put("with_course_stat", "1");
        // The own-room request also sends with_course_stat=1; the other-room request below sends
        // only the room id.
        doHttp(RetrofitClient.createApi(UserService.class).getRoomShow(map), new WxNetWorkSubscriber<HttpModel<HttpLiveRoomManager>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveRoomManager> model) {
                if (getView() != null) getView().setRoomMessage(model.getData());
            }
        });
    }

    public void getOtherLiveRoom() {
        WxMap map = new WxMap();
        map.put("room_id", roomId);
        doHttp(RetrofitClient.createApi(UserService.class).getOtherRoomShow(map), new WxNetWorkSubscriber<HttpModel<HttpLiveRoomManager>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveRoomManager> model) {
                if (getView() != null) getView().setRoomMessage(model.getData());
            }
        });
    }

    /**
     * Takes "1" or "2" from the fragment's follow button. On success the view refreshes and so
     * reloads the follow state.
     */
    public void roomSubscribe(String action) {
        WxMap map = new WxMap();
        map.put("room_id", roomId);
        map.put("action", action);
        doHttp(RetrofitClient.createApi(UserService.class).roomSubscribe(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {
                if (getView() != null) getView().onRefresh();
            }
        });
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("room_id", roomId);
        map.put("with_enroll_count", "1");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        UserService rs = RetrofitClient.createApi(UserService.class);
        if (isSelf()) {
            return rs.getRoomCourseList(map);
        } else {
            return rs.getRoomList(map);
        }
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean showLoading) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> model) {
                if (getView() != null) {
                    getView().setCourseTotal(model.getData().getTotal());
                    getView().setList(model.getData().getData(), isLoadMore);
                }
            }
        };
    }

    public boolean isSelf() {
        // Without the title flag the page is always treated as the viewer's own. With it, the page
        // is own only when customerId is non-empty and equals Config.getCustomerId(); for example,
        // an empty customerId makes it false.
        return !isShowTitle || (isShowTitle && Pub.isStringNotEmpty(customerId) && TextUtils.equals(customerId, Config.getCustomerId()));
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }
}
