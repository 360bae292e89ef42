/*
 * Callbacks that AddChildAgencyPresenter uses to push server results to the screen: mobile and
 * share-money alerts, user lookup, add success, enabled role count, and invite details.
 */
package com.dorrera.jiheuniversity.vp.agency.child.add;

import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.raltevia.common.base.BaseView;

public interface AddChildAgencyView extends BaseView<Object> {
    void setAlertInfo(String message, String mobile);

    void setShareMoneyAlert(String message, String shareMoney);

    void addChildAgencySuccess(int type, String inviteId);

    void setUserInfo(User user);

    void setRoleCount(int roleCount);

    void setInviteInfo(InviteChileBean bean);
}
