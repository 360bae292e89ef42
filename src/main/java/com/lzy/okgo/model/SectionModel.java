/*
 * A plain data holder for one section of a course, with public fields for its id, title, video
 * address, image, type and duration. Column-name constants are declared here, but this class has
 * no mapping to or from a cursor. It does not override equals, so two sections are equal only if
 * they are the same object.
 */
package com.lzy.okgo.model;

public class SectionModel {

    public static final String SECTION_ID = "section_id";
    public static final String SECTION_TITLE = "section_title";
    public static final String TOTAL_SECTION_NUM = "total_section_num";
    public static final String CACHE_SECTION_NUM = "cache_section_num";
    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
    public static final String SECTION_TYPE = "section_type";
    public static final String DURATION = "duration";

    /**
     * course_id, total_size and course_title have no column-name constant in this class.
     */
    public String section_id; //id
    public String course_id;
    public String section_title;//标题
    public String total_size;
    public String course_title;

    //视频地址
    public String video;
    //图片url
    public String image;
    //类型
    public String section_type;
    //播放时长
    public String duration;
    public boolean isEdit;//这个字段不缓存数据库，用于视图控制显示选择
    public boolean isSelect;//这个字段不缓存数据库，用于视图控制是否被选中

    public SectionModel() {

    }

    @Override
    public String toString() {
        // The string leaves out the view flags isEdit and isSelect.
        return "SectionModel{" +
                "section_id='" + section_id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", section_title='" + section_title + '\'' +
                ", total_size='" + total_size + '\'' +
                ", course_title='" + course_title + '\'' +
                ", video='" + video + '\'' +
                ", image='" + image + '\'' +
                ", section_type='" + section_type + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
