package com.raltevia.core.event;

/**
 * Receives Events through EventWrapper; implementers mark each method with the greenrobot
 * {@code @Subscribe} of the matching thread mode.
 */
public interface EventSubscriber {
    void onEventPosting(Event event);

    void onEventMainThread(Event event);

    void onEventBackgroundThread(Event event);

    void onEventAsync(Event event);
}
