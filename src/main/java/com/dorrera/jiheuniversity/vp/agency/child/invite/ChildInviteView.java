/*
 * View contract for the invite-record activity, using Object as its data type.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite;

import com.raltevia.common.base.BaseView;

public interface ChildInviteView extends BaseView<Object> {
}
