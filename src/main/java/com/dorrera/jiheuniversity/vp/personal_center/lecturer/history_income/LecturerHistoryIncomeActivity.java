/*
 * Screen showing a lecturer's income for one month, with a month picker and two tabs that swap
 * between course and VIP income fragments. The month comes from the launching intent, a later
 * picker choice, or else the previous calendar month. Picking a month pushes the new yyyy-MM
 * string to this screen's presenter and to both fragments, which then refresh. The header total is
 * built in two steps: setTotal1 stores the VIP total and asks the presenter for the course total,
 * which comes back through setTotalSource and is added to it.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment.LecturerVIPIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment.course.LecturerCourseIncomeFragment;
import com.lvfq.pickerview.TimePickerView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LecturerHistoryIncomeActivity extends WxActivtiy<HttpHistoryIncome, LecturerHistoryIncomeView, LecturerHistoryIncomePresenter> implements LecturerHistoryIncomeView {


    @BindView(R.id.fragment_container)
    FrameLayout frameLayoutContainer;
    @BindView(R.id.ll_choose_date)
    LinearLayout llChooseDate;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;

    /**
     * Month picker built in initTimePick; setStartTime sets the month it shows before each
     * display.
     */
    private TimePickerView pickTimeStart;

    @BindView(R.id.tv_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    /**
     * Index of the shown tab, 0 for course income and 1 for VIP income; only setSelect writes it.
     */
    private int tag = 0;
    private HttpCollageList collageList;

    @Deprecated
    public static void show(Context context) {
        Intent intent = new Intent(context, LecturerHistoryIncomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a given month; the yearMonth extra is read back in getParamsFromBundle
     * and is expected in the yyyy-MM pattern that setStartTime parses.
     */
    public static void showYearMonth(Context context, String yearMonth) {
        Intent intent = new Intent(context, LecturerHistoryIncomeActivity.class);
        intent.putExtra("yearMonth", yearMonth);
        context.startActivity(intent);
    }

    private String yearMonth;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        yearMonth = getParamsString("yearMonth");
    }

    /**
     * The last picked date wins, then the launch month, then the previous month from the
     * presenter. If the launch string fails to parse as yyyy-MM, the current date is used, because
     * date starts as new Date().
     */
    protected void setStartTime() {
        if (mStartDate == null) {
            if (!TextUtils.isEmpty(yearMonth)) {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                try {
                    date = simpleDateFormat.parse(yearMonth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pickTimeStart.setTime(date);
            } else {
                pickTimeStart.setTime(getPresenter().getLastDate());
            }

        } else {
            pickTimeStart.setTime(mStartDate);
        }
        pickTimeStart.show();
    }

    private String getAddRmb(String in) {
        return String.format(getString(R.string.add_rmb_zero_format), Pub.getFenToYuan(in));
    }

    @Override
    public LecturerHistoryIncomePresenter createPresenter() {
        return new LecturerHistoryIncomePresenter();
    }

    public void setTotal(String total) {

    }

    /**
     * Keeps the VIP total for later summing, then fetches the course total; the header is only
     * drawn once setTotalSource receives that reply.
     */
    public void setTotal1(String total1) {
        this.vipTotal = total1;
        getPresenter().getIncome();
    }

    String vipTotal;
    String courseTotal;

    /**
     * Adds the course total to the stored VIP total, e.g. 300 and 200 give "500.0" from
     * String.valueOf, which then goes through Pub.getFenToYuan into the add_rmb_zero_format text.
     */
    @Override
    public void setTotalSource(String Total) {
        this.courseTotal = Total;
        String totalAll = String.valueOf(Pub.GetDouble(Total) + Pub.GetDouble(vipTotal));
        tvAllMoney.setText(getAddRmb(totalAll));
    }

    @Override
    public String setAppTitle() {
        return "月度收益详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lecturer_history_income;
    }

    LecturerCourseIncomeFragment lecturerCourseIncomeFragment;
    LecturerVIPIncomeFragment lecturerVIPIncomeFragment;

    /**
     * Records the tab and swaps the matching fragment into the container; an index other than 0 or
     * 1 only changes tag.
     */
    private void setSelect(int index) {
        tag = index;
        switch (index) {
            case 0:
                getFragmentManagerDelegate().switchFragment(R.id.fragment_container, lecturerCourseIncomeFragment, false, false);
                break;
            case 1:
                getFragmentManagerDelegate().switchFragment(R.id.fragment_container, lecturerVIPIncomeFragment, false, false);
                break;
        }
    }

    @Override
    protected void init() {
        super.init();

        // The picker is built first so it exists before the date row can be tapped.
        initTimePick();

        tv1.setSelected(true);
        tv1.setOnClickListener(v -> {
            tv2.setSelected(false);
            tv1.setSelected(true);
            setSelect(0);
        });
        tv2.setOnClickListener(v -> {
            tv2.setSelected(true);
            tv1.setSelected(false);
            setSelect(1);
        });
        // The label shows the launch month or, when none was given, the previous month.
        String timeStr = (!TextUtils.isEmpty(yearMonth)) ? yearMonth : getPresenter().getLastMonth();
        tvChooseDate.setText(timeStr);
        llChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTime();
            }
        });
        // Both fragments get the launch month as passed in, which may be empty; setSelect(tag)
        // then shows the course tab first because tag starts at 0.
        lecturerCourseIncomeFragment = LecturerCourseIncomeFragment.getInstance(yearMonth);
        lecturerVIPIncomeFragment = LecturerVIPIncomeFragment.getInstance(yearMonth);
        setSelect(tag);
    }

    private Date mStartDate;

    private void initTimePick() {
        if (!TextUtils.isEmpty(yearMonth)) {
            pickTimeStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH, yearMonth);
        } else {
            pickTimeStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        //控制时间范围
        pickTimeStart.setRange(2020, 2100);
        pickTimeStart.setRangeMonth(1);

        pickTimeStart.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Kept so setStartTime reopens the picker on this month.
                mStartDate = date;
                String datastr = TimeUtils.getTime(date, TimeUtils.DATA_FORMAT_YEAR_MOUTH);
                tvChooseDate.setText(datastr);
                getPresenter().setTime(datastr);
                // Each fragment gets the new month on its presenter and reloads; the null checks
                // skip a fragment not yet created.
                if (lecturerCourseIncomeFragment != null) {
                    lecturerCourseIncomeFragment.getPresenter().setTime(datastr);
                    lecturerCourseIncomeFragment.onRefresh();
                }
                if (lecturerVIPIncomeFragment != null) {
                    lecturerVIPIncomeFragment.getPresenter().setTime(datastr);
                    lecturerVIPIncomeFragment.onRefresh();
                }
            }
        });
    }
}
