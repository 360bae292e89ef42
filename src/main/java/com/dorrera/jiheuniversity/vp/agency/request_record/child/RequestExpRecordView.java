/*
 * Contract between the experience-request list fragment and its presenter: quick-list row
 * callbacks plus a setter for card types.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface RequestExpRecordView extends WxListQuickView<ApplyForModel> {
    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans);
}
