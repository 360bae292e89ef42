/*
 * View contract for the mobile-confirmation screen, carrying Object data.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile.confirm;

import com.raltevia.common.base.BaseView;

public interface ConfirmMobileView extends BaseView<Object> {
}
