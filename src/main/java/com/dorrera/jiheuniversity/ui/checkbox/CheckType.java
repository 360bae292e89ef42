package com.dorrera.jiheuniversity.ui.checkbox;

/**
 * The image pair a WxCheckBox shows, chosen by its type attribute (0 = default).
 */
public enum CheckType {
    DEFAULT, MAIN_CIRCLE, INSIDE_MAIN_RED, INSIDE_MAIN_GRAY, INSIDE_MAIN_CHECK_WHITE;

    public static CheckType getCheckType(int type) {
        return type > 0 && type < values().length ? values()[type] : DEFAULT;
    }
}
