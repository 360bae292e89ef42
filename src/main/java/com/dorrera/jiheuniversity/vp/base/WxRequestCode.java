/*
 * Holds int request codes 3001 through 3004 for the user image upload and course picture screens.
 */
package com.dorrera.jiheuniversity.vp.base;

public class WxRequestCode {

    public static final int USER_INFORMATON_UP_IMAGE_REQUEST_CODE = 3001;
    public static final int USER_IMAGE_LIST_UP_IMAGE_REQUEST_CODE = 3002;
    public static final int COURSE_PICTURE_MANAGER_REQUEST_CODE = 3003;
    public static final int COURSE_LEARN_PICTURE_REQUEST_CODE = 3004;

}
