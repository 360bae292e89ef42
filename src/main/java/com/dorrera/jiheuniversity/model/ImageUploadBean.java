/*
 * Holds one entry of a picture list. An entry is either a picture or a camera slot, and a
 * multi-type list adapter picks its layout from getItemType. Each entry carries a local path or
 * File, the uploaded url plus a derived fullUrl, and upload progress and failure flags that are
 * set through the setters or the public fields. Equality and hash use only path, so two entries
 * with the same path count as one in sets and list lookups.
 */
package com.dorrera.jiheuniversity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.Objects;

public class ImageUploadBean implements MultiItemEntity {

    /**
     * Values for type; getItemType returns type unchanged, so these also serve as the adapter view
     * types.
     */
    public static final int IMAGE = 1; // 图片
    public static final int CAMERA = 2; //相机

    private String path;

    private String url;

    private String fullUrl;

    public int type;//1为图片，2为相机

    public int uploadProgress;

    public boolean isUploadFailed;
    public File  file;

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

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public ImageUploadBean(int type,File file){
        this.type = type;
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ImageUploadBean(int type,String path){
        this.type = type;
        this.path = path;
    }

    /**
     * Leaves path null, so every entry built this way is equal to every other one built this way
     * under equals.
     */
    public ImageUploadBean(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Also rebuilds fullUrl by prefixing the fixed host string, so fullUrl is only current after
     * this setter runs; a null url gives a fullUrl ending in the text null.
     */
    public void setUrl(String url) {
        this.url = url;
        fullUrl = "http://img.example" + url;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null ||  getClass() != obj.getClass()){
            return false;
        }
        ImageUploadBean imageUploadBean = (ImageUploadBean) obj;
        return Objects.equals(path,imageUploadBean.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }


    @Override
    public String toString() {
        return "ImageUploadBean{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", uploadProgress=" + uploadProgress +
                ", isUploadFailed=" + isUploadFailed +
                ", file=" + file +
                ", url='" + url + '\'' +
                ", fullUrl='" + fullUrl + '\'' +
                '}';
    }
}
