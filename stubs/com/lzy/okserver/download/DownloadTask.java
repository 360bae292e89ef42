// Stands in for OkServer's DownloadTask: downloads one URL into the download folder (resuming from the bytes on disk), keeps its Progress in SQLite and reports to listeners on the main thread.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private interface Call {
        void on(DownloadListener listener);
    }

    public Progress progress;
    private final GetRequest<File> request;
    private final CourseModel courseModel;
    private final boolean canCache;
    private final OkDownload.CanDownLoadListener canDownLoadListener;
    private final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean removed;

    /**
     * canCache true starts without asking canDownLoadListener; otherwise every start asks it
     * (e.g. refused on mobile data when the setting is off).
     */
    public DownloadTask(Progress progress, GetRequest<File> request, CourseModel courseModel, boolean canCache, OkDownload.CanDownLoadListener canDownLoadListener) {
        this.progress = progress;
        this.request = request;
        this.courseModel = courseModel;
        this.canCache = canCache;
        this.canDownLoadListener = canDownLoadListener;
    }

    public DownloadTask save() {
        saveProgress();
        if (courseModel != null) CourseManager.getInstance().replace(courseModel);
        return this;
    }

    /** A listener with the same tag replaces the one registered before. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener.tag, listener);
    }

    /**
     * Nothing here checks that save() ran first, and a FINISH task just returns. OkServer's
     * DownloadTask throws when the task was never saved. For a finished task, it posts onFinish if
     * the file exists with the full length, and onError if not.
     */
    public synchronized void start() {
        int status = progress.status;
        if (removed || status == Progress.WAITING || status == Progress.LOADING || status == Progress.FINISH) return;
        if (!canCache && canDownLoadListener != null && !canDownLoadListener.canDownload()) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        saveProgress();
        post(l -> l.onProgress(progress));
        OkDownload.getInstance().getExecutor().execute(this);
    }

    /** A waiting task leaves the queue; a loading one stops at its next read. */
    public synchronized void pause() {
        if (progress.status == Progress.WAITING) {
            OkDownload.getInstance().getExecutor().remove(this);
            stopped();
        } else if (progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    public synchronized void remove(boolean deleteFile) {
        removed = true;
        progress.status = Progress.NONE;
        OkDownload okDownload = OkDownload.getInstance();
        okDownload.getExecutor().remove(this);
        okDownload.getTaskMap().remove(progress.tag);
        SectionManager.getInstance().delete(progress.tag);
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        post(l -> l.onRemove(progress));
    }

    private void stopped() {
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        saveProgress();
        post(l -> l.onProgress(progress));
    }

    private void saveProgress() {
        if (!removed) SectionManager.getInstance().replace(progress);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners.values()) call.on(listener);
        });
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        if (progress.filePath == null) progress.filePath = new File(OkDownload.getInstance().getFolder(), fileName(progress.tag)).getPath();
        File file = new File(progress.filePath);
        // onStart fires only once a worker thread picks the task up. OkServer's DownloadTask posts
        // it from start(), as the task is queued.
        post(l -> l.onStart(progress));
        long from = file.length() == progress.currentSize ? progress.currentSize : 0;
        try (Response response = request.execute(from)) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + progress.tag);
            if (response.code() != 206) from = 0;
            progress.currentSize = from;
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : from + length;
            File folder = file.getParentFile();
            if (folder != null) folder.mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, from > 0)) {
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = from;
                int read;
                while (progress.status == Progress.LOADING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= 300) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                        lastTime = now;
                        lastSize = progress.currentSize;
                        saveProgress();
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            if (progress.status != Progress.LOADING) {
                if (!removed) stopped();
                return;
            }
            progress.status = Progress.FINISH;
            progress.totalSize = progress.currentSize;
            progress.fraction = 1;
            progress.speed = 0;
            saveProgress();
            OkDownload.getInstance().refreshCourse(progress.sectionModel.course_id);
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            if (removed) return;
            if (progress.status != Progress.LOADING) {
                stopped();
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            progress.speed = 0;
            saveProgress();
            post(l -> l.onError(progress));
        }
    }

    /** The URL's last path segment, behind a hash of the whole URL so equal names do not clash. */
    private static String fileName(String url) {
        // The name comes from the URL alone: a hex hash, then the last path segment, or video.mp4
        // when there is none. OkServer takes a fileName set on the task, or one read from the
        // response's Content-Disposition header or the URL.
        String name = Uri.parse(url).getLastPathSegment();
        return Integer.toHexString(url.hashCode()) + "_" + (name == null || name.isEmpty() ? "video.mp4" : name);
    }
}
