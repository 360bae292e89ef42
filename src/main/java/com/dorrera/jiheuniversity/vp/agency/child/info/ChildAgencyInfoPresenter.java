/*
 * Sends the child agency info screen's requests. Each method builds a business parameter map, runs
 * the child agency service call through doHttp and passes the result to ChildAgencyInfoView when a
 * view is attached. Changing a status or adding an invite also broadcasts an action through
 * notifyOtherOnRefresh, so that other screens can reload.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ChildAgencyInviteModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class ChildAgencyInfoPresenter  extends AppPresenter<ChildAgencyInfoView> {

    public void getInviteInfo(InviteChileBean item) {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("invite_id" , item.getInvite_id());
        doHttp(RetrofitClientCompat.getChildAgencyService().getChildAgencyInvite(wxMap) , new WxNetWorkSubscriber<HttpModel<InviteChileBean>>() {
            @Override
            public void onSuccess(HttpModel<InviteChileBean> data) {
                // The view may already be detached, or the response may carry no payload. In
                // either case the result is dropped without notice.
                if(getView() != null && data != null && data.getData() != null) {
                    getView().setInviteInfo(data.getData());
                }
            }
        });
    }

    /**
     *  设置子机构状态
     * @param data
     */
    public void stopChildAgency(ChildBean data) {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("agent_id" , data.getAgent_id());
        // The boolean is mapped to the strings the request expects: true sends "1" and false sends
        // "0".
        if(data.getIsEnable()) {
            wxMap.put("status" , "1");
        }else {
            wxMap.put("status" , "0");
        }
        doHttp(RetrofitClientCompat.getChildAgencyService().setChildAgencyStatus(wxMap) , new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> data) {
                // The screen reloads itself first, then notifies other listeners. Both steps are
                // skipped when the view is gone.
                if(getView() != null ) {
                    getView().onRefresh();
                    notifyOtherOnRefresh(WxAction.SET_AGENCY_STATUS_SUCCESS);
                }
            }
        });
    }

    /**
     *  添加直属子机构邀请
     * @param type  原样回传给 addChildAgencySuccess
     * @param item
     */
    public void addChildAgency(int type , InviteChileBean item , String mobile , String role_name , String sharred_money) {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("mobile" , mobile);
        wxMap.put("role_name" , role_name);
        wxMap.put("shared_money" , sharred_money);
        // With no item, the request is sent without invite_id.
        if(item != null) {
            wxMap.put("invite_id" , item.getInvite_id());
        }
        doHttp(RetrofitClientCompat.getChildAgencyService().addChildAgency(wxMap) , new WxNetWorkSubscriber<HttpModel<ChildAgencyInviteModel>>() {
            @Override
            public void onSuccess(HttpModel<ChildAgencyInviteModel> data) {
                if(getView() != null && data != null && data.getData() != null) {
                    // The returned invite_id is passed on as the view's token argument.
                    String code = data.getData().getInvite_id();
                    getView().addChildAgencySuccess(type ,  code);
                    notifyOtherOnRefresh(WxAction.ADD_AGENCY_SUCCESS);
                }
            }
        });
    }

    /**
     * Same request as the ChildBean overload, for callers that hold an invite instead of an
     * agency.
     */
    public void stopChildAgency(InviteChileBean data) {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("agent_id" , data.getAgent_id());
        if(data.getIsEnable()) {
            wxMap.put("status" , "1");
        }else {
            wxMap.put("status" , "0");
        }
        doHttp(RetrofitClientCompat.getChildAgencyService().setChildAgencyStatus(wxMap) , new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> data) {
                if(getView() != null ) {
                    getView().onRefresh();
                    notifyOtherOnRefresh(WxAction.SET_AGENCY_STATUS_SUCCESS);
                }
            }
        });
    }

    public void getInfo(ChildBean data) {
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("agent_id" , data.getAgent_id());
        doHttp(RetrofitClientCompat.getChildAgencyService().getChildAgencyInfo(wxMap) , new WxNetWorkSubscriber<HttpModel<ChildBean>>() {
            @Override
            public void onSuccess(HttpModel<ChildBean> data) {
                if(getView() != null ) {
                    // Unlike the other callbacks, setData is called even when the response is
                    // null, and it receives null.
                    getView().setData(data != null ? data.getData() : null);
                }
            }
        });
    }
}
