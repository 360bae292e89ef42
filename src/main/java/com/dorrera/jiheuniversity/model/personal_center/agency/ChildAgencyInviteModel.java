/*
 * Holds a single invite id string, set and read only through its plain getter and setter.
 */
package com.dorrera.jiheuniversity.model.personal_center.agency;

public class ChildAgencyInviteModel {

    private String invite_id;

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }
}
