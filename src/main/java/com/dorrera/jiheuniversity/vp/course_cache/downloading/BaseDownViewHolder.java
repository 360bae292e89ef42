package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/** A row holder that remembers the tag of the download task it shows. */
public class BaseDownViewHolder extends BaseViewHolder {
    private String tags;

    public BaseDownViewHolder(View view) {
        super(view);
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
