/*
 * Callbacks for LoginPresenter's getPidInfo result and its checkCustomer nickname or not-found
 * hint.
 */
package com.dorrera.jiheuniversity.vp.login;

import com.dorrera.jiheuniversity.model.login.HttpPidUser;
import com.raltevia.common.base.BaseView;

public interface LoginView extends BaseView<Object> {

    void setPidUser(HttpPidUser pidUser);

    void setHintMessage(String message);
}
