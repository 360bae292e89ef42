/*
 * Runs the network calls of EditChildAgencyActivity and reports back through EditChildAgencyView.
 * getRoleList counts enabled roles for setRoleCount, and getInviteInfo fetches invite details for
 * setInviteInfo. addChildAgency and saveChildAgency both post agent_id, role_name and shared_money
 * to updateChildAgency. After either write succeeds the screen closes and three refresh actions
 * are broadcast.
 */
package com.dorrera.jiheuniversity.vp.agency.child.edit;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.ChildAgencyService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.List;

public class EditChildAgencyPresenter extends AppPresenter<EditChildAgencyView> {

    /**
     * 查询角色列表
     */
    public void getRoleList() {
        WxMap map = WxMap.getBusinessWxMap();
        // Sends is_page as "0" along with the business map; only the inner list of the page model
        // is read below.
        map.put("is_page", "0");
        HttpPackage<HttpPageModel<ChildRoleBean>> httpPackage = HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getChildAgencyRole(map));
        httpPackage.subscribe(new BaseNetWorkObserver<HttpPageModel<ChildRoleBean>>() {
            @Override
            protected BaseView getAttachedView() {
                return getHoldingActivity();
            }

            @Override
            public void onSuccess(HttpPageModel<ChildRoleBean> model) {
                if (model != null && model.getData() != null) {
                    List<ChildRoleBean> list = model.getData().getData();
                    // Only roles whose getIsEnable is true are counted, so three roles with one
                    // disabled give 2. A null or empty list gives 0, which makes the view show its
                    // no-role toast.
                    int roleCount = 0;
                    if (Pub.isListExists(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsEnable()) {
                                roleCount++;
                            }
                        }
                    }
                    // Not reached when the response or its page wrapper is null, so in that case
                    // neither the toast nor the picker appears.
                    getView().setRoleCount(roleCount);
                }
            }
        });
        // Turns off the loading view for this request before the subscribe call that follows.
        httpPackage.setCanShowLoadingView(false);
        httpPackage.subscribe();

    }

    /**
     * 添加子代理
     */
    public void addChildAgency(InviteChileBean childBean, String mobile, String roleName, String money) {
        WxMap map = WxMap.getBusinessWxMap();
        // The typed amount goes through Pub.getYuanToFenNoDis before sending, pairing with the
        // Pub.getFenToYuan used for display in the activity.
        String moneyFen = Pub.getYuanToFenNoDis(money);
        map.put("agent_id", childBean.getAgent_id());
        map.put("role_name", roleName);
        map.put("shared_money", moneyFen);
        // Adding uses the same updateChildAgency endpoint as editing; only the source of agent_id
        // differs.
        doHttp(RetrofitClientCompat.getChildAgencyService().updateChildAgency(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() != null && model != null) {
                    // Finishes the activity first, then sends the three refresh actions in this
                    // order.
                    getHoldingActivity().finish();
                    notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_SUCCESS);
                    notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_INFO_SUCCESS);
                    notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_LIST_SUCCESS);
                }
            }
        });
    }

    /**
     * 修改子代理
     */
    public void saveChildAgency(ChildBean childBean, String mobile, String roleName, String money) {
        WxMap map = WxMap.getBusinessWxMap();
        map.put("agent_id", childBean.getAgent_id());
        map.put("role_name", roleName);
        map.put("shared_money", Pub.getYuanToFenNoDis(money));
        // Builds the service through RetrofitClient.createApi rather than RetrofitClientCompat.
        // The request body is built the same way as in addChildAgency.
        doHttp(RetrofitClient.createApi(ChildAgencyService.class).updateChildAgency(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                getHoldingActivity().finish();
                notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_SUCCESS);
                notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_INFO_SUCCESS);
                notifyOtherOnRefresh(WxAction.EDIT_CHILD_AGENCY_LIST_SUCCESS);
            }
        });
    }

    /**
     * 获取邀请的信息
     */
    public void getInviteInfo(InviteChileBean childBean) {
        WxMap map = WxMap.getBusinessWxMap();
        // Only invite_id is sent. The returned bean replaces the activity's copy only when its
        // data is non-null.
        map.put("invite_id", childBean.getInvite_id());
        doHttp(RetrofitClientCompat.getChildAgencyService().getChildAgencyInvite(map), new WxNetWorkSubscriber<HttpModel<InviteChileBean>>() {
            @Override
            public void onSuccess(HttpModel<InviteChileBean> model) {
                if (getView() != null && model != null && model.getData() != null) {
                    getView().setInviteInfo(model.getData());
                }

            }
        });
    }
}
