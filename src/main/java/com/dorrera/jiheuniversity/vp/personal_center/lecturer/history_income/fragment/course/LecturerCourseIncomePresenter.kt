/*
 * Chooses the month to query and sends it as the "months" parameter in the form time + "-01". It
 * then calls getHistoryIncome and pushes a header total to the view before the list. The month
 * comes from a value given through setTime. If that is empty, it falls back to the "yearMonth"
 * argument, and then to the month before the current one. Once chosen, the value stays in time, so
 * later loads reuse it.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment.course

import android.os.Bundle
import android.text.TextUtils

import com.dorrera.jiheuniversity.http.RetrofitClientCompat
import com.dorrera.jiheuniversity.http.WxMap
import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome
import com.dorrera.jiheuniversity.model.page.HttpListModel
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter
import com.raltevia.common.base.Pub
import com.raltevia.core.tools.DateUtil

import io.reactivex.Observable
import io.reactivex.Observer

import java.util.Calendar
import java.util.Date

class LecturerCourseIncomePresenter : WxListQuickPresenter<LecturerCourseIncomeView>() {
    private var yearMonth: String? = null
    private var time: String? = null

    fun setTime(time: String?) {
        this.time = time
    }

    override fun handleArguments(bundle: Bundle) {
        super.handleArguments(bundle)
        yearMonth = getParamsString("yearMonth")
    }

    /**
     * 上月
     */
    val lastCalendar: Calendar
        get() {
            // The first seven characters of today's formatted date are parsed as "yyyy-MM", which
            // gives the first day of the current month. The month field is then lowered by one.
            // Because Calendar is lenient by default, January rolls back to December of the year
            // before.
            var now: String? = DateUtil.formatDate(Date())
            now = now!!.substring(0, 7)
            val d8 = DateUtil.parseDate(now, "yyyy-MM")
            val calendar1 = Calendar.getInstance()
            calendar1.time = d8
            calendar1.set(
                Calendar.MONTH,
                calendar1.get(Calendar.MONTH) - 1
            )
            return calendar1
        }

    val lastDate: Date
        get() {
            val calendar = lastCalendar
            return calendar.time
        }

    val lastMonth: String?
        get() {
            val date = lastDate
            val date1 = DateUtil.formatDate(date)
            return DateUtil.getFormatTimeString(date1, "yyyy-MM")
        }


    /**
     * An empty time is filled once and then kept, so a setTime made later replaces the month.
     */
    override fun setMap(map: WxMap?) {
        if (TextUtils.isEmpty(time)) {
            if(!TextUtils.isEmpty(yearMonth)){
                time = yearMonth
            } else {
                time = lastMonth
            }
        }
        map!!.put("months", time + "-01")
    }

    override fun getObservable(map: WxMap?): Observable<*> {
        return RetrofitClientCompat.getLecturerService().getHistoryIncome(map)
    }

    override fun getSubscriber(isLoadMore: Boolean, isForce: Boolean): Observer<*> {
        return object : WxNetWorkSubscriber<HttpListModel<HttpHistoryIncome>>() {
            override fun onSuccess(model: HttpListModel<HttpHistoryIncome>) {
                if (view != null) {
                    // Each row's moneys is read with Pub.GetFloat, and 0 is used when a value
                    // can't be read. The sum is sent through Float.toString, so 1200 and 300.5
                    // give "1500.5". An empty or missing list sends "0.00".
                    if (Pub.isListExists(model.data)) {
                        val size = model.data.size
                        var total = 0f
                        for (i in 0 until size) {
                            val incomeBean = model.data[i]
                            total += Pub.GetFloat(incomeBean.moneys, 0f)
                        }
                        view.setHeadDetail(total.toString())
                    } else {
                        view.setHeadDetail("0.00")
                    }
                    view.setList(model.data, false, true)
                }
            }
        }
    }
}
