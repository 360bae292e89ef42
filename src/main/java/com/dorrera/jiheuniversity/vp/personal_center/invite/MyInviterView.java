/*
 * View contract for the inviter screen, typing the quick-list view to InviterModel rows.
 */
package com.dorrera.jiheuniversity.vp.personal_center.invite;

import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MyInviterView extends WxListQuickView<InviterModel> {
}
