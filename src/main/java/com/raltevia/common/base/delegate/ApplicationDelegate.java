package com.raltevia.common.base.delegate;

public interface ApplicationDelegate {
    int enterAnim();

    int exitAnim();

    int popEnterAnim();

    int popExitAnim();

    /** Finishes every activity of the application. */
    void quit();
}
