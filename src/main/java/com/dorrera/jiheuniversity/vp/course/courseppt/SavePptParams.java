package com.dorrera.jiheuniversity.vp.course.courseppt;

import com.dorrera.jiheuniversity.http.WxMap;

/** One PPT page saved again at its place in the list: the form fields of upload_datum. */
public class SavePptParams extends WxMap {

    public void setUrl(String url) {
        put("url", url);
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setSize(String size) {
        put("size", size);
    }

    public void setSort(int sort) {
        put("sort", String.valueOf(sort));
    }
}
