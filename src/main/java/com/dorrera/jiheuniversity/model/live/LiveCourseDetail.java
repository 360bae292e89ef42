/*
 * Describes one live course: its room, an intro made of HttpDescription items, owner, title,
 * image, teacher, type, status, charge, price, hours, start time, and replay and guest flags. It
 * also has an int screen value and a nested Button with text and an int type. Only status has a
 * setter, so it is the one field that can change after the object is filled. The class and Button
 * are both Serializable, so the whole object can be written with Java serialization provided each
 * intro element is serializable too.
 */
package com.dorrera.jiheuniversity.model.live;

import com.dorrera.jiheuniversity.model.home.HttpDescription;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or on Button. Adding or removing a field therefore changes
 * the derived id, and earlier serialized copies stop reading back.
 */
public class LiveCourseDetail implements Serializable {
    private String course_id;
    private String room_id;
    private String room_name;
    private String room_status;
    private List<HttpDescription> intro;
    private String customer_id;
    private String avatar;
    private String title;
    private String image;
    private String teacher;
    private String type;
    private String status;
    private String charge;
    private String price;
    private String hours;
    private String time_start;
    private String learning_times;
    private String can_replay;
    private String is_guest;
    private String is_promulgator;
    /**
     * Defaults to 0 when never assigned, so a 0 cannot tell a missing value from a real one.
     */
    private int screen;
    /**
     * Null when never assigned; callers reading its text or type must check first.
     */
    private Button button;
    private String record_file_url;
    private String guest_type;

    public String getRecord_file_url() {
        return record_file_url;
    }

    public String getGuest_type() {
        return guest_type;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_status() {
        return room_status;
    }

    public List<HttpDescription> getIntro() {
        return intro;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCharge() {
        return charge;
    }

    public String getPrice() {
        return price;
    }

    public String getHours() {
        return hours;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getLearning_times() {
        return learning_times;
    }

    public String getCan_replay() {
        return can_replay;
    }

    public String getIs_guest() {
        return is_guest;
    }

    public String getIs_promulgator() {
        return is_promulgator;
    }

    public int getScreen() {
        return screen;
    }

    public Button getButton() {
        return button;
    }

    public static class Button implements Serializable {
        private String text;
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
