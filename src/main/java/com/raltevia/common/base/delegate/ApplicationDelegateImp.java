/*
 * Keeps one delegate per Application in a static weak map and, as activity lifecycle callbacks,
 * tracks created activities until they are destroyed, so quit can finish them. All four transition
 * animations are the platform fade in or fade out.
 */
package com.raltevia.common.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One delegate per Application: the first one built for an application (e.g. the app's own
 * subclass) is the one createProxy hands out afterwards. It keeps the live activities for quit().
 */
public class ApplicationDelegateImp implements ApplicationDelegate, Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let an Application be collected without this map keeping it alive; every access is
     * synchronized on the map itself.
     */
    private static final Map<Application, ApplicationDelegate> DELEGATES = new WeakHashMap<>();
    /**
     * Added in onActivityCreated and removed in onActivityDestroyed; only activities created after
     * this delegate registered appear here.
     */
    private final List<Activity> activities = new ArrayList<>();

    public ApplicationDelegateImp(Application application) {
        synchronized (DELEGATES) {
            // A second instance for the same application is neither stored nor registered, so it
            // tracks no activities and its quit finishes nothing.
            if (!DELEGATES.containsKey(application)) {
                DELEGATES.put(application, this);
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    public static ApplicationDelegate createProxy(Application application) {
        synchronized (DELEGATES) {
            ApplicationDelegate delegate = DELEGATES.get(application);
            // The constructor locks the same map again, which works because Java monitors are
            // reentrant, and it stores the new instance so the next call finds it.
            return delegate != null ? delegate : new ApplicationDelegateImp(application);
        }
    }

    public boolean isDebugMode() {
        return false;
    }

    @Override
    public int enterAnim() {
        return android.R.anim.fade_in;
    }

    @Override
    public int exitAnim() {
        return android.R.anim.fade_out;
    }

    @Override
    public int popEnterAnim() {
        return android.R.anim.fade_in;
    }

    @Override
    public int popExitAnim() {
        return android.R.anim.fade_out;
    }

    @Override
    public void quit() {
        // Iterates over a copy, so the list may change through lifecycle callbacks without
        // disturbing the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
