/*
 * Presenter for the invite-record activity; it adds nothing to AppPresenter.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class ChildInvitePresenter extends AppPresenter<ChildInviteView> {
}
