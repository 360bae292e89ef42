/*
 * Shows a learning circle's course list in one of two modes: type 0 has tabs that switch between
 * series courses and single online courses, and type 1 has no tabs and may show an add-course
 * button. The presenter loads a PunchCardDetail and sets its courses as the list. showPunchStatus
 * then stores the detail, swaps in the selected tab's list for type 0, and searches for the first
 * unfinished section. That search fills the target ids and positions, which doConvert reads to
 * expand, highlight and scroll to that section. Each series row can expand into a nested list of
 * its sections.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.optional.AddOptionalCourseActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.List;

public class CompulsoryCourseFragment extends WxListQuickFragment<HttpCourseDetail, CompulsoryCourseView, CompulsoryCoursePresenter> implements CompulsoryCourseView {

    /**
     * Holds 0 or 1 from the arguments. It decides whether tabs or the add-course button show and
     * whether the single-course row layout can appear.
     */
    int type;
    String learn_id;
    /**
     * Sent with every request. In type 1, the add-course button shows only when this is null.
     */
    String share_customer_id;
    String target_course_id = null;//当前正在进修的套课id
    String target_section_id = null;//当前正在进修的单课id
    /**
     * Both positions stay -1 until an unfinished section is found. section_position indexes that
     * course's sections list, not the outer list.
     */
    int course_position = -1;//当前进修的套课在列表中的角标
    int section_position = -1;//当前进修的单课在列表中的角标
    /**
     * Built once in init and shared by every highlighted section row.
     */
    GradientDrawable playBg;
    /**
     * Holds the last non-null response, so a tab click can rebuild the list without a new request.
     */
    private PunchCardDetail mDetail;
    /**
     * Chooses which list of mDetail is shown for type 0. It also switches doConvert between the
     * series layout and the single-course layout.
     */
    private boolean isSingleCourse = false;

    /**
     * Before any data has loaded, mDetail is null, so a tab click only changes which tag is
     * selected.
     */
    @OnClick({R.id.series_course, R.id.single_course})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.series_course:
                isSingleCourse = false;
                if (mDetail != null) setList(mDetail.getCourses());
                seriesCourseTag.setSelected(true);
                singleCourseTag.setSelected(false);
                break;
            case R.id.single_course:
                isSingleCourse = true;
                if (mDetail != null)
                    setList(mDetail.getOnline_courses());
                seriesCourseTag.setSelected(false);
                singleCourseTag.setSelected(true);
                break;
        }
    }

    /**
     * The three keys are read back both by getParamsFromBundle here and by the presenter's
     * handleArguments, so the names must match in all three places.
     */
    public static CompulsoryCourseFragment newInstance(int type, String learn_id, String share_customer_id) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("learn_id", learn_id);
        args.putString("share_customer_id", share_customer_id);
        CompulsoryCourseFragment fragment = new CompulsoryCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Paging is off, so each response's whole list is shown at once. Series and single courses
     * share the item_pass_check row layout.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLoadEnable(false)
                .setLayoutResId(R.layout.fragment_compulsory_course)
                .setItemResourceId(R.layout.item_pass_check);
    }

    /**
     * The base class does not load data at init. The refresh action handled in event() triggers
     * onRefresh.
     */
    @Override
    protected boolean isInitRefresh() {
        return false;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        type = getParamsInt("type");
        learn_id = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        playBg = DrawableUtil.createGradient(getContext(), 11.00f, 0xfff2f2f2);
        // Type 1 hides the series/single tabs entirely.
        tagLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        if (type == 1) {
            if (share_customer_id == null) {
                iv_add_course.setVisibility(View.VISIBLE);
                iv_add_course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddOptionalCourseActivity.show(getContext(), learn_id);
                    }
                });
            } else {
                iv_add_course.setVisibility(View.GONE);
            }
        } else {
            iv_add_course.setVisibility(View.GONE);
            // Selecting the series tag matches isSingleCourse starting out false.
            seriesCourseTag.setSelected(true);
        }
    }


    @Override
    public CompulsoryCoursePresenter createPresenter() {
        return new CompulsoryCoursePresenter();
    }

    /**
     * Binds one row. For type 0 on the single tab, it fills the single-course layout and hides the
     * series area. Otherwise it fills the series header and, when the row is expanded, a nested
     * section list.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDetail item, int position) {
        final HttpCourseDetail model = item;
        FrameLayout layout_course_area = helper.getView(R.id.layout_course_area);
        FrameLayout fl_container = helper.getView(R.id.fl_container);
        LinearLayout singleCourseLayout = helper.getView(R.id.single_course_layout);
        singleCourseLayout.setVisibility(type == 0 && isSingleCourse ? View.VISIBLE : View.GONE);
        layout_course_area.setVisibility(type == 0 && isSingleCourse ? View.GONE : View.VISIBLE);
        fl_container.setVisibility(type == 0 && isSingleCourse ? View.GONE : View.VISIBLE);
        ImageView iv_image = helper.getView(R.id.iv_image);
        GlideHelps.showImage169Hold(item.getImage(), iv_image);
        ImageView iv_unwind = helper.getView(R.id.iv_unwind);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_section_num = helper.getView(R.id.tv_section_num);
        ImageView iv_tag_complete = helper.getView(R.id.iv_tag_complete);
        TextView tv_begin_time_end_time = helper.getView(R.id.tv_begin_time_end_time);
        //跳转套课详情
        layout_course_area.setOnClickListener(new View.OnClickListener() {
            // Opens the course at its first unfinished section, or passes null when the course has
            // no sections or all of them are finished.
            @Override
            public void onClick(View v) {
                //传入该套课中第一节未学完的单课的id
                CourseDetailActivity.show(getContext(), item.getCourse_id(), calculateFirstUnfinishSectionWithSections(item.getSections()));
            }
        });
        tv_title.setText(item.getTitle());
        //判断是否有起始结束时间
        if (Pub.isStringNotEmpty(item.getBegin_time())) {
            tv_begin_time_end_time.setText(String.format("%s-%s", TimeUtils.getDayTime(item.getBegin_time()), TimeUtils.getDayTime(item.getEnd_time())));
            tv_begin_time_end_time.setVisibility(View.VISIBLE);
            // With a date row the title is limited to two lines. Without dates it may take three.
            tv_title.setMaxLines(2);
        } else {
            tv_begin_time_end_time.setVisibility(View.GONE);
            tv_title.setMaxLines(3);
        }
        tv_section_num.setText(String.format("已学%s节/共%s节", item.getDone_section_num(), item.getSection_num()));
        iv_unwind.setImageResource(item.isUnwind() ? R.mipmap.ic_jiantou_huis3_xxh : R.mipmap.ic_jiantou_huis3_xia_xxh);
        iv_unwind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setUnwind(!item.isUnwind());
                // Adds the header count because adapter positions count headers before data rows.
                // For example, with one header, the item at data index 2 is adapter position 3.
                getAdapter().notifyItemChanged(getAdapter().getHeaderLayoutCount() + getData().indexOf(model));
            }
        });
        // The complete tag shows once the done count reaches the total. A course with 0 sections
        // therefore also shows as complete.
        iv_tag_complete.setVisibility(item.getDone_section_num() >= item.getSection_num() ? View.VISIBLE : View.GONE);
        PassRecyclerview recycle_sections = helper.getView(R.id.recycle_sections);
        //单节课的列表
        if (item.isUnwind()) {
            // A new nested adapter is built each time an expanded row binds. Its convert parameter
            // item is a section and shadows the outer course item.
            final EasyAdapter<HttpCourseDetail, ViewHolder> adapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(getContext(), R.layout.item_section_directory) {
                @Override
                public void convert(final ViewHolder holder, final HttpCourseDetail item, int position) {
                    LinearLayout layout_play = holder.getView(R.id.layout_play);
                    ImageView iv_play = holder.getView(R.id.iv_play);
                    TextView tv_play = holder.getView(R.id.tv_play);
                    TextView course_name = holder.getView(R.id.course_name);
                    TextView learn_progress = holder.getView(R.id.learn_progress);
                    course_name.setText(item.getTitle());
                    // Shows the last played position as minutes text, followed by the percent from
                    // getLearnPercent.
                    learn_progress.setText(String.format("%s | 已学习%s", TimeUtils.secToTimeInMinus((int) item.getLast_second()), getLearnPercent(item)));
                    //最近进修的单课标识
                    if (target_section_id != null && target_section_id.equals(item.getSection_id())) {
                        // This branch runs only for the section whose id matches
                        // target_section_id. It gets the yellow styling, and every other section
                        // is reset to gray and black because rows are reused.
                        layout_play.setBackground(playBg);
                        iv_play.setImageResource(R.mipmap.ic_a_xd_bofangx_huang_xxh);
                        tv_play.setTextColor(getResources().getColor(R.color.yellow1));
                        course_name.setTextColor(getResources().getColor(R.color.yellow1));
                        learn_progress.setTextColor(getResources().getColor(R.color.yellow1));
                    } else {
                        layout_play.setBackgroundColor(getResources().getColor(R.color.transparent));
                        iv_play.setImageResource(R.mipmap.ic_a_xd_bofangx_xxh);
                        tv_play.setTextColor(getResources().getColor(R.color.gray1));
                        course_name.setTextColor(getResources().getColor(R.color.black1));
                        learn_progress.setTextColor(getResources().getColor(R.color.gray1));
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入当前单课详情并播放
                            CourseDetailActivity.show(getContext(), item.getCourse_id(), item.getSection_id());
                        }
                    });
                }
            };
            RecyclerViewUtils.initRecyclerView(recycle_sections, getContext());
            recycle_sections.setAdapter(adapter);
            fl_container.setVisibility(View.VISIBLE);
            //当单课的数量超超过3条时候，滚动container,否则不滚动
            int list_size = 0;
            // list_size stays 0 when sections are missing, so such a course gets a wrap-content
            // container.
            if (Pub.isListExists(item.getSections())) {
                list_size = item.getSections().size();
            }
            adapter.putList(item.getSections());
            // More than three sections fix the container at 200dp so the nested list scrolls
            // inside it. For example, four sections give 200dp, while three give wrap content.
            if (list_size > 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
                params.height = DensityUtil.dp2px(getContext(), 200.0F);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            //如果当前进修的套课id等于该套课id
            if (target_course_id != null && target_course_id.equals(item.getCourse_id())) {
                //滚动到当前的单课position
                recycle_sections.smoothScrollToPosition(section_position);
            }
        } else {
            //未展开时不展示目录
            fl_container.setVisibility(View.GONE);
        }

        //单节课逻辑
        if (type == 0 && isSingleCourse) {
            // The rate shows as finished in blue only when it equals exactly 100. Any other value
            // shows the number with a percent sign in black2.
            ImageView imageView = helper.getView(R.id.course_image);
            GlideHelps.showImage169Hold(item.getImage(), imageView);
            TextView courseNameTv = helper.getView(R.id.course_name);
            // A null or empty title becomes an empty string.
            courseNameTv.setText(Pub.isStringNotEmpty(item.getTitle()) ? item.getTitle() : "");
            ((TextView) helper.getView(R.id.timer)).setText(String.format("%s—%s", TimeUtils.getDayTime(item.getBegin_time()), TimeUtils.getDayTime(item.getEnd_time())));
            ((TextView) helper.getView(R.id.start_time)).setText(String.format("开课:%s", TimeUtils.getShortTime(item.getTime_start())));
            ((TextView) helper.getView(R.id.rate)).setText(Pub.GetDouble(item.getRate()) == 100 ? "已学完" : String.format("已学%s%%", Pub.GetDouble(item.getRate())));
            ((TextView) helper.getView(R.id.rate)).setTextColor(Pub.GetDouble(item.getRate()) == 100 ? Pub.FONT_COLOR_BLUE1 : Pub.FONT_COLOR_BLACK2);
            // A status2 of 3, 4 or 5 picks one of three labels, and any other value leaves the
            // text blank. For color, 3 uses black2, 4 uses yellow1 and every other value uses
            // blue1.
            TextView statusTv = helper.getView(R.id.status);
            String tStatus = "";
            if (Pub.GetInt(item.getStatus2()) == 3) {
                tStatus = "待直播";
            } else if (Pub.GetInt(item.getStatus2()) == 4) {
                tStatus = "直播中";
            } else if (Pub.GetInt(item.getStatus2()) == 5) {
                tStatus = "在线";
            }
            statusTv.setText(tStatus);
            ((TextView) helper.getView(R.id.status)).setTextColor(Pub.GetInt(item.getStatus2()) == 3 ? Pub.FONT_COLOR_BLACK2 : (Pub.GetInt(item.getStatus2()) == 4 ? Pub.FONT_COLOR_YELLOW1 : Pub.FONT_COLOR_BLUE1));

            // Single courses open the live course detail with the circle's learn_id, while series
            // rows open CourseDetailActivity.
            singleCourseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveCourseDetailActivity.show(getContext(), item.getCourse_id(), learn_id);
                }
            });
        }
    }

    /**
     * Returns "0%" for a zero duration so the division below is never by zero. Otherwise it
     * truncates the played share to a whole percent.
     */
    private String getLearnPercent(HttpCourseDetail item) {
        if (item.getDuration() == 0) return "0%";
        return (int) (item.getLast_second() / item.getDuration() * 100.0F) + "%";
    }

    /**
     * A null result is ignored, so the previous detail and list stay in place.
     */
    @Override
    public void showPunchStatus(PunchCardDetail data) {
        if (data == null) return;
        mDetail = data;
        if (type == 0) {
            // The presenter has already set the series list. This replaces it with the list of
            // whichever tab is selected.
            setList(isSingleCourse ? data.getOnline_courses() : data.getCourses());
            seriesCourseTag.setSelected(!isSingleCourse);
            singleCourseTag.setSelected(isSingleCourse);
        }
        calculateFirstUnfinishSection(data);
    }

    //计算所有课程里未完成的第一节课
    private void calculateFirstUnfinishSection(PunchCardDetail data) {
        // Without courses the method returns before the reset below, so targets from an earlier
        // load stay in place.
        if (!Pub.isListExists(data.getCourses())) return;
        List<HttpCourseDetail> courses = data.getCourses();
        // The targets are cleared before the search, so when every section is finished, no section
        // is highlighted.
        target_course_id = null;
        target_section_id = null;
        course_position = -1;
        section_position = -1;
        for (int i = 0; i < courses.size(); i++) {
            List<HttpCourseDetail> sections = courses.get(i).getSections();
            if (Pub.isListExists(sections)) {
                for (int j = 0; j < sections.size(); j++) {
                    HttpCourseDetail sec = sections.get(j);
                    // A section counts as unfinished when position plus tail time is below its
                    // duration. For example, 100 s played plus 20 s tail against 150 s is 120 <
                    // 150, so it is unfinished; against a 120 s duration it counts as finished.
                    if (sec.getLast_second() + sec.getTail_time() < sec.getDuration()) {
                        target_course_id = sec.getCourse_id();
                        target_section_id = sec.getSection_id();
                        course_position = i;
                        section_position = j;
                        // Expands the target course so doConvert builds its section list and
                        // scrolls to the section.
                        courses.get(i).setUnwind(true);
                        break;
                    }
                }
            }
            // The inner break leaves only the sections loop, so this check stops the course loop
            // at the first match.
            if (target_section_id != null) {
                break;
            }
        }
        // Skipped on the single-course tab, because the list there holds online courses and
        // course_position does not index it.
        if (course_position != -1 && !(type == 0 && isSingleCourse)) {
            mRecyclerView.scrollToPosition(getAdapter().getHeaderLayoutCount() + course_position);
        }
    }

    //跳转套课详情的时候，把正在学习的单课id传递出去
    private String calculateFirstUnfinishSectionWithSections(List<HttpCourseDetail> sections) {

        // Applies the same unfinished test as calculateFirstUnfinishSection, limited to one
        // course's sections.
        if (Pub.isListExists(sections)) {
            for (int j = 0; j < sections.size(); j++) {
                HttpCourseDetail sec = sections.get(j);
                if (sec.getLast_second() + sec.getTail_time() < sec.getDuration()) {
                    return sec.getSection_id();
                }
            }
        }
        return null;
    }

    @Override
    public void event(int what) {
        super.event(what);
        if (what == WxAction.ABOUT_LEARN_CIRCLE_REFRESH) {
            onRefresh();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @BindView(R.id.iv_add_course)
    ImageView iv_add_course;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.series_course)
    TextView seriesCourseTag;
    @BindView(R.id.single_course)
    TextView singleCourseTag;

}
