/*
 * Callbacks the personal-info presenter uses to push the auth list and interest tags to the screen
 * and to hand binding and unbinding of a platform back to it.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info;

import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.raltevia.common.base.BaseView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public interface PersonalInfoServerView extends BaseView<Object> {
    void setAuthList(List<HttpOauth> dataModel);
    void setInterestedList(InterestedModule interestedModule);
    void bind(SHARE_MEDIA forms);
    void unBindAuth(SHARE_MEDIA forms);
    void unBindSuccess();
}
