package com.raltevia.core.common.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * A result handed back from any thread; success() delivers it to successOnUI on the main thread.
 */
public abstract class SimpleCallback {

    public void success(final Object obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                successOnUI(obj);
            }
        });
    }

    public abstract void successOnUI(Object obj);
}
