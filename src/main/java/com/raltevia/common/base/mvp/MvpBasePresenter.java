/*
 * Holds the attached view only through a WeakReference, so the presenter does not keep it alive.
 * getView() gives null before attachView, after detachView, or once the view is garbage-collected.
 */
package com.raltevia.common.base.mvp;

import java.lang.ref.WeakReference;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private WeakReference<V> viewRef;

    public MvpBasePresenter() {
    }

    @Override
    public void attachView(V mvpView) {
        viewRef = new WeakReference<>(mvpView);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * False both after detachView and after the view has been collected.
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
