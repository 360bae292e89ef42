package com.raltevia.common.base.mvp;

/** Marker for every view a presenter can attach to. */
public interface MvpView {
}
