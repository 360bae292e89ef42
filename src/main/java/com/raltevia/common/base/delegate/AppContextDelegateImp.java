/*
 * Keeps a Context and lazily builds the activity, application and fragment-manager delegates on
 * the first getter call, then reuses them. destroy() only drops the cached delegates and keeps the
 * context, so a later getter call builds a fresh one. The fragment-manager getters cast the
 * context to FragmentActivity and throw ClassCastException for any other context.
 * getApplicationDelegate needs getApplicationContext() to return an Application.
 */
package com.raltevia.common.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.FragmentManagerDelegate;

public class AppContextDelegateImp implements AppContextDelegate {

    private ActivityDelegate mActivityDelegate;
    private ApplicationDelegate mApplicationDelegate;
    private FragmentManagerDelegate mChildFragmentManagerDelegate;
    private FragmentManagerDelegate mFragmentManagerDelegate;
    private AppContextDelegateImp(Context context) {
        this.context = context;
    }
    Context  context;

    public static AppContextDelegate create(Context context) {
        return  new AppContextDelegateImp(context);
    }

    @Override
    public BaseActivity getHoldingActivity() {
        // Gives null for any context that is not a BaseActivity; the instanceof test is also false
        // for null.
        if (context == null || !(context instanceof BaseActivity)) return null;
        return (BaseActivity) context;
    }

    @Override
    public ActivityDelegate getActivityDelegate() {
        if (mActivityDelegate == null) {
            // For a non-Activity context createProxy gives null, so the cache stays empty and this
            // runs again on every call.
            mActivityDelegate = ActivityDelegateImp.createProxy(context);
        }
        return mActivityDelegate;
    }

    @Override
    public ApplicationDelegate getApplicationDelegate() {
        if (mApplicationDelegate == null) {
            mApplicationDelegate = ApplicationDelegateImp.createProxy((Application) context.getApplicationContext());
        }
        return mApplicationDelegate;
    }

    @Override
    public FragmentManagerDelegate getChildFragmentManagerDelegate(Fragment fragment) {
        // Only the first call's fragment counts: its child fragment manager is set once, and later
        // calls return the cached delegate and ignore their argument. If that first fragment is
        // null, no child manager is ever set on this instance until destroy().
        if (mChildFragmentManagerDelegate == null) {
           mChildFragmentManagerDelegate = new FragmentManagerDelegate((FragmentActivity) context);
           if (fragment != null) {
               mChildFragmentManagerDelegate.setFragmentManager(fragment.getChildFragmentManager());
           }
        }
        return mChildFragmentManagerDelegate;
    }

    @Override
    public FragmentManagerDelegate getFragmentManagerDelegate() {
        if (mFragmentManagerDelegate == null) {
            mFragmentManagerDelegate =  new FragmentManagerDelegate((FragmentActivity) context);
        }
        return mFragmentManagerDelegate;

    }
    @Override
    public void destroy() {
        // Only the references are cleared; nothing is shut down on the delegates themselves.
        mChildFragmentManagerDelegate = null;
        mFragmentManagerDelegate = null;
        mActivityDelegate = null;
        mApplicationDelegate = null;
    }

    @Override
    public boolean eventEnable() {
        // Always false for this implementation.
        return false;
    }

    @Override
    public AppContextDelegate getAppContextDelegate() {
        return this;
    }

}
