/*
 * Loads one month of a lecturer's course income and hands it to LecturerVIPIncomeView. setMap
 * picks the month and sends it as the months request parameter. It prefers a value given through
 * setTime, then the yearMonth argument, then the previous calendar month. getObservable issues the
 * getCourseBuy request, and the subscriber from getSubscriber pushes the accumulated total to the
 * header before passing the row list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment

import android.os.Bundle
import android.text.TextUtils

import com.dorrera.jiheuniversity.http.RetrofitClientCompat
import com.dorrera.jiheuniversity.http.WxMap
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail
import com.dorrera.jiheuniversity.model.page.child.HttpLecturerVipPageModel
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter
import com.raltevia.core.tools.DateUtil

import io.reactivex.Observable
import io.reactivex.Observer

import java.util.Calendar
import java.util.Date

class LecturerVIPIncomePresenter : WxListQuickPresenter<LecturerVIPIncomeView>() {

    private var yearMonth: String? = null
    /**
     * Once setMap fills this, later calls to setMap reuse it until setTime replaces it.
     */
    private var time: String? = null

    fun setTime(time: String?) {
        this.time = time
    }

    override fun handleArguments(bundle: Bundle) {
        super.handleArguments(bundle)
        yearMonth = this.getParamsString("yearMonth")
    }

    // 当前月份的上一个月
    val lastCalendar: Calendar
        get() {

            val s = DateUtil.formatDate(Date())
            val dateString = s.substring(0, 7)

            val now = DateUtil.parseDate(dateString, "yyyy-MM")
            val cal = Calendar.getInstance()
            cal.time = now
            // The calendar is lenient by default, so in January the month becomes -1 and rolls
            // back to December of the previous year.
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1)
            return cal
        }


    val lastDate: Date
        get() = lastCalendar.time


    //获取上个月
    val lastMonth: String?
        get() = DateUtil.getFormatTimeString(DateUtil.formatDate(lastDate), "yyyy-MM")


    override fun setMap(map: WxMap?) {


        if (TextUtils.isEmpty(time)) {
            if (!TextUtils.isEmpty(yearMonth)) {
                time = yearMonth
            } else {
                time = lastMonth
            }
        }
        // Appending -01 requests the first day of the chosen month, so a value of the form yyyy-MM
        // becomes yyyy-MM-01.
        map!!.put("months", time + "-01")

    }

    override fun getObservable(map: WxMap): Observable<HttpLecturerVipPageModel<HttpLecturerCourseDetail>> {
        return RetrofitClientCompat.getLecturerService().getCourseBuy(map)
    }

    override fun getSubscriber(isLoadMore: Boolean, isForce: Boolean): Observer<*> {
        return object : AppPresenter<LecturerVIPIncomeView>.WxNetWorkSubscriber<HttpLecturerVipPageModel<HttpLecturerCourseDetail>>() {

            override fun onSuccess(model: HttpLecturerVipPageModel<HttpLecturerCourseDetail>) {
                if (view != null) {
                    if (null != model.data) {
                        //累计收益
                        val accumulative_total = model.data!!.accumulative_total
                        // The total is shown even when the row list is absent.
                        view.setHeadDetail(accumulative_total)
                    }
                    if (null != model.data && null != model.data!!.data) {
                        view.setList(model.data!!.data, isLoadMore, true)
                    } else {
                        // With no data or no inner list, setList still runs with null, so the view
                        // gets a result for this load.
                        view.setList(null, isLoadMore, true)
                    }
                }
            }
        }
    }


}
