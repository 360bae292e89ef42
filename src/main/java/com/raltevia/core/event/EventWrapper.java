/*
 * Static front to the default greenrobot EventBus: post and postSticky send an Event to
 * subscribers, and register and unregister add or drop a subscriber.
 */
package com.raltevia.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Events go through the default greenrobot EventBus.
 */
public class EventWrapper {

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Event event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws when an object registers twice, so a repeat call is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
