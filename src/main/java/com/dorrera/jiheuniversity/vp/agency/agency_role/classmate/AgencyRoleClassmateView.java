/*
 * Contract the record-list presenter uses to push the items and their total count to its screen.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.classmate;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

/**
 * 同学记录
 */

public interface AgencyRoleClassmateView extends WxListQuickView<ClassmateModel> {

    void setTotal(int total);
}
