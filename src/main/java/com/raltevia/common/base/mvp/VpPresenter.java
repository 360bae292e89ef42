package com.raltevia.common.base.mvp;

import com.raltevia.common.base.BaseView;

/** A helper presenter that VpHelper creates by its no-argument constructor and attaches to a view. */
public interface VpPresenter extends MvpPresenter<BaseView> {
}
