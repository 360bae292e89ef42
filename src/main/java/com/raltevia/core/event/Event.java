package com.raltevia.core.event;

import java.util.HashMap;
import java.util.Map;

/**
 * A bus message: an id (an R.id.event_* value) plus parameters keyed by their class.
 */
public class Event {
    public Integer _id;
    private final Map<Class<?>, Object> params = new HashMap<>();

    public static Event create(int id) {
        Event event = new Event();
        event._id = id;
        return event;
    }

    public <T> void putParam(Class<T> type, T value) {
        params.put(type, value);
    }

    public <T> T getParam(Class<T> type) {
        return type.cast(params.get(type));
    }
}
