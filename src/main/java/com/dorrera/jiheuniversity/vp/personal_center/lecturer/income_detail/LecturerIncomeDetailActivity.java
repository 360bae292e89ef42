/*
 * Shows a lecturer's income for one college over one month: a header with the college's image,
 * name, totals, visitor count and course count, above a list of per-course rows. The college
 * arrives under the "model" extra, which both this screen and its presenter read. The header month
 * starts as the previous calendar month from the presenter's getLastDate. The user can change it
 * with a year-month picker, which hands the month to the presenter and refreshes. Each response
 * fills the header through setHeadDetail and the rows through doConvert.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollegeInfo;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.dialog_fragment.CourseChangeDialogFragment;
import com.lvfq.pickerview.TimePickerView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.Date;

public class LecturerIncomeDetailActivity extends WxListQuickActivity<HttpLecturerCourseDetail, LecturerIncomeDetailView, LecturerIncomeDetailPresenter> implements LecturerIncomeDetailView {


    private ImageView ivCollege;
    private TextView tvChooseDate;
    private TextView tvAllMoney;
    private TextView tvCollegeName;
    private HttpCollegeInfo collageInfo;
    private HttpCollageList collageList;
    private TextView tvPureEarn;
    private TextView tvUvCount;
    private TextView tvCourseCount;



    /**
     * The extra key "model" must match the key read by getParamsFromBundle here and by
     * handleArguments in the presenter.
     */
    public static void show(Context context, HttpCollageList collageList) {
        Intent intent = new Intent(context, LecturerIncomeDetailActivity.class);
        intent.putExtra("model", collageList);
        context.startActivity(intent);
    }


    @Override
    protected void init() {
        super.init();


        // The picker must exist before the date row is tapped, since setStartTime uses it without
        // a null check.
        initTimePick();
    }

    TimePickerView pickTimeStart;

    private void initTimePick() {
        pickTimeStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);

        //设置选中回调监听
        pickTimeStart.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // Keeping the date lets setStartTime reopen the picker on the month last chosen,
                // not the default previous month.
                mStartDate = date;
                String time = TimeUtils.getTime(date, TimeUtils.DATA_FORMAT_YEAR_MOUTH);
                tvChooseDate.setText(time);
                // The presenter keeps this year-month string and its setMap appends "-01" to it,
                // so the refresh that follows asks for the chosen month.
                getPresenter().setTime(time);
                onRefresh();

            }
        });
    }


    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        collageList = (HttpCollageList) getParams("model");


    }


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setAppTitle("学堂收益详情")
                .setHeadViewId(R.layout.head_lecturer_college_income)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_white)
                .setItemResourceId(R.layout.item_lecturer_college_detail);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        LinearLayout llChooseDate = (LinearLayout) findHeadViewById(R.id.ll_choose_date);
        ivCollege = (ImageView) findHeadViewById(R.id.iv_collage);
        tvChooseDate = (TextView) findHeadViewById(R.id.tv_date);

        // Uses the same previous-month date the presenter falls back to when no month is set, so
        // the label matches what is first requested.
        String dateStr = DateUtil.formatDate(getPresenter().getLastDate());
        dateStr = DateUtil.getFormatTimeString(dateStr, "yyyy-MM");
        tvChooseDate.setText(dateStr);
        tvAllMoney = (TextView) findHeadViewById(R.id.tv_all_money);
        tvCollegeName = (TextView) findHeadViewById(R.id.tv_collage_name);
        tvPureEarn = (TextView) findHeadViewById(R.id.tv_pure_earn_money);
        tvUvCount = (TextView) findHeadViewById(R.id.tv_uv_count);
        tvCourseCount = (TextView) findHeadViewById(R.id.tv_course_count);
        llChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTime();
            }
        });

    }

    /**
     * Null until the user picks a month; until then setStartTime opens the picker on the
     * presenter's previous month.
     */
    Date mStartDate;

    protected void setStartTime() {

        if (mStartDate == null) {
            pickTimeStart.setTime(getPresenter().getLastDate());
        } else {
            pickTimeStart.setTime(mStartDate);
        }
        pickTimeStart.show();
    }


    @Override
    protected void doConvert(BaseViewHolder helper, HttpLecturerCourseDetail model, int position) {
        RatioCornerImageView backImage = helper.getView(R.id.back_image);
        TextView tvTitle = helper.getView(R.id.tv_course_name);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvDoing = helper.getView(R.id.tv_date);
        TextView tvUv = helper.getView(R.id.tv_uv);
        TextView tvUvRate = helper.getView(R.id.tv_uv_percent);
        // This local shadows the header field of the same name and refers to the row's own amount
        // view.
        TextView tvAllMoney = helper.getView(R.id.tv_all_moeny);
        TextView tvAllCompare = helper.getView(R.id.tv_circle_increase_label);
        TextView tvAllCompareTitle = helper.getView(R.id.tv_text);
        TextView tvAllCompareRate = helper.getView(R.id.tv_circle_increase);
        TextView tvFee = helper.getView(R.id.tv_fee);

        GlideHelps.showImage(model.getImage(), backImage);
        tvFee.setText(model.getFee());
        // A colour of 0 means the model has none, and the layout's own text colour is used.
        if (tvFee.getTag(R.id.tv_fee) == null) {
            tvFee.setTag(R.id.tv_fee, tvFee.getTextColors());
        }
        if (model.getFeeColor(getContext()) != 0) {
            tvFee.setTextColor(model.getFeeColor(getContext()));
        } else {
            tvFee.setTextColor((ColorStateList) tvFee.getTag(R.id.tv_fee));
        }
        tvTitle.setText(model.getTitle());
        tvStatus.setText(model.getStatusString());

        // The delisting time set below goes on every row but is visible only when isNotOpenIncome
        // is true.
        if (model.isNotOpenIncome()) {
            tvDoing.setVisibility(View.VISIBLE);
        } else {
            tvDoing.setVisibility(View.GONE);
        }
        tvDoing.setText(Pub.getDefaultString("", "下架" + DateUtil.getFormatTimeString(model.getStatus_at(), "yyyy-MM-dd HH:mm")));
        tvUv.setText(model.getUv());
        // qoq is read as a float with 0 as the fallback. A positive value such as "12.5" gives a
        // green up arrow and the increase label, and a negative one gives a red down arrow and the
        // decrease label. Zero gives a grey empty arrow with "0%". The raw string, not the parsed
        // float, goes into the percent format.
        if (Pub.GetFloat(model.getQoq(), 0) > 0) {
            tvAllCompare.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            tvAllCompare.setText("↑");
            tvAllCompareTitle.setText("环比增长");
            tvAllCompareRate.setText(String.format(getString(R.string.percent_format), model.getQoq()));
        } else if (Pub.GetFloat(model.getQoq(), 0) < 0) {
            tvAllCompare.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
            tvAllCompareTitle.setText("环比下降");
            tvAllCompare.setText("↓");
            tvAllCompareRate.setText(String.format(getString(R.string.percent_format), model.getQoq()));
        } else {

            tvAllCompareTitle.setText("环比增长");
            tvAllCompare.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));

            tvAllCompare.setText("");
            tvAllCompareRate.setText("0%");
        }

        tvUvRate.setText(String.format(getString(R.string.percent_format), model.getUv_percentage()));
        // Amounts pass through Pub.getFenToYuan before going into the currency format.
        tvAllMoney.setText(String.format(getString(R.string.rmb_format), Pub.getFenToYuan(model.getMoney())));

        // Tapping a row opens the course dialog for that row's course id and title.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseChangeDialogFragment.newInstance(model.getCourse_id(), model.getTitle()).show(getSupportFragmentManager(), "CourseChangeDialogFragment");

            }
        });
    }


    @Override
    public LecturerIncomeDetailPresenter createPresenter() {
        return new LecturerIncomeDetailPresenter();
    }

    @Override
    public void setHeadDetail(HttpCollegeInfo detail) {
        collageInfo = detail;

        // With a null detail only the total line is reset to zero; the image, name, net amount,
        // visitor count and course count keep what they showed before.
        if (detail != null) {
            GlideHelps.showRoundImage(detail.getCollege_image(), ivCollege);
            // The total and net lines show the same college_moneys value; only the total gets a
            // plus sign.
            tvAllMoney.setText("+￥" + Pub.getFenToYuan(detail.getCollege_moneys()));
            tvPureEarn.setText("￥" + Pub.getFenToYuan(detail.getCollege_moneys()));
            tvUvCount.setText(detail.getUv());
            tvCollegeName.setText(detail.getCollege_name());
            tvCourseCount.setText(detail.getCourse_count());
        } else {
            tvAllMoney.setText("+￥0.00");
        }
    }


}
