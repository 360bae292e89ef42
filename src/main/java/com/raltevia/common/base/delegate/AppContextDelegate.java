package com.raltevia.common.base.delegate;

import androidx.fragment.app.Fragment;

import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.FragmentManagerDelegate;

/**
 * Entry point for the per-screen delegates. Callers get each helper through one object, and
 * getAppContextDelegate returns the delegate itself so holders can pass it on.
 */
public interface AppContextDelegate {
    /**
     *  {@linkplain com.raltevia.common.base.BaseActivity}
     */
    BaseActivity getHoldingActivity();

    /**
     * {@linkplain com.raltevia.common.base.delegate.AppContextDelegate}
     */
    AppContextDelegate getAppContextDelegate();
    /**
     * {@linkplain com.raltevia.common.base.delegate.ActivityDelegate}
     */
    ActivityDelegate getActivityDelegate();
    /**
     * {@linkplain com.raltevia.common.base.delegate.ApplicationDelegate}
     */
    ApplicationDelegate getApplicationDelegate();

    /**
     * {@linkplain FragmentManagerDelegate}
     * @param  fragment the fragment whose child fragment manager is used
     */
    FragmentManagerDelegate getChildFragmentManagerDelegate(Fragment fragment);

    /**
     * {@linkplain FragmentManagerDelegate}
     */
    FragmentManagerDelegate getFragmentManagerDelegate();

    /**
     *  destroy AppContext this
     */
    void destroy();

    boolean eventEnable();
}
