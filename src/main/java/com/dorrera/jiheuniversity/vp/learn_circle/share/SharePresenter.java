/*
 * Presenter that adds no behaviour to its AppPresenter parent.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class SharePresenter extends AppPresenter<ShareView> {


}
