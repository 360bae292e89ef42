/*
 * Contract between the received-card list fragment and its presenter: the quick-list row callbacks
 * plus a card-type list setter.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface EarnRecordView extends WxListQuickView<CardDetailModel> {
    void setTypeList(List<HttpServerConstant.CardTypeBean> typeList);
}
