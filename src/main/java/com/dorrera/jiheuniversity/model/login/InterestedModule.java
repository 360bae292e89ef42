/*
 * Groups three lists of TagModel: list, position_list and post_list. Each getter returns the
 * stored list itself rather than a copy, and each list is null until set.
 */
package com.dorrera.jiheuniversity.model.login;

import java.util.List;

public class InterestedModule {
    private List<TagModel> list;
    private List<TagModel> position_list;
    private List<TagModel> post_list;

    public List<TagModel> getPosition_list() {
        return position_list;
    }

    public void setPosition_list(List<TagModel> position_list) {
        this.position_list = position_list;
    }

    public List<TagModel> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<TagModel> post_list) {
        this.post_list = post_list;
    }

    public List<TagModel> getList() {
        return list;
    }

    public void setList(List<TagModel> list) {
        this.list = list;
    }
}
