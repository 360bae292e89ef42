/*
 * State callbacks: start or end loading, show content, report error or failure text, and receive
 * the model data.
 */
package com.raltevia.common.base.mvp.lce;

import com.raltevia.common.base.mvp.MvpView;

/** Loading - content - error view. */
public interface MvpLceView<M> extends MvpView {
    void showLoading(boolean cancelable);

    void showContent();

    void showLoaded();

    void onError(String error);

    void onFailure(String message);

    void setData(M data);
}
