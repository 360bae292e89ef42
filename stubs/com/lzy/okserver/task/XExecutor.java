// Stands in for OkServer's XExecutor: the download thread pool, telling listeners on the main thread when a task starts, ends, and when none is left.
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okserver.download.DownloadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XExecutor extends ThreadPoolExecutor {

    public interface OnTaskStartListener {
        void onTaskStart(String tag);
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable task, String tag);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd(String tag);
    }

    public final List<OnTaskStartListener> startListeners = new CopyOnWriteArrayList<>();
    public final List<OnTaskEndListener> endListeners = new CopyOnWriteArrayList<>();
    public final List<OnAllTaskEndListener> allEndListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public XExecutor(int threads) {
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // Every runnable given to this pool must be a DownloadTask, since both hooks cast it to
        // read its tag. OkServer's XExecutor end listeners receive just the Runnable.
        String tag = ((DownloadTask) r).progress.tag;
        mainHandler.post(() -> {
            for (OnTaskStartListener l : startListeners) l.onTaskStart(tag);
        });
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        String tag = ((DownloadTask) r).progress.tag;
        boolean last = getActiveCount() <= 1 && getQueue().isEmpty();
        mainHandler.post(() -> {
            for (OnTaskEndListener l : endListeners) l.onTaskEnd(r, tag);
            if (last) for (OnAllTaskEndListener l : allEndListeners) l.onAllTaskEnd(tag);
        });
    }
}
