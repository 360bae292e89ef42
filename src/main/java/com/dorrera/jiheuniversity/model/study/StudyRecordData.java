/*
 * Holds one study record with course, section, counter and media fields, and turns its created_at
 * timestamp text into display strings. getMonthDay parses created_at through TimeUtils once and
 * caches the formatted record day and the current day in _month_day and todayStr. It then returns
 * the fixed text 今天, the day without its year, or the full day. getHourMinutes slices the time of
 * day straight out of created_at. Both cached values have public setters, so a caller can preset
 * them and skip the parse.
 */
package com.dorrera.jiheuniversity.model.study;

import com.raltevia.core.tools.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class StudyRecordData {

    private String study_num;
    private String created_at;
    private String section_num;
    private String type;

    private String course_id;
    private float second;
    private int duration;

    private String title;
    private String image;

    private String section_id;
    private String section_title;
    private String section_iamge;

    /**
     * Cache for getMonthDay; it is filled on the first call and not cleared when created_at
     * changes later.
     */
    private String _month_day;
    private String todayStr;

    public String get_month_day() {
        return _month_day;
    }

    public void set_month_day(String s) {
        _month_day = s;
    }

    public String getTodayStr() {
        return todayStr;
    }

    public void setTodayStr(String todayStr) {
        this.todayStr = todayStr;
    }

    public String getStudy_num() {
        return study_num;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getSection_num() {
        return section_num;
    }

    public void setSection_num(String section_num) {
        this.section_num = section_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMonthDay() {
        // Without a timestamp there is nothing to format, so an empty string is returned and the
        // cache stays untouched.
        if (created_at == null) {
            return "";
        }

        // Both values are rebuilt together if either is missing, so presetting only one of them
        // has no effect. Once both are set, the current day is not recomputed on later calls.
        if (_month_day == null || todayStr == null) {
            Date date = TimeUtils.getDate(created_at);
            Date today = Calendar.getInstance().getTime();
            _month_day = TimeUtils.getTime(date, TimeUtils.FORMAT_YEAR_MOUTH_DAY);
            todayStr = TimeUtils.getTime(today, TimeUtils.FORMAT_YEAR_MOUTH_DAY);
        }

        if (_month_day.equals(todayStr)) {
            return "今天";
        } else {
            // Compares the first four characters as the year and, when they match, drops the first
            // five characters, so text shaped like yyyy-MM-dd comes back as MM-dd.
            if (_month_day.substring(0, 4).equals(todayStr.substring(0, 4))) {
                return _month_day.substring(5);
            } else {
                return _month_day;
            }
        }
    }

    public String getHourMinutes() {
        if (created_at == null) {
            return "";
        }

        // Takes the characters at indexes 11 through 15, which for text shaped like yyyy-MM-dd
        // HH:mm:ss is HH:mm; a created_at shorter than 16 characters makes substring throw.
        return created_at.substring(11, 16);
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCourse_id() {
        return course_id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSection_iamge() {
        return section_iamge;
    }

    public void setSection_iamge(String section_iamge) {
        this.section_iamge = section_iamge;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
