/*
 * Describes one course material item: either a server file reached through url or a locally picked
 * Picture, plus its upload state, progress and selection flag. getShowUri chooses what to display,
 * and the static helpers below turn a server path or a local path into a Uri. Lists of the same
 * class hold images, attachments and ppt pages, so one object can carry a nested tree of
 * materials.
 */
package com.dorrera.jiheuniversity.model.course;

import android.net.Uri;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.vp.album.Picture;

import java.io.Serializable;
import java.util.List;

public class HttpCourseDatum implements Serializable {
    /**
     * Four upload states stored in uploadStatus; a new item starts at UPLOAD_STATUS_IDLE.
     */
    public static final int UPLOAD_STATUS_IDLE = 0x00; //未开始
    public static final int UPLOAD_STATUS_ING = 0x01; //正在上传
    public static final int UPLOAD_STATUS_FAIL = 0x02; //上传失败
    public static final int UPLOAD_STATUS_SUCCESS = 0x03; //上传成功

    private int uploadStatus = UPLOAD_STATUS_IDLE; //上传状态
    /**
     * Plain int with no bounds enforced here, so its range is whatever setProgress receives.
     */
    private int progress; //上传进度

    private String url;
    /**
     * The child lists reuse this class, so each nested entry has its own url, status, progress and
     * selection flag.
     */
    private List<HttpCourseDatum> image;//预留
    private List<HttpCourseDatum> attachment;
    private List<HttpCourseDatum> ppt;
    private Long id;

    private String type;
    private String name;
    private String upload_user;
    private String extension;
    private String size;
    private int sort;
    private String org_id;
    /**
     * Permission and enrollment flags are kept as strings, not booleans, so callers compare their
     * text.
     */
    private String can_upload;
    private String can_view;
    private String is_login;
    private String is_staff;
    private String has_enroll;
    private String courseId;

    private Picture picture;
    /**
     * Selection flag for list screens; it is false until setSelect changes it.
     */
    private boolean isSelect = false;
    private List<HttpCourseDatum> image_manage;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Picks the display source by priority. A non-empty url becomes a remote Uri through
     * getUrlUri. Otherwise a picture's thumbnail path is used if non-empty, else its full path.
     * With neither a url nor a picture, the method returns null, so callers must handle null.
     */
    public Uri getShowUri() {
        if (!TextUtils.isEmpty(this.url)) {
            return getUrlUri(this.url);
        } else if (this.picture != null) {
            if (!TextUtils.isEmpty(picture.getThumbPath())) {
                return getPathUri(picture.getThumbPath());
            } else {
                return getPathUri(picture.getPath());
            }
        }
        return null;
    }

    /**
     * Parses the result of httpUrl, so a relative server path gains the image host before it
     * becomes a Uri.
     */
    public static Uri getUrlUri(String url) {
        return Uri.parse(httpUrl(url));
    }

    public static Uri getPathUri(String path) {
        return Uri.parse(path);
    }

    /**
     * A null url is treated as empty. Any value starting with "http", which also covers "https",
     * is returned unchanged. Anything else gets a fixed host before it and a fixed resize suffix
     * after it, so "/a.jpg" becomes host + "/a.jpg" + suffix. An empty or null input yields only
     * the host plus the suffix.
     */
    public static String httpUrl(String url) {
        if (url == null) {
            url = "";
        }

        if (url.startsWith("http") || url.startsWith("https")) {
            return url;
        } else {
            return String.format("%s%s!upyun520/fw/640", "http://img.example", url);
        }
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public List<HttpCourseDatum> getImage_manage() {
        return image_manage;
    }

    public void setImage_manage(List<HttpCourseDatum> image_manage) {
        this.image_manage = image_manage;
    }

    public String getCan_upload() {
        return can_upload;
    }

    public void setCan_upload(String can_upload) {
        this.can_upload = can_upload;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getCan_view() {
        return can_view;
    }

    public void setCan_view(String can_view) {
        this.can_view = can_view;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getIs_staff() {
        return is_staff;
    }

    public void setIs_staff(String is_staff) {
        this.is_staff = is_staff;
    }

    public String getHas_enroll() {
        return has_enroll;
    }

    public void setHas_enroll(String has_enroll) {
        this.has_enroll = has_enroll;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpload_user() {
        return upload_user;
    }

    public void setUpload_user(String upload_user) {
        this.upload_user = upload_user;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public List<HttpCourseDatum> getPpt() {
        return ppt;
    }

    public void setPpt(List<HttpCourseDatum> ppt) {
        this.ppt = ppt;
    }

    public List<HttpCourseDatum> getImage() {
        return image;
    }

    public void setImage(List<HttpCourseDatum> image) {
        this.image = image;
    }

    public List<HttpCourseDatum> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<HttpCourseDatum> attachment) {
        this.attachment = attachment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns an empty string instead of null, so display code can use the name directly.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
