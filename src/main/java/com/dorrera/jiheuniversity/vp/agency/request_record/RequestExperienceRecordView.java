/*
 * List view for application records, with an added callback that receives the card type list for
 * the screen.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface RequestExperienceRecordView extends WxListQuickView<ApplyForModel> {

    void setTypeList(List<HttpServerConstant.CardTypeBean> typeList);
}
