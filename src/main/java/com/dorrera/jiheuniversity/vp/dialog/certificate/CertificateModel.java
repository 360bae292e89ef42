/*
 * Serializable holder of a certificate's course id, name, title and creation time. Only the course
 * id has a setter; the other fields have getters only.
 */
package com.dorrera.jiheuniversity.vp.dialog.certificate;

import java.io.Serializable;

public class CertificateModel implements Serializable {
    private String courseId;
    private String name;
    private String title;
    private String created_at;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }
}
