/*
 * View contract for the income screen: its presenter pushes a fetched IncomeDetail through
 * setIncomeDetail.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.raltevia.common.base.BaseView;

public interface MineIncomeView extends BaseView<IncomeDetail> {
    void setIncomeDetail(IncomeDetail detail);
}
