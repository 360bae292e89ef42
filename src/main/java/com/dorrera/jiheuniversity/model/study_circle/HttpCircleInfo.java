/*
 * A Serializable circle record. Its strings are id, title, image, info, price, expiry type and
 * time, free flag and creator nickname, and it adds two booleans, isShowStatus and checked, which
 * start false and are meant to be toggled on the item. Image, info and type can be overwritten
 * after construction.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import java.io.Serializable;

public class HttpCircleInfo implements Serializable {
    private String learn_id;
    private String title;
    private String image;
    private String info;
    private String price;
    private String expired_type;
    private String expired_time;
    private String is_free;
    private String create_nickname;
    private String type;
    private boolean isShowStatus;
    private boolean checked;

    public String getLearn_id() {
        return learn_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPrice() {
        return price;
    }

    public String getExpired_type() {
        return expired_type;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getCreate_nickname() {
        return create_nickname;
    }

    /**
     * type can be written but has no getter in this class, so the stored value is never read back
     * through the API shown.
     */
    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsShowStatus() {
        return isShowStatus;
    }

    public void setIsShowStatus(boolean isShowStatus) {
        this.isShowStatus = isShowStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
