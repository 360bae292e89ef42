/*
 * View contract for the income summary screen; both presenter requests deliver their IncomeDetail
 * through setRoomIncomeDetail.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.raltevia.common.base.BaseView;

public interface LearnCircleIncomeView extends BaseView<IncomeDetail> {
    void setRoomIncomeDetail(IncomeDetail model);
}
