/*
 * A Serializable, read-only document entry with a url and a size; the size is kept as a string.
 */
package com.dorrera.jiheuniversity.model.study_circle.share;

import java.io.Serializable;

public class HttpDocument implements Serializable {
    private String url;
    private String size;

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
