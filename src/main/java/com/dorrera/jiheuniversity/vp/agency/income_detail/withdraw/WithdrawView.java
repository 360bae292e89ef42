/*
 * Withdraw-list view contract; adds nothing beyond the generic WithdrawItemModel list view.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw;

import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface WithdrawView extends WxListQuickView<WithdrawItemModel> {
}
