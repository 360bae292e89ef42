/*
 * Wraps one HttpComment, which Gson maps to and from the JSON key comment_info through the
 * SerializedName annotation on the field.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpCommentInfo implements Serializable {
    @SerializedName("comment_info")
    private HttpComment mHttpComment;

    public HttpComment getHttpComment() {
        return mHttpComment;
    }

    public void setHttpComment(HttpComment comment) {
        mHttpComment = comment;
    }

}
