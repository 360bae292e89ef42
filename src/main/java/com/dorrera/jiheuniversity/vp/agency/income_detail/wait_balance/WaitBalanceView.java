/*
 * View contract for the wait-balance list, adding nothing to WxListQuickView of IncomeModel.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.wait_balance;

import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface WaitBalanceView extends WxListQuickView<IncomeModel> {
}
