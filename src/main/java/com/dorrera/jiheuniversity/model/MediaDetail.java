/*
 * Serializable record for one media file, mainly a video. It holds server file metadata, local
 * paths for the source, the compressed copy and the cover, and the status and progress of
 * compressing, transcoding and uploading. Most members are plain getters and setters; getPlayUrl
 * and isUploadFailed derive their results from stored fields. playUrl and videoURL are public, so
 * they can also be set without the setters.
 */
package com.dorrera.jiheuniversity.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MediaDetail implements Serializable {
    /**
     * A fixed serial version lets data saved earlier still be read back after compatible field
     * changes; changing this number makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private long duration;
    /**
     * Holds a path relative to the host; getPlayUrl adds the host, while direct reads of this
     * public field see the raw value.
     */
    public String playUrl;
    private String video_w;
    private String video_h;
    /**
     *"file_id": 文件id
     * "file_name": 文件名,
     * "file_size": 文件大小
     * "file_type": 文件类型
     * "cover": 文件的url
     */
    private String file_id;
    private String file_name;
    private String file_size;
    private String file_type;
    private String coverLocal;
    private String cover;
    private String rotate;
    private int transcodeStatus;

    /**
     * Compared against UPLOADING and UPLOAD_FAILED; the default 0 matches neither constant.
     */
    private int uploadStatus;
    public static final int UPLOADING = 1;
    public static final int UPLOAD_FAILED = 2;

    /**
     * An empty or null playUrl gives an empty string rather than the bare host prefix. Otherwise
     * the fixed host string is prepended, so an absolute value would get the prefix twice.
     */
    public String getPlayUrl()
    {
        return TextUtils.isEmpty(playUrl)?"":("http://img.example"+playUrl);
    }

    public void setPlayUrl(String playUrl)
    {
        this.playUrl = playUrl;
    }

    public String getCoverLocal() {
        return coverLocal;
    }

    public void setCoverLocal(String coverLocal) {
        this.coverLocal = coverLocal;
    }

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getVideo_w() {
        return video_w;
    }

    public void setVideo_w(String video_w) {
        this.video_w = video_w;
    }

    public String getVideo_h() {
        return video_h;
    }

    public void setVideo_h(String video_h) {
        this.video_h = video_h;
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    private String created_at;
    public String getCreated_at() {
        return created_at;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Starts at -1, unlike transcodeStatus and uploadStatus, which start at the int default 0.
     */
    private int compressStatus = -1;
    public int getCompressStatus() {
        return compressStatus;
    }
    public void setCompressStatus(int compressStatus) {
        this.compressStatus = compressStatus;
    }
    private String message;
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public int getUploadStatus() {
        return uploadStatus;
    }
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
    private boolean isSelect;
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String path;
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    /**
     * Progress values here are strings, unlike the int uploadProgress in ImageUploadBean and
     * VoiceModel.
     */
    private String progress;
    public String getProgress() {
        return progress;
    }
    public void setProgress(String progress) {
        this.progress = progress;
    }
    private String compressPath;
    public String getCompressPath(){
        return compressPath;
    }
    public void setCompressPath(String compressPath){
        this.compressPath = compressPath;
    }
    private String uploadProgress;
    public String getUploadProgress(){
        return uploadProgress;
    }
    public void setUploadProgress(String uploadProgress){
        this.uploadProgress = uploadProgress;
    }
    /**
     * Separate from playUrl: getVideoURL returns it unchanged, with no host prefix.
     */
    public String videoURL;
    public String getVideoURL() {
        return videoURL;
    }
    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
    public String getFile_id() {
        return file_id;
    }
    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
    public String getFile_name() {
        return file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    public String getFile_size() {
        return file_size;
    }
    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
    public String getFile_type() {
        return file_type;
    }
    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    /**
     * True only for UPLOAD_FAILED (2); UPLOADING and the default 0 both give false.
     */
    public boolean isUploadFailed() {
        return getUploadStatus() == UPLOAD_FAILED;
    }


}
