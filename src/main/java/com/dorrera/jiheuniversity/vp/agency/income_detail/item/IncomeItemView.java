/*
 * View contract for the income list, adding nothing to WxListQuickView of IncomeModel records.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.item;

import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface IncomeItemView extends WxListQuickView<IncomeModel> {
}
