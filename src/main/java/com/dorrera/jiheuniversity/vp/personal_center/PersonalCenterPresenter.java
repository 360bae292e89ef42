/*
 * Loads the data for the personal center ("我的") screen and pushes it into a PersonalCenterView.
 * Each method builds a request map, sends it through doHttp (with a loading indicator) or
 * doHttpNoLoading, and checks getView() for null in its callback because the view can detach
 * before the reply arrives. getUserInfo is the central call: on success it saves the user in
 * Config and then chains getCardInfo, getMyPoint and, for agents, getHeadData. It also starts
 * three more requests straight away. Several callbacks call setRefreshOk, so the first one to
 * finish can end the refresh.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.model.personal_center.UserPointModel;
import com.dorrera.jiheuniversity.vp.agency.AgencyCenterActivity;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.agency_student.StudentBean;
import com.dorrera.jiheuniversity.vp.personal_center.area.PersonalAreaActivity;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * desc   : 我的 p层
 */

public class PersonalCenterPresenter extends AppPresenter<PersonalCenterView> {

    /**
     * 是否有最新通知消息 未读
     */
    public void unReadCheck() {
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClient.createApi(UserService.class).unReadCheck(wxMap), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                if (getView() == null) {
                    return;
                }
                // With no data the unread indicator keeps its previous state.
                if (result.getData() == null) {
                    return;
                }
                WxMap wxExtMap = result.getData();
                // The raw "exists" value goes to the view, which decides what it means.
                getView().setUnreadMessage(wxExtMap.get("exists"));
            }
        });
    }

    public void getRoomShow() {
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClient.createApi(UserService.class).getRoomShow(wxMap), new WxNetWorkSubscriber<HttpModel<HttpLiveRoomManager>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveRoomManager> result) {
                if (getView() == null) {
                    return;
                }
                // The data goes through without a null check, so setLiveRoomMessage can receive
                // null.
                getView().setLiveRoomMessage(result.getData());
            }
        });
    }

    public void getCardInfo() {
        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserCardInfo(wxMap), new WxNetWorkSubscriber<HttpModel<UserCardInfo>>() {
            @Override
            public void onSuccess(HttpModel<UserCardInfo> result) {
                if (getView() != null && result != null) {
                    UserCardInfo data = result.getData();
                    // The card's status is overwritten with the cached user's status. getUserInfo
                    // saves the user before it calls this method, so the status matches the user
                    // it just loaded.
                    if (data != null && Config.getUser() != null) {
                        data.setStatus(Config.getUser().getStatus());
                    }
                    getView().setUserCardInfo(data);
                }
                // The refresh ends even when the result or its data is null.
                if (getView() != null) {
                    getView().setRefreshOk();
                }
            }
        });
    }

    /**
     * 获取用户信息及相关数据
     */
    public void getUserInfo() {
        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserInfo(wxMap), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> result) {
                if (getView() != null) {
                    if (result == null) {
                        return;
                    }
                    if (result.getData() == null) {
                        return;
                    }
                    // The user is saved before the chained calls because getCardInfo reads
                    // Config.getUser() for the status.
                    Config.setUser(result.getData());
                    getView().setData(result.getData());
                    getView().setRefreshOk();
                    getView().setPopData(result.getData());
                    getCardInfo();
                    getMyPoint();
                    // The student head data is only requested when Config.isAgent() is true, and
                    // for anyone else setHeadData is never called.
                    if (Config.isAgent()) {
                        getHeadData();
                    }
                }
            }

            // A failed user request still ends the refresh, and none of the chained requests run.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().setRefreshOk();
                }
            }
        });
        // This request and the two after it start at once, without waiting for the user info, and
        // their replies can arrive in any order.
        WxMap wxMap2 = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getInviteList(wxMap2), new WxNetWorkSubscriber<HttpModel<InviterModel>>() {
            @Override
            public void onSuccess(HttpModel<InviterModel> result) {
                if (getView() == null) {
                    return;
                }
                if (result == null) {
                    return;
                }
                getView().setModelInviter(result.getData());
            }
        });
        WxMap wxMap3 = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getIsTeacher(wxMap3), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                if (getView() == null) {
                    return;
                }
                // Without data, setIsTeacher is not called and the view keeps its previous teacher
                // state.
                if (result == null || result.getData() == null) {
                    return;
                }
                getView().setIsTeacher(result.getData().get("is_teacher"));
            }
        });

        WxMap wxMap4 = new WxMap();
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getUserOrderCount(wxMap4), new WxNetWorkSubscriber<HttpModel<HttpUserCount>>() {
            @Override
            public void onSuccess(HttpModel<HttpUserCount> result) {
                if (result == null) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                // A purchase counts as made when dates is non-empty. For example, "" or null gives
                // false and any text gives true.
                boolean buy = !TextUtils.isEmpty(result.getData().getDates());
                if (getView() != null) {
                    getView().isBuy(buy);
                }
            }
        });
    }

    public void getMyPoint() {
        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getMyPoint(wxMap), new WxNetWorkSubscriber<HttpModel<UserPointModel>>() {
            @Override
            public void onSuccess(HttpModel<UserPointModel> result) {
                // A null result skips setPointInfo but, as in getCardInfo, still ends the refresh.
                if (getView() != null && result != null) {
                    getView().setPointInfo(result.getData());
                }
                if (getView() != null) {
                    getView().setRefreshOk();
                }
            }
        });
    }

    public void getHeadData() {
        // This call uses getBusinessWxMap instead of an empty WxMap like the other requests.
        WxMap wxMap = WxMap.getBusinessWxMap();
        doHttp(RetrofitClientCompat.getAgencyService().getStudentData(wxMap), new WxNetWorkSubscriber<HttpModel<StudentBean>>() {
            @Override
            public void onSuccess(HttpModel<StudentBean> result) {
                if (getView() != null) {
                    // A null result is passed to the view as null, so setHeadData must accept
                    // null.
                    getView().setHeadData(result == null ? null : result.getData());
                }
            }
        });
    }

    /**
     * 更新代言人信息
     */
    @Deprecated
    public void updateSpokenman() {
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClientCompat.getUserService().setUserUpdate(wxMap), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> result) {
                if (getView() != null) {
                    // After the update, the view is asked to reload itself instead of being sent
                    // the reply.
                    getView().onRefresh();
                }
            }
        });
    }

    /**
     * 获取每日签到
     */
    public void getDailySignToday() {
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClient.createApi(UserService.class).getDailySignTody(wxMap), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                // Nothing is shown unless the reply has data. The "image" value is passed through
                // as it is.
                if (getView() != null && result != null && result.getData() != null) {
                    String image = result.getData().get("image");
                    getView().showDailySign(image);
                }
            }
        });
    }

    /**
     * A type of "10" opens the agency center at once with no request. Any other type first asks
     * the server for the user's area.
     */
    public void getArea(final String type) {
        if(TextUtils.equals(type,"10")){
            AgencyCenterActivity.show(getHoldingActivity(),type);
        }else {
            WxMap wxMap = new WxMap();
            doHttp(RetrofitClientCompat.getUserService().getArea(wxMap), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                @Override
                public void onSuccess(HttpModel<WxMap> result) {
                    if (getView() != null) {
                        // The agency center opens when data is null or area_id is non-empty. Only
                        // a null result or an empty area_id opens the area page. For example, data
                        // {area_id: ""} opens the area page, and null data opens the agency
                        // center.
                        if (result != null && (result.getData() == null || !TextUtils.isEmpty(result.getData().get("area_id")))) {
                            AgencyCenterActivity.show(getHoldingActivity(), type);
                        } else {
                            PersonalAreaActivity.showAgency(getHoldingActivity());
                        }
                    }
                }
            });
        }
    }

}
