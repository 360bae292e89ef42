/*
 * Logs each OkDownload task event (start, progress, error, finish and removal) with the task's
 * Progress through WLog; startDownload registers one on every task it creates. The name passed to
 * the superclass identifies this listener, and onError also prints the stack trace of the progress
 * exception.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.raltevia.core.tools.WLog;

import java.io.File;

/**
 * 下载回调监听
 */
public class LogDownloadListener extends DownloadListener {

    public LogDownloadListener() {
        super("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {
        WLog.d("onStart: ", progress.toString());
    }

    @Override
    public void onProgress(Progress progress) {
        try {
            WLog.d("onProgress: ", progress.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Progress progress) {
        WLog.d("onError: ", progress.toString());
        progress.exception.printStackTrace();
    }

    @Override
    public void onFinish(File file, Progress progress) {
        WLog.d("onFinish: ", progress.toString());
    }

    @Override
    public void onRemove(Progress progress) {
        WLog.d("onRemove: ", progress.toString());
    }
}
