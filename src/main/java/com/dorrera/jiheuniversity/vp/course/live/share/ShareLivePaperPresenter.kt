/*
 * Loads one online course's detail for the share-poster screen. It posts the id under "course_id"
 * through CourseService. It forwards the response's data, possibly null, to
 * ShareLivePaperView.setCourseDetail.
 */
package com.dorrera.jiheuniversity.vp.course.live.share

import com.dorrera.jiheuniversity.http.WxMap
import com.dorrera.jiheuniversity.http.service.CourseService
import com.dorrera.jiheuniversity.model.page.HttpModel
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel
import com.raltevia.core.http.retrofit.RetrofitClient

class ShareLivePaperPresenter : AppPresenter<ShareLivePaperView>() {
    fun getCourseDetail(courseId: String) {
        val map = WxMap()
        map.put("course_id", courseId)
        doHttp(RetrofitClient.createApi(CourseService::class.java).getOnlineCourseDetail(map),
             object : WxNetWorkSubscriber<HttpModel<CreateCourseModel>>() {
                 override fun onSuccess(t: HttpModel<CreateCourseModel>?) {
                     // The response can arrive after the view has detached, so the callback is
                     // dropped when no view is attached.
                     if (null != view) {
                         // A null response or missing data is passed on as null; the activity
                         // ignores it.
                         view.setCourseDetail(t?.data)
                     }
                 }
             })
    }
}
