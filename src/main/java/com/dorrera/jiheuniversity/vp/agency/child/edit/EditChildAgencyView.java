/*
 * Callbacks from EditChildAgencyPresenter: the enabled-role count after a role query, and the
 * invite details after a fetch.
 */
package com.dorrera.jiheuniversity.vp.agency.child.edit;

import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.raltevia.common.base.BaseView;

public interface EditChildAgencyView extends BaseView<Object> {
    void setRoleCount(int count);

    void setInviteInfo(InviteChileBean inviteChileBean);
}
