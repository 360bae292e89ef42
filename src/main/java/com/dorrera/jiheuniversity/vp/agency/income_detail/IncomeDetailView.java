/*
 * Contract for the income screen; IncomeDetailPresenter uses it to push loaded summary data into
 * the screen.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail;

import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.raltevia.common.base.BaseView;

public interface IncomeDetailView extends BaseView<Object>{
    void setInfoData(IncomeDetail data);
}
