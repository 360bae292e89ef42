/*
 * Callbacks that WithdrawPresenter uses to push linked accounts, bind and unbind requests,
 * withdrawal rules, tax estimates and submission success back to the withdrawal screen.
 */
package com.dorrera.jiheuniversity.vp.agency.withdraw;

import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.model.personal_center.HttpWithdrawRule;
import com.raltevia.common.base.BaseView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public interface WithdrawView extends BaseView<Object> {

    void setAuthList(List<HttpOauth> data);

    void bind(SHARE_MEDIA mediaType);

    void unBindAuth(SHARE_MEDIA media);

    void withdrawSuccess();

    void setWithdrawRules(HttpWithdrawRule data);

    void setTax(String taxFee);
}
