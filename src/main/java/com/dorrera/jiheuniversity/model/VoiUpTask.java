/*
 * Holds one pending upload: a local file path, a duration and a datum id, all three fixed by the
 * constructor. It also keeps a status code and an ImData value that callers may change as the task
 * moves on.
 */
package com.dorrera.jiheuniversity.model;

import com.tencent.qcloud.uikit.custom.ImData;

public class VoiUpTask {
    private String localPath;
    private int duration;
    private Long datumId;
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;
    private ImData imData;

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    public Long getDatumId() {
        return datumId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ImData getImData() {
        return imData;
    }

    public void setImData(ImData imData) {
        this.imData = imData;
    }

    public VoiUpTask(String localPath, int duration, Long datumId) {
        this.localPath = localPath;
        this.duration = duration;
        this.datumId = datumId;
    }
}
