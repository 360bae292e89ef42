/*
 * View contract through which SettingPresenter delivers the user's interest tags to the settings
 * screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.setting;

import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.raltevia.common.base.BaseView;

public interface SettingView extends BaseView<Object> {
    void setInterestedList(InterestedModule model);
}
