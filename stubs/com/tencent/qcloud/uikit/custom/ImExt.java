// Stand-in for the Tencent IM UI kit's custom message payload (com.tencent.qcloud.uikit.custom), a Gson bean.
package com.tencent.qcloud.uikit.custom;

public class ImExt {
    private String text;
    private String src;
    private String duration;
    private String role;
    private String datum_id;
    private String width;
    private String height;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDatum_id() {
        return datum_id;
    }

    public void setDatum_id(String datum_id) {
        this.datum_id = datum_id;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
