package com.dorrera.jiheuniversity.vp.base;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

/**
 * Presenter for home screens that inherits everything from AppPresenter and adds nothing.
 */
public class HomeBasicPresenter extends AppPresenter {

}
