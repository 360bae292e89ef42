/*
 * Serializable carrier for a share screen: texts, a share URL, images, optional college data and
 * flags for which options to show. It is filled through setters, as MindMappingActivity does
 * before passing it to CourseShareDialogFragment.newInstance, and read by the share views. Beyond
 * toString it holds no logic, so every field starts as null or false until set.
 */
package com.dorrera.jiheuniversity.vp.course.detail.tools;

import com.dorrera.jiheuniversity.model.home.HttpColleges;

import java.io.Serializable;

public class ShareModel implements Serializable {
    private String shareImage;
    private String title;
    private String content;
    private String shareUrl;
    private boolean isShowBill;
    private boolean isShowLocalSave;
    /**
     * Set to true by MindMappingActivity when it shares a mind map.
     */
    private boolean isShowQrCod;
    /**
     * Both getColleges/setColleges and getmColleges/setmColleges read and write this one field.
     * CourseShareView uses its non-null state to switch its college block on.
     */
    private HttpColleges mColleges;
    /**
     * Kept separate from shareImage; MindMappingActivity fills this one, and CourseShareView puts
     * it on the card and uses its emptiness to show or hide the share image.
     */
    private String showImage;
    /**
     * Marks a share that comes from the mind-map viewer.
     */
    private boolean isMindMapping;

    public boolean isShowQrCod() {
        return isShowQrCod;
    }

    public void setShowQrCod(boolean showQrCod) {
        isShowQrCod = showQrCod;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public HttpColleges getColleges() {
        return mColleges;
    }

    public void setColleges(HttpColleges colleges) {
        mColleges = colleges;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isShowBill() {
        return isShowBill;
    }

    public void setShowBill(boolean showBill) {
        isShowBill = showBill;
    }

    public boolean isShowLocalSave() {
        return isShowLocalSave;
    }

    public void setShowLocalSave(boolean showLocalSave) {
        isShowLocalSave = showLocalSave;
    }



    public HttpColleges getmColleges() {
        return mColleges;
    }

    public void setmColleges(HttpColleges mColleges) {
        this.mColleges = mColleges;
    }

    public boolean isMindMapping() {
        return isMindMapping;
    }

    public void setMindMapping(boolean mindMapping) {
        isMindMapping = mindMapping;
    }

    /**
     * Prints every field; mColleges appears through its own toString.
     */
    @Override
    public String toString() {
        return "ShareModel{" +
                "shareImage='" + shareImage + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", isShowBill=" + isShowBill +
                ", isShowLocalSave=" + isShowLocalSave +
                ", isShowQrCod=" + isShowQrCod +
                ", mColleges=" + mColleges +
                ", showImage='" + showImage + '\'' +
                ", isMindMapping=" + isMindMapping +
                '}';
    }
}
