/*
 * Callbacks the presenter uses to fill the letter sidebar and the header count display for the
 * lower-agency list.
 */
package com.dorrera.jiheuniversity.vp.agency.lower_agency;

import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LowerAgencyView extends WxListQuickView<HttpLowerAgency> {

    void setSlidBarData(Object[] slidBarData);

    /**
     * Used by the single-group path, where only the status_11 count is shown.
     */
    void setZrCount(String zrCount);

    void setXzCount(String ycCount, String zrCount);

}
