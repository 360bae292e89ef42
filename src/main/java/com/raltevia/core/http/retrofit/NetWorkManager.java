/*
 * Groups the subscriptions of requests by a caller-chosen tag, so cancel(tag) disposes them all at
 * once; both methods are synchronized on the class.
 */
package com.raltevia.core.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subscriptions of tagged requests, grouped by tag so that cancel(tag) ends them together.
 */
public class NetWorkManager {
    private static final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static synchronized void subscribe(Object tag, Disposable disposable) {
        CompositeDisposable group = subscriptions.get(tag);
        if (group == null) {
            group = new CompositeDisposable();
            subscriptions.put(tag, group);
        }
        group.add(disposable);
    }

    public static synchronized void cancel(Object tag) {
        // Removing the group first means a later subscribe with the same tag starts a fresh, live
        // group instead of joining one already disposed.
        CompositeDisposable group = subscriptions.remove(tag);
        if (group != null) {
            group.dispose();
        }
    }
}
