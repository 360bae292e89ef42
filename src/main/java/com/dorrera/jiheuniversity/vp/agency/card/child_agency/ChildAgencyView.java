/*
 * View for the sub-agent list that also receives the side index letters.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildAgencyView extends WxListQuickView<ChildBean> {

    void setSlidBarData(Object[] sections);
}
