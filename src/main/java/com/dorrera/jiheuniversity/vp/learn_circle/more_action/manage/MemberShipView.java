/*
 * View contract for the member-management screen, which receives the user's status string in the
 * circle.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

public interface MemberShipView extends BaseView<NullModel> {
    void setUserStatus(String status);
}
