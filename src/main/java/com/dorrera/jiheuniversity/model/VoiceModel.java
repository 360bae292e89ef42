/*
 * Describes one audio clip for recording, upload and playback: local path, network url, duration
 * in seconds, name, size and sort order, plus player state such as play state, seek bar positions
 * and upload progress. Duration text comes from getStringDurationLong or getRecordStringDuration,
 * where a non-empty stringDuration overrides the computed text. The getContainerLength methods
 * turn duration into a bar width capped at two minutes. Equality and hashing prefer path and fall
 * back to url. playState and is_prepare are transient.
 */
package com.dorrera.jiheuniversity.model;

import android.text.TextUtils;

import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class VoiceModel implements Serializable {

    protected int maxSeekBarProgress;

    private int currentDuration;

    private String currentStringDuration = "00:00:00";

    protected int seekBarProgress;

    public int uploadProgress;

    public boolean isUploadFailed;

    /**
     * Transient, so a deserialized model reads 0 (STATE_INIT) here whatever the state was when it
     * was saved.
     */
    private transient int playState;//0-未播放，1-播放中，2-播放暂停

    /**
     * Also transient, so a deserialized model reads false even if it was prepared before saving.
     */
    private transient boolean is_prepare = false;

    public static final int STATE_INIT = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    public int getMaxSeekBarProgress() {
        return maxSeekBarProgress;
    }
    public void setMaxSeekBarProgress(int maxSeekBarProgress) {
        this.maxSeekBarProgress = maxSeekBarProgress;
    }

    public VoiceModel(String url) {
        this.url = url;
    }

    public VoiceModel() {
    }

    public VoiceModel(int duration, String url, String path) {
        this.duration = duration;
        this.url = url;
        this.path = path;
    }

    public VoiceModel(String url, double duration) {
        this.url = url;
        this.duration = duration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    /**
     * currentDuration is treated as milliseconds: integer division by 1000 gives whole seconds
     * before formatting, so 65500 becomes 65.
     */
    public String getCurrentStringDuration() {
        return TimeUtils.secToTime(currentDuration / 1000);
    }

    public void setCurrentStringDuration(String currentStringDuration) {
        this.currentStringDuration = currentStringDuration;
    }

    public int getSeekBarProgress() {
        return seekBarProgress;
    }

    public void setSeekBarProgress(int seekBarProgress) {
        this.seekBarProgress = seekBarProgress;
    }

    /**
     * Public override text; when it is non-empty, both getStringDurationLong and
     * getRecordStringDuration return it instead of formatting duration.
     */
    public String stringDuration = "";

    public void setStringDuration(String stringDuration) {
        this.stringDuration = stringDuration;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public boolean isUploadFailed() {
        return isUploadFailed;
    }

    public void setUploadFailed(boolean uploadFailed) {
        isUploadFailed = uploadFailed;
    }

    public boolean isIs_prepare() {
        return is_prepare;
    }

    public void setIs_prepare(boolean is_prepare) {
        this.is_prepare = is_prepare;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    private double duration;
    /** 网络音频资源地址，相对地址时由 getUrl 补全 */
    private String url;
    /** 本地保存路径 */
    private String path;

    private File file;

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored url as it is, without the host prefix that getUrl adds, and an empty
     * string for null.
     */
    public String getShortUrl() {
        return !TextUtils.isEmpty(url) ? url : "";
    }

    /**
     * An empty url gives an empty string, and a value not starting with http gets the fixed host
     * prefix. Anything starting with http, including https, is returned unchanged.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (!url.startsWith("http")) {
            return "http://img.example" + url;
        } else {
            return url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 顺序 */
    private String sort;

    /** 顺序
     * @return
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /** 音频原始名称 */
    private String name;

    private String size;

    /** 获取音频名称
     * @return
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /** 上传音频文件
     * @return
     */
    public File getFile() {
        try {
            // Built from path on each call rather than from the file field; an empty or null path
            // gives null.
            return TextUtils.isEmpty(path) ? null : new File(path);
        } catch (Exception e) {
            return null;
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** 上传音频本地地址
     * @return
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 最原始的时长 单位秒
     * @return
     */
    public double getDuration() {
        return duration;
    }

    /** 保存时长 单位秒
     * @return
     */
    public String getStringDurationLong() {
        // A non-empty stringDuration set through setStringDuration wins over duration.
        if (!TextUtils.isEmpty(stringDuration)) {
            return stringDuration;
        }
        // The cast drops fractions, so 65.9 seconds is formatted from 65.
        String str = TimeUtils.secToTime((int) duration);
        stringDuration = "";
        return str;
    }

    /** 列表中显示 单位秒
     * @return
     */
    public String getRecordStringDuration() {
        // Built from duration on each call; a non-empty stringDuration is returned as-is.
        if (!TextUtils.isEmpty(stringDuration)) {
            return stringDuration;
        }
        String str;
        // Exactly 60 seconds shows as one minute. E.g. 75 splits
        // into minute 1 and second 15.
        if (duration >= 60) {
            double d1 = Math.floor(duration / 60);
            int minute = Pub.GetInt(Pub.decimalFormat0Left0(d1));
            // second keeps any fraction of duration; 75.4 leaves 15.4 before formatting.
            double second = duration - minute * 60;
            str = Pub.decimalFormat0Left0(d1) + "'" + Pub.decimalFormat0Left0(second) + "''";

        } else {
            // Under a minute the minute part is fixed at 0, so 42 becomes 0' followed by the
            // formatted 42 and two quote marks.
            String durationStr = Pub.decimalFormat0Left0(duration);
            str = "0'" + durationStr + "''";
        }
        return str;
    }

    /**
     * Gives the same result as getStringDurationLong, not the minute and second form of
     * getRecordStringDuration.
     */
    public String  getStringDuration() {
        return getStringDurationLong();
    }

    /** 时间秒 按照最小的分配2/3计算最多显示2分钟
     * @param containerWidth
     * @return
     */
    public double getContainerLength(float containerWidth) {
        //  2/3
        double threeTwoWidth = containerWidth / 3f * 2f;
        // Two thirds of the width is given in every case, and the last third grows linearly with
        // duration up to 120 seconds. With width 300 and 60 seconds: 200 plus 60 times 100 over
        // 120, giving 250. 180 seconds is capped at 120 and gives 300.
        double realDuration = duration > 120 ? 120 : duration;
        double lastWidth = containerWidth - threeTwoWidth;
        double result1 = realDuration * lastWidth / 120;
        return threeTwoWidth + result1;
    }

    /** 最小分配3/5，其余2/5按时长计算，最多2分钟
     * @param containerWidth
     * @return
     */
    public double getContainerLengthSmall(float containerWidth) {
        //  3/5
        float threeTwoWidth = 3f * containerWidth / 5f;
        // Same scheme with a three-fifths base: width 500 and 30 seconds gives 300 plus 30 times
        // 200 over 120, which is 350.
        double realDuration = duration > 120 ? 120 : duration;
        double lastWidth = containerWidth - threeTwoWidth;
        double result1 = realDuration * lastWidth / 120;
        return threeTwoWidth + result1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        VoiceModel voiceModel = (VoiceModel) obj;
        // A non-empty path on this side decides equality alone, so two clips with equal paths
        // match even when their urls differ; urls are compared only when this path is empty.
        if (!TextUtils.isEmpty(path)) {
            return Objects.equals(path, voiceModel.path);
        }
        return Objects.equals(url, voiceModel.url);
    }

    @Override
    public int hashCode() {
        // Hashes path when it is non-empty, otherwise url, the same choice equals makes on its own
        // side.
        return !TextUtils.isEmpty(path) ? path.hashCode() : Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return "VoiceModel{" +
                "maxSeekBarProgress=" + maxSeekBarProgress +
                ", currentDuration=" + currentDuration +
                ", currentStringDuration='" + currentStringDuration + '\'' +
                ", seekBarProgress=" + seekBarProgress +
                ", uploadProgress=" + uploadProgress +
                ", isUploadFailed=" + isUploadFailed +
                ", playState=" + playState +
                ", is_prepare=" + is_prepare +
                ", duration=" + duration +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", file=" + file +
                ", size='" + size + '\'' +
                ", name='" + name + '\'' +
                ", stringDuration='" + stringDuration + '\'' +
                '}';
    }

    class UploadStatus {
    }
}
