package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;

/**
 * Serializable description of one college, used by the home page model both in its colleges list
 * and as its single nine entry. Besides naming and imagery, it bundles share texts, a poster
 * image, a course total, a card-purchase flag, an is_emba marker and a nested activity. Accessors
 * only store and return values.
 */
public class HttpColleges implements Serializable{
    private String icon;
    /**
     * Java serialization of a college succeeds only if this HttpActivity, when non-null, is itself
     * serializable.
     */
    private HttpActivity activity;
    private String college_id;
    private String name;
    private String share_content;
    /**
     * Primitive int, so a total that was never set reads 0.
     */
    private int courseTotal;//总课程数
    private String image;
    private String poster_image;//分享海报
    private String wx_share_title;
    private String wx_share_content;
    /**
     * The boolean field isBuyCard uses the accessors isBuyCard and setBuyCard, which is bean
     * naming for a property called buyCard.
     */
    private boolean isBuyCard;//是否购买会员卡
    /**
     * Unlike isBuyCard, is_emba is a string marker, so its check compares text.
     */
    private String is_emba;

    public String getIs_emba() {
        return is_emba;
    }

    public void setIs_emba(String is_emba) {
        this.is_emba = is_emba;
    }

    public String getWx_share_title() {
        return wx_share_title;
    }

    public void setWx_share_title(String wx_share_title) {
        this.wx_share_title = wx_share_title;
    }

    public String getWx_share_content() {
        return wx_share_content;
    }

    public void setWx_share_content(String wx_share_content) {
        this.wx_share_content = wx_share_content;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public boolean isBuyCard() {
        return isBuyCard;
    }

    public void setBuyCard(boolean buyCard) {
        isBuyCard = buyCard;
    }

    public int getCourseTotal() {
        return courseTotal;
    }

    public void setCourseTotal(int courseTotal) {
        this.courseTotal = courseTotal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public HttpActivity getActivity() {
        return activity;
    }

    public void setActivity(HttpActivity activity) {
        this.activity = activity;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
