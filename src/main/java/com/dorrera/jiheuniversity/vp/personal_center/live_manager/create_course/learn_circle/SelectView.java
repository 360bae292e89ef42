/*
 * Callbacks a list uses to report a circle newly checked (addTag) or unchecked (removeTag).
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;

public interface SelectView {

    public void addTag(HttpCircleInfo circleInfo);

    public void removeTag(HttpCircleInfo circleInfo);
}
