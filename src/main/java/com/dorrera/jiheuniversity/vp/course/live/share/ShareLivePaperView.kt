/*
 * Contract the poster activity implements so the presenter can hand it the loaded course detail.
 */
package com.dorrera.jiheuniversity.vp.course.live.share

import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel
import com.raltevia.common.base.BaseView

interface ShareLivePaperView : BaseView<Any> {
    fun setCourseDetail(data: CreateCourseModel?)
}
