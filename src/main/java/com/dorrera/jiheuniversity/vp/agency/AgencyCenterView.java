/*
 * View contract for the agency center screen, carrying Object data.
 */
package com.dorrera.jiheuniversity.vp.agency;

import com.raltevia.common.base.BaseView;

public interface AgencyCenterView extends BaseView<Object> {
}
