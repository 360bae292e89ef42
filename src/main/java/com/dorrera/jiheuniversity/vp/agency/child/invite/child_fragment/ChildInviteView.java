/*
 * View contract for one invite-list tab, whose rows are InviteChileBean records passed in through
 * setList.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite.child_fragment;

import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildInviteView extends WxListQuickView<InviteChileBean> {
}
