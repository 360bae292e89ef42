/*
 * Pairs each of four guest roles with a display label and a string index from "1" to "4"; getRole
 * turns an index back into its label.
 */
package com.dorrera.jiheuniversity.model.course;

public enum GuestTypeEnum {
    COMPERE("主持人","1"),
    ASSISTANT("助教","2"),
    LECTURER("讲师","3"),
    GUEST("嘉宾", "4");

    private String guestType;
    private String index;

    /**
     * The index is stored on the shared enum constant, so anything passed to setIndex is what
     * getRole compares against from then on.
     */
    GuestTypeEnum(String type,String index) {
        this.guestType = type;
        this.index = index;
    }

    /**
     * Scans values() in declaration order. For example, getRole("3") returns LECTURER's label,
     * while an unmatched or null index returns an empty string.
     */
    public static String getRole(String index) {
        for (GuestTypeEnum gte : GuestTypeEnum.values()) {
            if (gte.getIndex().equals(index)) {
                return gte.guestType;
            }
        }
        return "";
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
