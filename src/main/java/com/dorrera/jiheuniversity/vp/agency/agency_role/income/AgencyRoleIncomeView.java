/*
 * Contract between the income activity and its presenter: inherited list display plus a total
 * setter.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.income;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface AgencyRoleIncomeView extends WxListQuickView<ClassmateModel> {
    void setTotal(String total);

}
