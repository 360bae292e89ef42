package com.dorrera.jiheuniversity.ui.play.copy;

import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;

/**
 * Second course page on its own task (taskAffinity), so a second course can open while the float plays the first.
 * The routing keys on the "Copy" suffix of the class name.
 */
public class CourseDetailActivityCopy extends CourseDetailActivity {
}
