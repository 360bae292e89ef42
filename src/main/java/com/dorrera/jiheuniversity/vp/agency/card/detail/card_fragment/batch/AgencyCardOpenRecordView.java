/*
 * View contract for the open-record list, adding a callback that receives the per-type card
 * totals, which may be null.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch;

import com.dorrera.jiheuniversity.model.personal_center.BatchSendModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface AgencyCardOpenRecordView extends WxListQuickView<BatchSendModel> {

    void setHeadTotal(HttpBatchCardCount headTotal);
}
