package com.raltevia.common.tool;

/** The server's yes/no flags: "Y" / "1" / "true" are yes, anything else (null included) is no. */
public enum BoolEnum {
    Y, N;

    public static boolean isTrue(String value) {
        return Y.name().equalsIgnoreCase(value) || "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** An int flag: 1 is yes. */
    public static boolean isTrue(int value) {
        return value == 1;
    }
}
