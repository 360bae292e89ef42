/*
 * Screen contract for the withdrawal list: the list callbacks plus setHeadTotal, which receives
 * the raw total string from the response.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.withdraw_list;

import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LecturerWdListView extends WxListQuickView<WithdrawItemModel> {
    void setHeadTotal(String money);
}
