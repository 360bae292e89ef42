/*
 * View contract for an income record list; it adds nothing to the generic quick-list view for
 * IncomeModel rows.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CircleIncomeListView extends WxListQuickView<IncomeModel> {
}
