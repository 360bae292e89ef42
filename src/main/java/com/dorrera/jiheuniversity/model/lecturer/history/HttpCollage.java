/*
 * Wraps a single list of HttpCollageName entries held under collage_name, which is null until set.
 */
package com.dorrera.jiheuniversity.model.lecturer.history;

import java.util.List;

public class HttpCollage {
    private List<HttpCollageName> collage_name;

    public List<HttpCollageName> getCollage_name() {
        return collage_name;
    }

    public void setCollage_name(List<HttpCollageName> collage_name) {
        this.collage_name = collage_name;
    }
}
