/*
 * View contract for the income screen: setData receives the IncomeDetail summary and setChartList
 * receives the chart points.
 */
package com.dorrera.jiheuniversity.vp.agency.income;

import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface MyIncomeView extends BaseView<Object> {
    void setChartList(List<IncomeChartModel> list);
}
