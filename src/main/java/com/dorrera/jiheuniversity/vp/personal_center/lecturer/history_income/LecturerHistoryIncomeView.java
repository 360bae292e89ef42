/*
 * Screen contract through which the presenter delivers the fetched accumulated course income
 * total.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income;

import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome;
import com.raltevia.common.base.BaseView;

public interface LecturerHistoryIncomeView extends BaseView<HttpHistoryIncome> {

    void setTotalSource(String Total);
}
