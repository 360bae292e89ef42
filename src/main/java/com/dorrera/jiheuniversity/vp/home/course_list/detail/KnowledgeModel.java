/*
 * Data holder for one knowledge-point video as the home tab's batch request returns it: course and
 * section ids, titles, image, duration, study flag, teacher, and the video with its address and
 * image. Only is_study has a setter, so it is the one field code here can change after parsing.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

public class KnowledgeModel {
    private String course_id;
    private String section_id;
    private String title;
    private String c_title;
    private String image;
    private String duration;
    /**
     * Kept as a string, as it is received. setIs_study changes only this object's copy.
     */
    private String is_study;
    private String rcm_video_id;
    private String teacher_name;
    private String teacher_intro;
    private String video;
    private String video_addr;
    private String video_image;

    public String getCourse_id() {
        return course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getTitle() {
        return title;
    }

    public String getC_title() {
        return c_title;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getIs_study() {
        return is_study;
    }

    public void setIs_study(String is_study) {
        this.is_study = is_study;
    }

    public String getRcm_video_id() {
        return rcm_video_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_addr() {
        return video_addr;
    }

    public String getVideo_image() {
        return video_image;
    }
}
