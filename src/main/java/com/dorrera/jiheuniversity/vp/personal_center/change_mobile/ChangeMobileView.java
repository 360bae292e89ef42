/*
 * View contract for the change-mobile screen, carrying Object data.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile;

import com.raltevia.common.base.BaseView;

public interface ChangeMobileView extends BaseView<Object> {
}
