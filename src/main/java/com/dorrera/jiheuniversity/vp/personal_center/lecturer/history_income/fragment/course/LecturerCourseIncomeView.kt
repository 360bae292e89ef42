/*
 * The view contract for the month income list, with one call that sets the header's total text.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment.course

import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView

interface LecturerCourseIncomeView : WxListQuickView<HttpHistoryIncome> {

    fun setHeadDetail(toString: String)

}
