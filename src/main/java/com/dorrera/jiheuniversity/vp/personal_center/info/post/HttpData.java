/*
 * Holds the tags list that SelectPositionPresenter reads out of the tag-tree response.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post;

import java.util.List;

public class HttpData {

    List<HttpTags> tags;

    public List<HttpTags> getTags() {
        return tags;
    }

    public void setTags(List<HttpTags> tags) {
        this.tags = tags;
    }
}
