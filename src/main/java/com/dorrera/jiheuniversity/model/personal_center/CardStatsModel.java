/*
 * Holds card statistics as strings: the totals, used counts and leave counts for three card kinds,
 * a direct_push_count, and a string-to-string detail map for leave trial cards. It implements
 * Serializable, so standard Java serialization can write an instance whole. toString gives a
 * one-line dump of most counts.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CardStatsModel implements Serializable {
    /**
     * This field is read through both getDirect_push_count and getDirectCardNum.
     */
    private String direct_push_count;
    private String collage_count;
    private String academy_count;
    private String trial_count;
    /**
     * Used and leave counts are separate strings, not computed from the totals or checked against
     * them. Any arithmetic on them needs parsing first.
     */
    private String used_collage_count;
    private String used_academy_count;
    private String used_trial_count;
    private String leave_collage_count;
    private String leave_academy_count;
    private String leave_trial_count;
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating it yields keys in the order the
     * map was filled.
     */
    private LinkedHashMap<String,String> leave_trial_detail;


    public LinkedHashMap<String,String> getLeave_trial_detail() {
        return leave_trial_detail;
    }

    public void setLeave_trial_detail(LinkedHashMap<String,String> leave_trial_detail) {
        this.leave_trial_detail = leave_trial_detail;
    }

    public String getDirect_push_count() {
        return direct_push_count;
    }

    public void setDirect_push_count(String direct_push_count) {
        this.direct_push_count = direct_push_count;
    }

    public String getCollage_count() {
        return collage_count;
    }

    public void setCollage_count(String collage_count) {
        this.collage_count = collage_count;
    }

    public String getAcademy_count() {
        return academy_count;
    }

    public void setAcademy_count(String academy_count) {
        this.academy_count = academy_count;
    }

    public String getTrial_count() {
        return trial_count;
    }

    public void setTrial_count(String trial_count) {
        this.trial_count = trial_count;
    }

    public String getUsed_collage_count() {
        return used_collage_count;
    }

    public void setUsed_collage_count(String used_collage_count) {
        this.used_collage_count = used_collage_count;
    }

    public String getUsed_academy_count() {
        return used_academy_count;
    }

    public void setUsed_academy_count(String used_academy_count) {
        this.used_academy_count = used_academy_count;
    }

    public String getUsed_trial_count() {
        return used_trial_count;
    }

    public void setUsed_trial_count(String used_trial_count) {
        this.used_trial_count = used_trial_count;
    }

    public String getLeave_collage_count() {
        return leave_collage_count;
    }

    public void setLeave_collage_count(String leave_collage_count) {
        this.leave_collage_count = leave_collage_count;
    }

    public String getLeave_academy_count() {
        return leave_academy_count;
    }

    public void setLeave_academy_count(String leave_academy_count) {
        this.leave_academy_count = leave_academy_count;
    }

    public String getLeave_trial_count() {
        return leave_trial_count;
    }

    public void setLeave_trial_count(String leave_trial_count) {
        this.leave_trial_count = leave_trial_count;
    }

    /**
     * An alias of getDirect_push_count, with no setter of its own.
     */
    public String getDirectCardNum() {
        return direct_push_count;
    }

    /**
     * Lists the three totals and their used and leave counts. direct_push_count and
     * leave_trial_detail are left out.
     */
    @Override
    public String toString() {
        return "CardStatsModel{" +
                "collage_count='" + collage_count + '\'' +
                ", academy_count='" + academy_count + '\'' +
                ", trial_count='" + trial_count + '\'' +
                ", used_collage_count='" + used_collage_count + '\'' +
                ", used_academy_count='" + used_academy_count + '\'' +
                ", used_trial_count='" + used_trial_count + '\'' +
                ", leave_collage_count='" + leave_collage_count + '\'' +
                ", leave_academy_count='" + leave_academy_count + '\'' +
                ", leave_trial_count='" + leave_trial_count + '\'' +
                '}';
    }
}
