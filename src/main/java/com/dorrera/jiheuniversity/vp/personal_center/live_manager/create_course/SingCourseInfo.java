/*
 * Empty class that serves as the BaseView type argument of AddSingleCourseView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

public class SingCourseInfo {
}
