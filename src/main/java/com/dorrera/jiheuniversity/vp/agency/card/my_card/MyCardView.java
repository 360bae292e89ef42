/*
 * Contract through which MyCardPresenter delivers card stats via setData and available card
 * details to MyCardFragment.
 */
package com.dorrera.jiheuniversity.vp.agency.card.my_card;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface MyCardView extends BaseView<Object> {
    //设置可用卡的数据
    void setAvaibleData(List<CardDetailModel> list);
}
