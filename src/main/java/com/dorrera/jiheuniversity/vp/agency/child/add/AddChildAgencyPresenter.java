/*
 * Presenter for the add-sub-agency screen. Each public method builds a business WxMap, calls one
 * endpoint of the child-agency service and passes the reply to the attached AddChildAgencyView.
 * Every callback checks getView() for null, so replies arriving after the view has gone are
 * dropped. Share-money and mobile checks report problems only through the server's 300-code error
 * path. A successful add also notifies other screens with an action constant.
 */
package com.dorrera.jiheuniversity.vp.agency.child.add;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ChildAgencyInviteModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.common.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

public class AddChildAgencyPresenter extends AppPresenter<AddChildAgencyView> {


    /**
     * 获取邀请信息
     *
     * @param inviteChileBean
     */
    public void getInviteInfo(InviteChileBean inviteChileBean) {
        WxMap map =  WxMap.getBusinessWxMap();

        // Only the invite id from the passed bean is sent; a null bean would fail here before any
        // request is made.
        map.put("invite_id",inviteChileBean.getInvite_id());
        Observable<HttpModel<InviteChileBean>> observable = RetrofitClientCompat.getChildAgencyService().getChildAgencyInvite(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<InviteChileBean>>() {
            @Override
            public void onSuccess(HttpModel<InviteChileBean> result) {
                // The view is updated only when the reply carries data; an empty reply leaves the
                // screen unchanged.
                if (getView() != null && result != null && result.getData() != null) {
                    getView().setInviteInfo(result.getData());
                }
            }
        });
    }

    /**
     * Validates a share amount typed in yuan. A non-empty value is converted with
     * Pub.getYuanToFenNoDis and checked on the server. An empty value skips the request and clears
     * the alert at once.
     */
    public void checkShareMoney(String shareMoney) {
        if (!TextUtils.isEmpty(shareMoney)) {
            WxMap map =  WxMap.getBusinessWxMap();
            map.put("shared_money", Pub.getYuanToFenNoDis(shareMoney));
            Observable<HttpModel<User>> observable = null;
            observable = RetrofitClientCompat.getChildAgencyService().getShareMoneyTips(map);
            doHttpNoLoading(observable, new WxNetWorkSubscriber<HttpModel<User>>() {
                @Override
                protected void onError300Code(BaseEntity baseEntity) {
                    if (getView() != null) {
                        getView().setShareMoneyAlert(baseEntity.getMessage(), shareMoney);
                    }
                }

                @Override
                public void onSuccess(HttpModel<User> result) {
                }
            });
        } else {
            // Passing an empty message for an empty amount lets the view clear any alert left from
            // an earlier value.
            if (getView() != null) {
                getView().setShareMoneyAlert("", shareMoney);
            }
        }
    }

    /**
     * Despite its name, this checks the mobile number. It sends only "mobile" to checkMobile and
     * reports the matching user or a 300-code alert.
     */
    public void checkNickname(final String mobile) {
        WxMap map =  WxMap.getBusinessWxMap();

        map.put("mobile", mobile);
        Observable<HttpModel<User>> observable = null;
        observable = RetrofitClientCompat.getChildAgencyService().checkMobile(map);
        doHttpNoLoading(observable, new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> result) {
                if (getView() != null) {
                    // setUserInfo is still called with null when the reply has no data, so the
                    // view can reset fields for an unknown number.
                    User model = null;
                    if (result != null && result.getData() != null) {
                        model = result.getData();
                    }
                    getView().setUserInfo(model);
                }
            }

            @Override
            protected void onError300Code(BaseEntity baseEntity) {
                if (getView() != null) {
                    getView().setAlertInfo(baseEntity.getMessage(), mobile);
                }
            }
        });
    }

    // 添加分销
    public void addChildAgency(final int from, final InviteChileBean bean, final String mobile, final String roleName, String shareMoney) {
        WxMap map =  WxMap.getBusinessWxMap();

        // The amount is converted the same way as in checkShareMoney, so the check and the add
        // send the same value.
        String money = Pub.getYuanToFenNoDis(shareMoney);
        map.put("mobile", mobile);
        map.put("role_name", roleName);
        map.put("shared_money", money);
        // invite_id is optional. Without a bean the request creates a new invite, and the returned
        // invite id is passed on either way.
        if (bean != null) {
            map.put("invite_id", bean.getInvite_id());
        }
        Observable<HttpModel<ChildAgencyInviteModel>> observable = RetrofitClientCompat.getChildAgencyService().addChildAgency(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<ChildAgencyInviteModel>>() {
            @Override
            public void onSuccess(HttpModel<ChildAgencyInviteModel> result) {
                // The view is told of success, and other screens are notified, only when the reply
                // carries data and the view is still attached.
                if (getView() != null && result != null && result.getData() != null) {
                    String inviteId = result.getData().getInvite_id();
                    // 添加成功
                    getView().addChildAgencySuccess(from, inviteId);
                    // 添加成功刷新
                    notifyOtherOnRefresh(WxAction.ADD_AGENCY_SUCCESS);
                }
            }
        });
    }

    /**
     * Counts the enabled sub-agency roles. is_page "0" requests the roles without paging. Example:
     * roles flagged enabled, disabled, enabled give a count of 2. An empty list reports 0, and a
     * reply with no data reports nothing.
     */
    public void getRoleList() {
        WxMap params = WxMap.getBusinessWxMap();
        params.put("is_page", "0");
        HttpPackage hp = HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getChildAgencyRole(params));
        // This request uses HttpPackage directly rather than doHttp, so it supplies its own
        // attached view through getAttachedView.
        hp.subscribe(new BaseNetWorkObserver<HttpPageModel<ChildRoleBean>>() {
            @Override
            public void onSuccess(HttpPageModel<ChildRoleBean> model) {
                if (model != null && model.getData() != null) {
                    List<ChildRoleBean> list = model.getData().getData();
                    int roleCount = 0;
                    if (Pub.isListExists(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsEnable()) {
                                roleCount++;
                            }
                        }
                    }
                    if (getView() != null) {
                        getView().setRoleCount(roleCount);
                    }
                }
            }

            @Override
            protected BaseView getAttachedView() {
                return getHoldingActivity();
            }
        });
        // The loading view is switched off after the observer is registered and before the final
        // no-argument subscribe().
        hp.setCanShowLoadingView(false);
        hp.subscribe();
    }


}
