/*
 * Holds one live room's data: id, status, name, avatar and intro, room and subscription flags, and
 * fee totals. It also holds course, ready2live_asguest_num and fan counts, plus the traffic left
 * with its package name. Every field is a string with a getter only, so flags compare as text and
 * numbers need parsing.
 */
package com.dorrera.jiheuniversity.model.live;

public class HttpLiveRoomManager {
    private String room_id;
    private String status;
    private String name;
    private String avatar;
    private String intro;
    private String is_myroom;
    private String is_mysubscribe;
    private String live_fee;
    private String live_today_fee;
    private String course_num;
    private String ready2live_asguest_num;
    private String fans_num;
    /**
     * Kept as text alongside traffic_package_name; null when never assigned.
     */
    private String traffic_left;
    private String traffic_package_name;

    public String getRoom_id() {
        return room_id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getIs_myroom() {
        return is_myroom;
    }

    public String getIs_mysubscribe() {
        return is_mysubscribe;
    }

    public String getLive_fee() {
        return live_fee;
    }

    public String getLive_today_fee() {
        return live_today_fee;
    }

    public String getCourse_num() {
        return course_num;
    }

    public String getReady2live_asguest_num() {
        return ready2live_asguest_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getTraffic_left() {
        return traffic_left;
    }

    public String getTraffic_package_name() {
        return traffic_package_name;
    }
}
