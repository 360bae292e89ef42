/*
 * Lists the background styles a button can take and turns the integer stored in a layout's
 * backType attribute into one of them; WxButton reads that attribute and switches on the result.
 */
package com.raltevia.common.view;

public enum BackType {
    NULL,
    OUT_MAIN_INSIDE_WHITE,
    INSIDE_MAIN,
    INSIDE_MAIN_YELLOW,
    OUT_GRAY1_INSIDE_WHITE,
    OUT_BLACK1_INSIDE_WHITE,
    OUT_RED1_INSIDE_WHITE,
    OUT_GRAY1_INSIDE_GRAY1,
    BOTTOM_RECTANGLE_YELLOW1,
    BTN_ROUND_CONFIRM,




    ;

    public static BackType getBackType(int type) {
        switch (type) {
            case 1:
                return OUT_MAIN_INSIDE_WHITE;
            case 2:
                return INSIDE_MAIN;
            case 3:
                return OUT_GRAY1_INSIDE_WHITE;
            case 4:
                return OUT_RED1_INSIDE_WHITE;
            case 5:
                return OUT_GRAY1_INSIDE_GRAY1;
            case 6:
                return INSIDE_MAIN_YELLOW;
            case 8:
                return BOTTOM_RECTANGLE_YELLOW1;
            case 9:
                return OUT_BLACK1_INSIDE_WHITE;
            case 10:
                return BTN_ROUND_CONFIRM;

            // Code 7, zero and any unlisted value give NULL; e.g. an unset attribute reads 0 and
            // lands here.
            default:
                return NULL;
        }
    }
}
