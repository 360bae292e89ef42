/*
 * Marker view for the nickname screen; adds nothing beyond BaseView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.nick_name;

import com.raltevia.common.base.BaseView;

public interface AlterNickNameView extends BaseView<Object> {

}
