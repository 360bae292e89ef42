/*
 * Shows the user's study history as a paged timeline, under a header summarising today's,
 * continuous and accumulated study time. The base list activity pages through
 * StudyRecordPresenter, and every refresh also re-requests the duration summary. Each row compares
 * its getMonthDay with the rows before and after it to decide whether to show the date and the
 * connecting timeline segments. On the last loaded row, the bottom segment depends on
 * isHaveLastPage, which setTotal updates before each page's rows are set. Once the title bar has
 * been laid out, one background bitmap is split between the title bar and the header image.
 */
package com.dorrera.jiheuniversity.vp.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class StudyRecordActivity extends WxListQuickActivity<StudyRecordData, StudyRecordView, StudyRecordPresenter> implements StudyRecordView
{

    /**
     * Opens the screen with no extras; everything is loaded from the server after it starts.
     */
    public static void show(Context context){
        context.startActivity(new Intent(context, StudyRecordActivity.class));
    }

    /**
     * 今日学习时长
     */
    private TextView tv_todays;
    /**
     * 连续学习
     */
    private TextView tv_continues;
    /**
     * 累计学习时长
     */
    private TextView tv_accumulatives;
    /**
     * Receives the lower slice of the background that remains below the part used by the title
     * bar.
     */
    ImageView image_bg;

    @Override
    protected void execHeadView()
    {
        super.execHeadView();
        // These header views stay null until this runs, and both showStudyDuration and the
        // background split depend on them.
        image_bg = findHeadViewById(R.id.image_bg);
        tv_todays = findHeadViewById(R.id.tv_todays);
        tv_continues = findHeadViewById(R.id.tv_continues);
        tv_accumulatives = findHeadViewById(R.id.tv_accumulatives);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams()
    {
        return new BaseQuickControl
                .Builder()
                .setHeadViewWithListId(R.layout.head_layout_study_record)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_layout_study_record_log)
                .setAppTitle("我的学习记录");
    }

    @Override
    public StudyRecordPresenter createPresenter()
    {
        return new StudyRecordPresenter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Each refresh reloads the list through the base class and also re-requests the header
        // figures, so both stay in step.
        getPresenter().getUserInfoStudyDuration();
    }

    @Override
    public void setList(List<StudyRecordData> mDatas, boolean isPullUp,boolean change)
    {
        super.setList(mDatas, isPullUp,change);

         hasDateFromCache();

    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void showContent()
    {
        // Closes the loading view by both available routes; the null check covers a screen that
        // never created one.
        if (getLoadingView() != null) {
            getLoadingView().dismiss();
        }
        dismissLoadingView();
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    Bitmap bitmapBg;
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        mTitleLayout.setBlackStyle();
        mTitleLayout.setTitlelineVisiable();
        // Posted so it runs after the title bar has been measured; before layout its width and
        // height would be zero.
        mTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                bitmapBg = BitmapFactory.decodeResource(getResources(),R.mipmap.pic_b_b_wdxx_beij_xxh);
                // Scales the bitmap to the title bar's width, then takes as many source rows as
                // cover the bar. Example: a 1080-wide bitmap under a 540-wide bar gives proportion
                // 0.5, so a bar 100 high takes 200 rows. An 800-row bitmap then leaves 600 rows
                // for image_bg.
                float bgProportion = (float) mTitleLayout.getWidth() / bitmapBg.getWidth();
                int bgHead = (int) (mTitleLayout.getHeight() / bgProportion);
                int bgRecycle = bitmapBg.getHeight() - bgHead;
                Bitmap bgHd = bitmapBg.createBitmap(bitmapBg,0,0,bitmapBg.getWidth(),bgHead,null,false);
                mTitleLayout.setBackground(new BitmapDrawable(getResources(),bgHd));
                Bitmap bgRec = bitmapBg.createBitmap(bitmapBg,0,bgHead,bitmapBg.getWidth(),bgRecycle,null,false);
                image_bg.setImageBitmap(bgRec);
            }
        });
    }

    /**
     * True when the server reported a last page beyond the current one, meaning more rows may
     * still load below.
     */
    boolean isHaveLastPage;
    @Override
    protected void doConvert(BaseViewHolder holder, final  StudyRecordData item, int position) {

        // Adapter positions count header rows, so the header count is subtracted to index
        // getData(); with one header, position 1 maps to record 0.
        int newPos = position - getAdapter().getHeaderLayoutCount();
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        View v_line_top = holder.getView(R.id.v_line_top);
        View v_line_bottom = holder.getView(R.id.v_line_bottom);
        View v_line_circle = holder.getView(R.id.v_line_circle);
        TextView tv_hour_minutes = (TextView) holder.getView(R.id.tv_hour_minutes);
        TextView tv_big_title = (TextView) holder.getView(R.id.tv_big_title);
        TextView tv_small_title = (TextView) holder.getView(R.id.tv_small_title);
        TextView tv_progress = (TextView) holder.getView(R.id.tv_progress);

        StudyRecordData lastItem = null;
        StudyRecordData nextItem = null;
        int size = getData().size();
        // The first record has no previous neighbour, and the last loaded record has no next one.
        if (newPos == 0) {
            if (newPos + 1 < size)
                nextItem = getData().get(newPos + 1);
        } else {
            lastItem = getData().get(newPos - 1);
            if (newPos + 1 < size)
                nextItem = getData().get(newPos + 1);
        }

        // A record on the same day as the previous one hides its date and joins the line from
        // above. The first record of each day shows the date with no top segment.
        if (lastItem != null) {
            if ((lastItem.getMonthDay()).equals(item.getMonthDay())) {
                tv_date.setVisibility(View.GONE);
                v_line_top.setVisibility(View.VISIBLE);
            } else {
                tv_date.setVisibility(View.VISIBLE);
                v_line_top.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_date.setVisibility(View.VISIBLE);
            v_line_top.setVisibility(View.INVISIBLE);
        }

        if (nextItem != null) {
            if ((nextItem.getMonthDay()).equals(item.getMonthDay())) {
                v_line_bottom.setVisibility(View.VISIBLE);
            } else {
                v_line_bottom.setVisibility(View.INVISIBLE);
            }
        } else {
            // On the last loaded row, the bottom segment stays visible only while more pages
            // remain.
            if (isHaveLastPage) {
                v_line_bottom.setVisibility(View.VISIBLE);
            } else {
                v_line_bottom.setVisibility(View.INVISIBLE);
            }
        }

        tv_date.setText(item.getMonthDay());
        v_line_circle.setBackground(DrawableUtil.createGradient(getContext(), 4, Color.LTGRAY));
        tv_hour_minutes.setText(item.getHourMinutes());
        tv_big_title.setText(item.getTitle());
        tv_small_title.setText(item.getSection_title());
        // Shows studied time over total time, both formatted by secToTimeInHour; getSecond is cast
        // to int first.
        String progress = String.format("%s/%s",
                                        TimeUtils.secToTimeInHour((int) item.getSecond()), TimeUtils.secToTimeInHour(item.getDuration()));

        tv_progress.setText(progress);

        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Type 0 opens course detail at the recorded section, and type 1 opens live course
                // detail with no section. Any other type ignores the tap.
                if (Pub.GetInt(item.getType()) == 0)
                {
                    CourseDetailActivity.show(getContext(),item.getCourse_id(),item.getSection_id());
                }else if (Pub.GetInt(item.getType()) == 1)
                {
                    LiveCourseDetailActivity.show(getContext(),item.getCourse_id(),null);
                }
            }
        });
    }

    @Override
    public void showStudyDuration(StudyDurationData data) {
        tv_todays.setText(data.getTodays());
        tv_continues.setText(data.getContinues());
        DecimalFormat  df = new DecimalFormat("0.0");

        // Parses accumulatives with a default of 0, divides by 60 and keeps one decimal: 90 gives
        // "1.5". Any result that rounds to "0.0", such as 0 or 2, is shown as "0".
        String str = df.format(Pub.GetFloat(data.getAccumulatives(),0) / 60);
        tv_accumulatives.setText(str.equals("0.0")?"0":str);
    }

    @Override
    public void setTotal(int total,int pageIndex)
    {
        // Receives last_page and current_page from the presenter. Last page 3 with current page 2
        // gives true, and 3 with 3 gives false.
        isHaveLastPage = total > pageIndex? true:false;
    }
}
