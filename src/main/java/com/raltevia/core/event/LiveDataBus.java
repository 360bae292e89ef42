package com.raltevia.core.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One LiveData per key. viscous observers also get the value set before they subscribed;
 * noViscous observers get only values set after. The Class argument names the key's type for
 * the reader; values are passed on as they were set.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public synchronized MutableLiveData<Object> with(String key) {
        BusLiveData data = bus.get(key);
        if (data == null) {
            data = new BusLiveData();
            bus.put(key, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public static <T> void viscous(String key, Class<T> type, LifecycleOwner owner, Observer observer) {
        get().with(key).observe(owner, observer);
    }

    @SuppressWarnings("unchecked")
    public static <T> void noViscous(String key, Class<T> type, LifecycleOwner owner, final Observer observer) {
        final BusLiveData data = (BusLiveData) get().with(key);
        final int start = data.version;
        data.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                if (data.version > start) {
                    observer.onChanged(value);
                }
            }
        });
    }

    private static class BusLiveData extends MutableLiveData<Object> {
        int version;

        @Override
        public void setValue(Object value) {
            version++;
            super.setValue(value);
        }
    }
}
