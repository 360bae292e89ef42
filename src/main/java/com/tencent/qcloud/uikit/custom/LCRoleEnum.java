/*
 * Maps role codes "0" to "4" to display labels. getRole walks the constants in order and returns
 * the first label whose code equals the argument, or an empty string when none matches.
 */
package com.tencent.qcloud.uikit.custom;

public enum LCRoleEnum {

    STUDENT("学员", "0"),
    ASSISTANT("助教", "1"),
    COUNSELOR("辅导员", "2"),
    FACILITATOR("促动师", "3"),
    TUTOR("导师", "4");

    LCRoleEnum(String s, String index) {
        this.guestType = s;
        this.index = index;
    }

    private String guestType;
    private String index;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public static String getRole(String index) {
        for (LCRoleEnum lcre : LCRoleEnum.values()) {
            if (lcre.getIndex().equals(index)) {
                return lcre.guestType;
            }
        }
        return "";
    }
}
