/*
 * Adds nothing to BaseView; BindPhonePresenter only calls setData on it.
 */
package com.dorrera.jiheuniversity.vp.login.bind;

import com.raltevia.common.base.BaseView;

public interface BindPhoneView extends BaseView<Object> {
}
