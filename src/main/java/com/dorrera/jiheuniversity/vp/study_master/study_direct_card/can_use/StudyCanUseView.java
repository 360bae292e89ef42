/*
 * Callbacks that StudyCanUsePresenter calls beyond the list view: setIncomeDetail carries
 * statistics for the header counts, and setTypeList carries a card type list. goCheckCardCopy
 * reports the share id obtained for a card, together with the pos value passed into copyCodeId.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

/*************************************
 * @des 可用作者名片
 *************************************/
public interface StudyCanUseView extends WxListQuickView<CardDetailModel>{
    void setIncomeDetail(CardStatsModel extraMessageModel);

    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeanList);


    /**
     * 获取口令后的处理
     * @param codeId
     * @param codeShareId
     * @param pos 1 转发
     */
    void  goCheckCardCopy(String codeId,String codeShareId,int pos);

}
