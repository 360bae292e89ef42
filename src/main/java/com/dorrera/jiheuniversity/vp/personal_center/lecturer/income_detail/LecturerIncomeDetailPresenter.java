/*
 * Builds the college income request for the detail screen and routes each response to its view.
 * The college comes from the "model" argument, and the month comes from setTime or, when unset,
 * the previous calendar month. One successful response fills both the header and the course list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollegeInfo;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.tools.DateUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Calendar;
import java.util.Date;

public class LecturerIncomeDetailPresenter extends WxListQuickPresenter<LecturerIncomeDetailView> {
    HttpCollageList collageList;
    private String time;


    @Override
    public void handleArguments(Bundle b) {
        super.handleArguments(b);
        collageList = (HttpCollageList) getParams("model");
    }

    public String getLastMonth() {
        String dateStr = DateUtil.formatDate(getLastDate());
        dateStr = DateUtil.getFormatTimeString(dateStr, "yyyy-MM");
        return dateStr;
    }

    /**
     * Keeps only the year and month of today's formatted date, parses them back and steps the
     * month back by one; a day in March yields February of the same year.
     */
    public Date getLastDate() {
        String dateStr = DateUtil.formatDate(new Date());
        dateStr = dateStr.substring(0, 7);
        Date date = DateUtil.parseDate(dateStr, "yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 如果时间是一月，月份变为十二月，年份-1
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        return calendar.getTime();
    }


    @Override
    protected void setMap(WxMap map) {
        map.put("college_id", collageList.getCollege_id());
        // The default month is written back into time, so later requests reuse it until setTime
        // changes it; the parameter sent is that month plus "-01".
        if (TextUtils.isEmpty(time)) {
            time = getLastMonth();
        }
        if (!TextUtils.isEmpty(time)) {
            map.put("months", time + "-01");
        }
    }

    @Override
    protected Observable getObservable(WxMap params) {
        return RetrofitClientCompat.getLecturerService().getCollageIncome(params);
    }


    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new AppPresenter<LecturerIncomeDetailView>.WxNetWorkSubscriber<HttpModel<HttpCollegeInfo>>() {
            @Override
            public void onSuccess(HttpModel<HttpCollegeInfo> responseData) {
                // Nothing is set if the view is already gone; a null response or data passes null
                // to both the header and the list.
                if (getView() != null) {
                    getView().setHeadDetail(responseData != null ? responseData.getData() : null);
                    getView().setList(responseData != null && responseData.getData() != null ? responseData.getData().getCourse_list() : null, isLoadMore);
                }
            }
        };
    }

    public void setTime(String time) {
        this.time = time;
    }
}
