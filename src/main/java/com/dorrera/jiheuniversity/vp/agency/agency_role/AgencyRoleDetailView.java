/*
 * Callback the agency detail presenter uses to hand the fetched member record to its screen.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role;

import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.raltevia.common.base.BaseView;

/**
 * 角色(学员 介绍人 校长.....)
 */

public interface AgencyRoleDetailView extends BaseView<Object>{

    void setHeadDetail(HttpLowerAgency httpAgencyList);
}
