/*
 * Empty view contract for the account-mismatch screen, extending BaseView only.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import com.raltevia.common.base.BaseView;

public interface PCLoginDisaccordView extends BaseView<Object> {

}
