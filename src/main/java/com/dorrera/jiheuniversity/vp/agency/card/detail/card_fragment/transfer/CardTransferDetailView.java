/*
 * View contract for the batch detail screen: receiver rows, header data and a cancel-success
 * callback.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CardTransferDetailView extends WxListQuickView<HttpCardTransfer> {

    void setHeadDetail(HttpCardBatch data);

    void setSuccess();
}
