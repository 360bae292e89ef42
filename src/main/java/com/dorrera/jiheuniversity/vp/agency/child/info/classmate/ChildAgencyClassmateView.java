/*
 * Classmate list view contract, adding setTotal to receive the server's classmate count for the
 * title.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.classmate;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildAgencyClassmateView extends WxListQuickView<ClassmateModel> {

    void setTotal(int total);
}
