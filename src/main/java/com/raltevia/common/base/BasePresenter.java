/*
 * Base MVP presenter that binds to one view and forwards every Android context lookup to an
 * AppContextDelegate built from that view's context. attachView must run first: it stores the
 * view, creates the delegate and, when the delegate says events are enabled, registers this object
 * with EventWrapper. detachView reverses this by clearing the view, destroying the delegate and
 * unregistering. The delegate getters and getIntent all read through the delegate, so they need a
 * prior attachView. The event handlers and other hooks are empty, for subclasses to override.
 */
package com.raltevia.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raltevia.common.base.delegate.ActivityDelegate;
import com.raltevia.common.base.delegate.AppContextDelegate;
import com.raltevia.common.base.delegate.AppContextDelegateImp;
import com.raltevia.common.base.delegate.ApplicationDelegate;
import com.raltevia.common.base.mvp.MvpPresenter;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventSubscriber;
import com.raltevia.core.event.EventWrapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePresenter<V extends BaseView>
        implements MvpPresenter<V>, AppContextDelegate, EventSubscriber {
    private V attachedView;
    /**
     * Returns a new presenter with no view attached, so its delegate field stays null until
     * attachView runs.
     */
    public static BasePresenter defalut() {
        return new BasePresenter();
    }

    private AppContextDelegate appContextDelegate;
    public void onViewCreated(View view) {

    }

    @Override
    public void attachView(V v) {
        this.attachedView = v;
        // The delegate is rebuilt on every attach from the context the view reports, so a
        // re-attached view brings its own context.
        appContextDelegate = AppContextDelegateImp.create(v.getAttachedContext());
        if (eventEnable()) {
            EventWrapper.register(this);
        }
    }

    public V getView() {
        return attachedView;
    }

    public boolean isViewAttached() {
        return attachedView != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        this.attachedView = null;
        appContextDelegate.destroy();
        // eventEnable is asked again after destroy, so unregistering only balances the earlier
        // register if the destroyed delegate still gives the same answer.
        if (eventEnable()) {
            EventWrapper.unregister(this);
        }
    }

    @Override
    public AppContextDelegate getAppContextDelegate() {
        return appContextDelegate.getAppContextDelegate();
    }

    @Override
    public BaseActivity getHoldingActivity() {
        return appContextDelegate.getHoldingActivity();
    }

    @Override
    public ActivityDelegate getActivityDelegate() {
        return appContextDelegate.getActivityDelegate();
    }

    @Override
    public ApplicationDelegate getApplicationDelegate() {
        return appContextDelegate.getApplicationDelegate();
    }

    @Override
    public FragmentManagerDelegate getChildFragmentManagerDelegate(Fragment fragment) {
        return appContextDelegate.getChildFragmentManagerDelegate(fragment);
    }

    @Override
    public FragmentManagerDelegate getFragmentManagerDelegate() {
        return appContextDelegate.getFragmentManagerDelegate();
    }

    @Override
    public boolean eventEnable() {
        return appContextDelegate.eventEnable();
    }

    @Override
    public void destroy() {

    }

    /**
     * Each handler is subscribed under a different thread mode, and the bodies are empty, so only
     * subclass overrides act on events.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(Event event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Event event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Event event) {

    }

    public void handleArguments(Bundle bundle) {

    }

    /**
     * Reads the intent of the holding activity through the delegate, so it only works while a view
     * is attached.
     */
    public Intent getIntent() {
        return getHoldingActivity().getIntent();
    }
}
