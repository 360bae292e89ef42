/*
 * Lets the income presenter push the accumulated total as text, alongside the row list inherited
 * from WxListQuickView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment

import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView

interface LecturerVIPIncomeView : WxListQuickView<HttpLecturerCourseDetail> {
    fun setHeadDetail(toString: String)
}
