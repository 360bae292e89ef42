/*
 * Shows a lecturer's expected pending income. A refresh asks ExpectIncomePresenter to load data,
 * and the presenter calls setHeadDetail. setHeadDetail writes the total into tvAll and builds the
 * monthly points for LectureExpectView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.expect;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpLectureProspective;
import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.dorrera.jiheuniversity.ui.agency.LectureExpectView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class ExpectIncomeActivity extends WxActivtiy<HttpCollageList, ExpectIncomeView, ExpectIncomePresenter> implements ExpectIncomeView {

    LectureExpectView agencyTableView;
    private TextView tvAll;

    /**
     * Can be started from any Context; the screen needs no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ExpectIncomeActivity.class));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getData();
    }

    @Override
    public ExpectIncomePresenter createPresenter() {
        return new ExpectIncomePresenter();
    }

    @Override
    protected void init() {
        super.init();
        agencyTableView = findViewById(R.id.view_agency_chart);
        tvAll = findViewById(R.id.tv_all);
    }

    @Override
    public void setHeadDetail(HttpLectureProspective data) {
        // A null result, which the presenter also sends on error, leaves the total and the chart
        // as they were.
        if (data != null) {
            String prospectiveFee = data.getProspective_fee();
            // The total is set before the month check, so it shows even when the month list is
            // empty.
            tvAll.setText(Pub.getFenToYuan(prospectiveFee));
            List<HttpLectureProspective.MonthsBean> months = data.getMonths();
            List<HttpLectureProspective.ProspectiveMonthsBean> prospectiveMonths = data.getProspective_months();
            if (Pub.isListExists(months)) {
                try {
                    List<IncomeChartModel> list = new ArrayList<>();
                    List<String> xData = new ArrayList<String>();
                    // Point i pairs months[i] with prospectiveMonths[i], so the second list needs
                    // at least as many entries as the first. Any exception is printed, and the
                    // chart keeps its previous list.
                    for (int i = 0; i < months.size(); i++) {
                        IncomeChartModel model = new IncomeChartModel();
                        // The month string gains a -01 suffix, so a value M becomes the x label
                        // M-01. The amount is parsed with Pub.GetLong and stored back as text.
                        model.setX(months.get(i).getMonths() + "-01");
                        model.setY(String.valueOf(Pub.GetLong(prospectiveMonths.get(i).getMoneys())));
                        list.add(model);
                    }
                    agencyTableView.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expect_income;
    }

    @Override
    public String setAppTitle() {
        return "预计待发收益";
    }
}
