/*
 * Mutable bean for one album-grid cell. It holds the local image's file and paths, further string
 * values (urlStr, width, height), an upload status and progress, and a checked flag. It is
 * Serializable and has a File among its fields, so the whole object can go into an Intent or
 * Bundle.
 */
package com.dorrera.jiheuniversity.vp.album;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;

/** A local image in the album grid; one without a file is the grid's take-a-photo cell (item type 0). */
public class Picture implements Serializable, MultiItemEntity {
    /**
     * Null marks the take-a-photo cell. getItemType reads only this field, so setting a path alone
     * does not change the cell type.
     */
    private File file;
    private String path;
    private String thumbPath;
    private String urlStr;
    /**
     * Width and height are kept as strings, not numbers.
     */
    private String width;
    private String height;
    private int uploadStatus;
    private int upLoadProgress;
    /**
     * Selection state of the cell, false by default.
     */
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUpLoadProgress() {
        return upLoadProgress;
    }

    public void setUpLoadProgress(int upLoadProgress) {
        this.upLoadProgress = upLoadProgress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return file == null ? 0 : 1;
    }
}
