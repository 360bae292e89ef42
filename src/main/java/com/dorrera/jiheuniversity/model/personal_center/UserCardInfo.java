/*
 * Describes a card with its status, type, name and expiry, plus flag strings for agent, study
 * master, activity, purchase and update, and a nested HttpActivity. The flags are strings rather
 * than booleans, so callers compare text. Only status can be changed after construction, through
 * its setter.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import com.dorrera.jiheuniversity.model.home.HttpActivity;

public class UserCardInfo {
    private String status;
    private String type;
    private String name;
    private String expired_time;
    private String is_agent;
    private String is_study_master;
    private String is_activity;
    /**
     * Stays null unless something outside this class fills it, because there is no setter.
     */
    private HttpActivity activity;
    private String is_buy;
    private String is_update;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public String getIs_study_master() {
        return is_study_master;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public HttpActivity getActivity() {
        return activity;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getIs_update() {
        return is_update;
    }
}
