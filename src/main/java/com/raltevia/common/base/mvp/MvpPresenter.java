/*
 * Presenter contract: attach a view, then later detach it with a retain flag.
 */
package com.raltevia.common.base.mvp;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView(boolean retainInstance);
}
