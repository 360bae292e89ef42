/*
 * Callbacks, beyond BaseView's, through which the info presenter reports a created invite and
 * loaded invite details.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info;

import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.raltevia.common.base.BaseView;

public interface ChildAgencyInfoView extends BaseView<Object> {
    void addChildAgencySuccess(int type , String token);
    void setInviteInfo(InviteChileBean data);
}
