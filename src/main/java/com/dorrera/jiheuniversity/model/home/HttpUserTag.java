package com.dorrera.jiheuniversity.model.home;

import java.util.List;

/**
 * Holds three lists of HttpBrand entries: an unlabelled general list plus the two lists marked by
 * their comments. Each stays null until set, and the class only stores them.
 */
public class HttpUserTag {
    /**
     * Unlike the two lists below, this one carries no inline label.
     */
    private List<HttpBrand> list;

    private List<HttpBrand> position_list;//职位

    private List<HttpBrand> post_list;//公司

    public List<HttpBrand> getPosition_list() {
        return position_list;
    }

    public void setPosition_list(List<HttpBrand> position_list) {
        this.position_list = position_list;
    }

    public List<HttpBrand> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<HttpBrand> post_list) {
        this.post_list = post_list;
    }

    public List<HttpBrand> getList() {
        return list;
    }

    public void setList(List<HttpBrand> list) {
        this.list = list;
    }
}
