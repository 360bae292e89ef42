/*
 * Request model carrying three separate TagModel lists: post_tags, position_tags and tags. Each is
 * set on its own on top of whatever BaseReqModel provides.
 */
package com.dorrera.jiheuniversity.model.login.request;

import com.dorrera.jiheuniversity.http.BaseReqModel;
import com.dorrera.jiheuniversity.model.login.TagModel;

import java.util.List;

public class SaveTagModel extends BaseReqModel {
    /**
     * Each list stays null until its setter is called. Getters hand back the stored reference as
     * is.
     */
    private List<TagModel> post_tags;

    private List<TagModel> position_tags;

    private List<TagModel> tags;
    public List<TagModel> getPost_tags() {
        return post_tags;
    }

    public void setPost_tags(List<TagModel> post_tags) {
        this.post_tags = post_tags;
    }

    public List<TagModel> getPosition_tags() {
        return position_tags;
    }

    public void setPosition_tags(List<TagModel> position_tags) {
        this.position_tags = position_tags;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }
}
