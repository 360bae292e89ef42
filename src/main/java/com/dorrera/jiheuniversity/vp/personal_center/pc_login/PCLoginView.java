/*
 * View contract that receives the auth code returned by PCLoginPresenter.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import com.raltevia.common.base.BaseView;

public interface PCLoginView extends BaseView<Object> {
    void handleLogin(String auth);
}
