/*
 * Presenter holding the selected month and fetching the lecturer's accumulated course income for
 * it, then handing the result to the view through setTotalSource. It also works out the previous
 * calendar month, used as the default when no month was given.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;
import com.dorrera.jiheuniversity.model.page.child.HttpLecturerVipPageModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.tools.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class LecturerHistoryIncomePresenter extends AppPresenter<LecturerHistoryIncomeView> {

    private String time;

    public void setTime(String datastr) {
        time = datastr;
    }

    /**
     * Takes the first seven characters of the formatted current date as yyyy-MM, which gives the
     * first day of this month, then subtracts one month; a lenient Calendar turns month -1 in
     * January into December of the year before.
     */
    public Calendar getLastCalendar() {
        Date date = DateUtil.parseDate(DateUtil.formatDate(new Date()).substring(0, 7), "yyyy-MM");

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);

        return cal;
    }


    private String yearMonth;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null && arguments.containsKey("yearMonth")) {
            yearMonth = arguments.getString("yearMonth");
        }
    }

    public Date getLastDate() {
        return getLastCalendar().getTime();
    }

    public String getLastMonth() {
        return DateUtil.getFormatTimeString(DateUtil.formatDate(getLastDate()), "yyyy-MM");
    }

    /**
     * Fills time on first use from the launch month, else the previous month, and keeps it; the
     * request sends it as a day, so yyyy-MM becomes yyyy-MM-01.
     */
    public void getIncome() {
        WxMap params = new WxMap();
        if (TextUtils.isEmpty(time)) {
            if (!TextUtils.isEmpty(yearMonth)) {
                time = yearMonth;
            } else {
                time = getLastMonth();
            }
        }
        params.put("months", time + "-01");
        doHttpNoLoading(RetrofitClientCompat.getLecturerService().getCourseBuy(params), new WxNetWorkSubscriber<HttpLecturerVipPageModel<HttpLecturerCourseDetail>>() {
            @Override
            public void onSuccess(HttpLecturerVipPageModel<HttpLecturerCourseDetail> httpCollageList) {
                // Skips the update when the view is gone or the reply carries no data.
                if (getView() != null && httpCollageList.getData() != null) {
                    getView().setTotalSource(httpCollageList.getData().getAccumulative_total());
                }
            }
        });
    }
}
