/*
 * Describes a course or one of its sections: identifiers, titles, teacher, prices, timing, many
 * flags held as strings, and playback numbers as ints and a float. It nests itself twice, through
 * sections and last_section, so one object can carry a course with its section list and its last
 * section. A few fields are local state with setters rather than received data: cacheFilePath,
 * isCached, lastSectionDetail and unwind. HttpSearchCourseDetail extends this class, so any field
 * or accessor added here also appears on search results.
 */
package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the fields. Adding, removing
 * or retyping any field makes earlier serialized copies fail to read back.
 */
public class HttpCourseDetail implements Serializable {
    private String course_id;
    private String section_id;
    private String title;
    private String sub_title;
    private String image;
    private String intro;
    private String teacher;
    private String teacher_name;
    private String teacher_image;
    private String teacher_intro;
    private String thumb;
    private String description;
    private String share_id;
    /**
     * Counts, prices and times from here on are strings. Arithmetic needs parsing first, and the
     * caller must handle a null or non-numeric value.
     */
    private String all_num;
    private String begin_time;
    private String end_time;
    private String time_start;
    private String type_time;
    private String buy_price;
    private String charge;
    private String price;
    private String vip_price;
    private String display_price;
    private String college_id;
    private String counts;
    private String course_replies_count;
    /**
     * These ints default to 0 when never assigned, so a 0 cannot tell a missing value from a real
     * zero.
     */
    private int done_section_num;
    private int section_num;
    private int duration;
    private int head_time;
    private int tail_time;
    /**
     * A float, unlike the other timing fields, so fractions survive; setLast_second lets callers
     * overwrite it.
     */
    private float last_second;
    /**
     * The leading underscore carries into the accessor names get_type and set_type.
     */
    private int _type;
    private String enroll_count;
    private String expired_time;
    /**
     * Named in camel case, unlike the snake-case names around it.
     */
    private String fileId;
    private String is_black;
    /**
     * is_buy and the other is_ fields are strings, not booleans. Tests compare text, and a null
     * field matches no text.
     */
    private String is_buy;
    private String is_buy_price;
    private String is_display_price;
    private String is_emba;
    private String is_end;
    private String is_expired;
    private String is_living;
    private String is_real_vip;
    private String is_study;
    private String is_svip;
    private String is_trial;
    private String is_video;
    private String is_vip;
    private String learn_num;
    private String mapping;
    private String note;
    private String poster_image;
    private String preview_time;
    private String pv;
    private String pv_index;
    private String rate;
    private String rcm_pkg_section_id;
    private String recommend;
    private String section_name;
    private String section_type;
    private String status2;
    private String study_num;
    private String video;
    private String watched_count;
    private String wx_share_content;
    private String wx_share_title;
    /**
     * Each section is itself a HttpCourseDetail and may have its own sections and last_section, so
     * code walking them should not assume a fixed depth.
     */
    private List<HttpCourseDetail> sections;
    /**
     * A second HttpCourseDetail nested inside this one; null when never assigned.
     */
    private HttpCourseDetail last_section;
    /**
     * Has a setter, so it can be filled after the object is built; it stays null until then.
     */
    private String cacheFilePath;
    /**
     * Defaults to false; only setIsCached changes it.
     */
    private boolean isCached;
    /**
     * Defaults to false and, like unwind below, changes only through its setter.
     */
    private boolean lastSectionDetail;
    private boolean unwind;

    public String getCourse_id() {
        return course_id;
    }

    /**
     * One of the few setters on received data, so course_id can be replaced after the object is
     * filled.
     */
    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_id() {
        return share_id;
    }

    public String getAll_num() {
        return all_num;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getType_time() {
        return type_time;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public String getCharge() {
        return charge;
    }

    public String getPrice() {
        return price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public String getCollege_id() {
        return college_id;
    }

    public String getCounts() {
        return counts;
    }

    public String getCourse_replies_count() {
        return course_replies_count;
    }

    public int getDone_section_num() {
        return done_section_num;
    }

    public int getSection_num() {
        return section_num;
    }

    public int getDuration() {
        return duration;
    }

    public int getHead_time() {
        return head_time;
    }

    /**
     * head_time and tail_time both have setters, so either int can be overwritten after the object
     * is filled.
     */
    public void setHead_time(int head_time) {
        this.head_time = head_time;
    }

    public int getTail_time() {
        return tail_time;
    }

    public void setTail_time(int tail_time) {
        this.tail_time = tail_time;
    }

    public float getLast_second() {
        return last_second;
    }

    public void setLast_second(float last_second) {
        this.last_second = last_second;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    public String getEnroll_count() {
        return enroll_count;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public String getFileId() {
        return fileId;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getIs_buy_price() {
        return is_buy_price;
    }

    public String getIs_display_price() {
        return is_display_price;
    }

    public String getIs_emba() {
        return is_emba;
    }

    public String getIs_end() {
        return is_end;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public String getIs_living() {
        return is_living;
    }

    public String getIs_real_vip() {
        return is_real_vip;
    }

    public String getIs_study() {
        return is_study;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public String getIs_video() {
        return is_video;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public String getPreview_time() {
        return preview_time;
    }

    public String getPv() {
        return pv;
    }

    /**
     * pv and watched_count have setters, while most counters here are read-only.
     */
    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getPv_index() {
        return pv_index;
    }

    public String getRate() {
        return rate;
    }

    public String getRcm_pkg_section_id() {
        return rcm_pkg_section_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getSection_type() {
        return section_type;
    }

    public String getStatus2() {
        return status2;
    }

    public String getStudy_num() {
        return study_num;
    }

    public String getVideo() {
        return video;
    }

    public String getWatched_count() {
        return watched_count;
    }

    public void setWatched_count(String watched_count) {
        this.watched_count = watched_count;
    }

    public String getWx_share_content() {
        return wx_share_content;
    }

    public String getWx_share_title() {
        return wx_share_title;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also shows through this
     * object.
     */
    public List<HttpCourseDetail> getSections() {
        return sections;
    }

    /**
     * Returns the nested detail, which may be null, so callers must check before reading it.
     */
    public HttpCourseDetail getLast_section() {
        return last_section;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    /**
     * Reads the same field that setIsCached writes, but is named with get rather than is.
     */
    public boolean getIsCached() {
        return isCached;
    }

    public void setIsCached(boolean isCached) {
        this.isCached = isCached;
    }

    public boolean isLastSectionDetail() {
        return lastSectionDetail;
    }

    public void setLastSectionDetail(boolean lastSectionDetail) {
        this.lastSectionDetail = lastSectionDetail;
    }

    public boolean isUnwind() {
        return unwind;
    }

    public void setUnwind(boolean unwind) {
        this.unwind = unwind;
    }
}
