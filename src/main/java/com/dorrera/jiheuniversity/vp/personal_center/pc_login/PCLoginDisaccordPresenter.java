/*
 * Empty presenter for the account-mismatch screen; it inherits all behaviour from AppPresenter.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class PCLoginDisaccordPresenter extends AppPresenter<PCLoginDisaccordView> {
}
