package com.dorrera.jiheuniversity.model.home.search;

import java.util.List;

public class HttpSearchCourseDetail {
    private String course_id;
    private String section_id;
    private String title;
    private String sub_title;
    private String image;
    private String intro;
    private String teacher;
    private String teacher_name;
    private String teacher_intro;
    private String pv_index;
    private String section_num;
    private String section_type;
    private List<TagBean> tag_list;

    public String getCourse_id() {
        return course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public String getPv_index() {
        return pv_index;
    }

    public String getSection_num() {
        return section_num;
    }

    public String getSection_type() {
        return section_type;
    }

    public List<TagBean> getTag_list() {
        return tag_list;
    }

    public static class TagBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
