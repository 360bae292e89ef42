/*
 * Income list view contract, adding setTotal for the summed income string, which the activity
 * treats as fen.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.income;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildAgencyIncomeView extends WxListQuickView<ClassmateModel> {

    void setTotal(String total);
}
