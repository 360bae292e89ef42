package com.dorrera.jiheuniversity.model.course;

import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Extends the shared live course detail with video data: counts, a duration, messaging and group
 * identifiers, a recording file id, a play URL and a list of DatumBean entries. Values are only
 * stored and returned; no method here derives or checks anything. DatumBean is the one nested type
 * and is Serializable on its own.
 */
public class VideoLiveCourseDetail extends LiveCourseDetail {
    /**
     * approve, record, duration and start_remaining_time are primitive ints, so they read 0 rather
     * than null until set.
     */
    private int approve;

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    /**
     * Declared after its accessors; Java field order does not matter, so the accessors above work
     * normally.
     */
    private String student_num;

    private int record;

    private int duration;

    private String create_user;

    /**
     * Flags such as can_send_msg stay strings, so checks compare text rather than booleans.
     */
    private String can_send_msg;

    private int start_remaining_time;

    private String group_id;

    private String im_group_id;

    private String record_file_id;

    private String play_url;

    /**
     * Null until setDatum is called, so code that iterates it must check for null first.
     */
    private List<DatumBean> datum;

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCan_send_msg() {
        return can_send_msg;
    }

    public void setCan_send_msg(String can_send_msg) {
        this.can_send_msg = can_send_msg;
    }

    public int getStart_remaining_time() {
        return start_remaining_time;
    }

    public void setStart_remaining_time(int start_remaining_time) {
        this.start_remaining_time = start_remaining_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public String getRecord_file_id() {
        return record_file_id;
    }

    public void setRecord_file_id(String record_file_id) {
        this.record_file_id = record_file_id;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public List<DatumBean> getDatum() {
        return datum;
    }

    public void setDatum(List<DatumBean> datum) {
        this.datum = datum;
    }

    /**
     * One datum entry with its own id and path and two string flags, is_current and is_load; no
     * values are validated.
     */
    public static class DatumBean implements Serializable {
        private String is_current;

        private String id;
        private String is_load;
        private String path;

        public String getIs_current() {
            return is_current;
        }

        public void setIs_current(String is_current) {
            this.is_current = is_current;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_load() {
            return is_load;
        }

        public void setIs_load(String is_load) {
            this.is_load = is_load;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
