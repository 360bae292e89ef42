/*
 * Builds the "my study" home screen. The header holds a study-time board, a horizontal strip of
 * recent study records and three tabs that choose which course list fills the main paged list.
 * StudyHomePresenter loads the data, and the results come back through the StudyHomeView callbacks
 * (showStudyDuration, showStudyRecord, the show*Num counters and showComment). The header views
 * must exist before those callbacks run, so execHeadView has to come first. The selected tab is
 * kept in list_data_type. selectTab writes it and passes it to the presenter, and doConvert and
 * the item click handlers read it to change how each course row looks and what a tap does.
 */
package com.dorrera.jiheuniversity.vp.study;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course_cache.manage.CacheManageActivity;
import com.dorrera.jiheuniversity.vp.dialog.AppAppraiseDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.ShareStudyRecordFragment;
import com.dorrera.jiheuniversity.vp.study.view.LearnTimeTableView;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment whose main list holds HttpCourseDetail rows. The base WxListQuickFragment drives the
 * list and refresh, and this class also implements the view side of StudyHomePresenter.
 */
public class StudyHomeFragment extends WxListQuickFragment<HttpCourseDetail, StudyHomeView, StudyHomePresenter> implements StudyHomeView {
    public static final int tab_index=1;

    /**
     * 列表数据选中类型
     * 学习平台 0 直播课程 1  购买课程 2
     */
    private int list_data_type=0;

    View layout_my_course;

    RecyclerView studyRecord;
    private LearnTimeTableView learn_time_view;
    private TextView tv_todays;
    private TextView tv_continues;
    private TextView tv_accumulatives;

    private TextView tv_learn_platform;
    private TextView tv_learn_live;
    private TextView buy_course;
    LinearLayout layout_tab;

    /**
     * Display size in pixels, filled in by init. windowWidth is used to derive masterImgW.
     */
    int screenHeight, windowWidth;

    //主图的宽。
    int masterImgW;

    private LinearLayout layout_to_record_more;
    /**
     * Adapter for the horizontal record strip. It is created in initRecycleStudyRecord and
     * refilled by showStudyRecord, which relies on execHeadView having already built it.
     */
    BaseQuickAdapter recordAdapter;

    /**
     * The arguments Bundle is attached but left empty, so the fragment needs no parameters.
     */
    public static StudyHomeFragment newInstance() {
        Bundle args = new Bundle();
        StudyHomeFragment fragment = new StudyHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Declares the header, page and row layouts, the title and the right-hand share icon for
        // the base list fragment to inflate.
        return new BaseQuickControl.Builder()
                .setHeadViewWithListId(R.layout.head_layout_study_home)
                .setLayoutResId(R.layout.fragment_home_study)
                .setItemResourceId(R.layout.item_layout_study_course)
                .setSetViewInVisible(17)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
                .setAppTitle("我的学习");
    }

    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // The share icon opens the study-record share screen as a child fragment of this one.
        addChildFragment(ShareStudyRecordFragment.newInstance());
    }

    @Override
    protected void execEmptyView(View view) {
        super.execEmptyView(view);
        // The base class may pass a null empty view, so there is nothing to relabel then.
        if (null == view) {
            return;
        }

        ((TextView) view.findViewById(R.id.empty_text)).setText("暂无课程");
    }

    /**
     * Besides the list reload done by super, a pull-to-refresh also re-requests the duration
     * board, the recent records and the purchased-course data. Each answer arrives later through
     * its own view callback.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getUserInfoStudyDuration();
        getPresenter().getUserHomeStudyRecord();
        getPresenter().getStudyBuyList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public StudyHomePresenter createPresenter() {
        return new StudyHomePresenter();
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // 学习记录
        {
            // The recent-record strip is set up here, before any showStudyRecord call can reach
            // recordAdapter.
            studyRecord = (RecyclerView) findHeadListViewById(R.id.recycle_study_record);
            initRecycleStudyRecord();
        }
        //看板
        {
            learn_time_view = (LearnTimeTableView) findHeadListViewById(R.id.learn_time_view);

            tv_todays = (TextView) findHeadListViewById(R.id.tv_todays);
            tv_continues = (TextView) findHeadListViewById(R.id.tv_continues);
            tv_accumulatives = (TextView) findHeadListViewById(R.id.tv_accumulatives);
        }

        //课程tab
        {
            tv_learn_platform = (TextView) findHeadListViewById(R.id.tv_learn_platform);
            tv_learn_live = (TextView) findHeadListViewById(R.id.tv_learn_live);
            // The purchased-course tab is looked up with findHeadViewById, while its sibling tabs
            // use findHeadListViewById.
            buy_course = (TextView) findHeadViewById(R.id.buy_course);
            layout_tab = (LinearLayout) findHeadListViewById(R.id.layout_tab);


            layout_my_course = findHeadListViewById(R.id.layout_my_course);

            tv_learn_platform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(0, true, tv_learn_platform, tv_learn_live, buy_course);

                }
            });

            tv_learn_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(1, true, tv_learn_platform, tv_learn_live, buy_course);
                }
            });

            buy_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(2, true, tv_learn_platform, tv_learn_live, buy_course);
                }
            });
            // Paints the default tab only. Because isOnclick is false, no refresh starts and
            // list_data_type stays at 0.
            selectTab(0, false, tv_learn_platform, tv_learn_live, buy_course);
        }



        // The "more" link opens the full study record screen. showStudyRecord hides it when there
        // are no records.
        layout_to_record_more = (LinearLayout) findHeadListViewById(R.id.layout_to_record_more);

        layout_to_record_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyRecordActivity.show(getContext());
            }
        });
    }

    /**
     * Builds the horizontal record strip. Each record shows a cover, a title, an optional lesson
     * count and a progress bar, and a tap opens the course or live detail screen depending on its
     * type string.
     */
    private void initRecycleStudyRecord() {
        studyRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recordAdapter = new BaseQuickAdapter<StudyRecordData, BaseViewHolder>(R.layout.item_layout_study_record) {
            @Override
            protected void convert(BaseViewHolder helper, StudyRecordData item) {
                FrameLayout flItem = helper.getView(R.id.fl_item);
                TextView tvStudyNum = helper.getView(R.id.tv_study_num);
                // Type "1" hides the lesson count and type "0" shows it. Any other type leaves
                // whatever visibility the recycled holder already had.
                if (TextUtils.equals(item.getType(), "1")) {
                    tvStudyNum.setVisibility(View.GONE);
                } else if (TextUtils.equals(item.getType(), "0")) {
                    tvStudyNum.setVisibility(View.VISIBLE);
                    tvStudyNum.setText("已学完" + item.getStudy_num() + "讲/共" + item.getSection_num() + "讲");
                }
                RecyclerView.LayoutParams itemLp = (RecyclerView.LayoutParams) flItem.getLayoutParams();
                // On the first bind of a holder, its original XML margins are saved in a tag keyed
                // by fl_item. Holders are recycled, so a view that once sat at position 0 must get
                // those margins back when it is later bound elsewhere.
                if (flItem.getTag(R.id.fl_item) == null) {
                    flItem.setTag(R.id.fl_item, new int[]{itemLp.leftMargin, itemLp.topMargin, itemLp.rightMargin, itemLp.bottomMargin});
                }
                // The first card gets a 15dp left and 8dp right margin with no top or bottom
                // margin. lp and itemLp refer to the same LayoutParams object.
                if (helper.getAdapterPosition() == 0) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) flItem.getLayoutParams();
                    lp.setMargins(DensityUtil.dp2px(getContext(), 15), 0, DensityUtil.dp2px(getContext(), 8), 0);
                } else {
                    int[] margins = (int[]) flItem.getTag(R.id.fl_item);
                    itemLp.setMargins(margins[0], margins[1], margins[2], margins[3]);
                }
                ImageView ivMaster = helper.getView(R.id.iv_master);
                TextView tvCourseName = helper.getView(R.id.tv_course_name);

                GlideHelps.showRoundCornersImage(item.getImage(), ivMaster, 3);
                tvCourseName.setText(item.getTitle());

                TextView tvTimeLeft = helper.getView(R.id.tv_time_left);
                TextView tvTimeRight = helper.getView(R.id.tv_time_right);

                // The time labels are filled in, but they are hidden again just below along with
                // their fl_time container, so they never show.
                tvTimeLeft.setText(TimeUtils.secToTimeInHour((int) item.getSecond()));
                tvTimeRight.setText(TimeUtils.secToTimeInHour(item.getDuration()));

                helper.getView(R.id.fl_time).setVisibility(View.GONE);

                tvTimeLeft.setVisibility(View.GONE);
                tvTimeRight.setVisibility(View.GONE);

                View vProgress = helper.getView(R.id.v_progress);
                // progress is a 0..1 fraction of the 96dp bar. For a type "0" record with
                // study_num "3" and section_num "12", it is 3/12 = 0.25, giving a 24dp bar. Both
                // branches skip the division when the divisor is zero and leave an empty bar.
                float progress = 0;
                if (TextUtils.equals(item.getType(), "1")) {
                    if (item.getDuration() != 0) {
                        progress = item.getSecond() / item.getDuration();
                    }
                } else if (TextUtils.equals(item.getType(), "0")) {
                    if (Pub.GetDouble(item.getSection_num()) != 0) {
                        progress = (float) (Pub.GetDouble(item.getStudy_num()) / Pub.GetDouble(item.getSection_num()));
                    }
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vProgress.getLayoutParams();
                // The width is recomputed on every bind, so a recycled holder never keeps the
                // previous record's bar length.
                lp.width = (int) (DensityUtil.dp2px(getContext(), 96) * progress);
                vProgress.setLayoutParams(lp);

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are routed by the numeric type: 0 opens the course detail at its
                        // section, 1 opens the live course detail, and any other value does
                        // nothing.
                        if (Pub.GetInt(item.getType()) == 0) {
                            CourseDetailActivity.show(getContext(), item.getCourse_id(), item.getSection_id());
                        } else if (Pub.GetInt(item.getType()) == 1) {
                            LiveCourseDetailActivity.show(getContext(), item.getCourse_id(), null);
                        }
                    }
                });
            }
        };
        studyRecord.setAdapter(recordAdapter);
    }

    /**
     * 切换选项卡
     *
     * @param type     0-学习平台，1-直播课程。2-购买课程
     */
    private void selectTab(int type, boolean isOnclick, TextView tv_learn_platform, TextView tv_learn_live, TextView buy_course) {
        if (type == 0) {
            tv_learn_platform.setTextColor(getResources().getColor(R.color.yellow1));
            tv_learn_live.setTextColor(getResources().getColor(R.color.black1));
            buy_course.setTextColor(getResources().getColor(R.color.black1));
        } else if (type == 1) {
            tv_learn_platform.setTextColor(getResources().getColor(R.color.black1));
            tv_learn_live.setTextColor(getResources().getColor(R.color.yellow1));
            buy_course.setTextColor(getResources().getColor(R.color.black1));
        } else {
            tv_learn_platform.setTextColor(getResources().getColor(R.color.black1));
            tv_learn_live.setTextColor(getResources().getColor(R.color.black1));
            buy_course.setTextColor(getResources().getColor(R.color.yellow1));

        }
        if (isOnclick && type != list_data_type) {
            list_data_type = type;
            getPresenter().setAction_type(list_data_type);
            onRefreshForce();
        }

    }

    @Override
    protected void init(View savedInstanceState) {
        super.init(savedInstanceState);
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        windowWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        masterImgW = windowWidth - 2 * DensityUtil.dp2px(getContext(), 16);
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_huancun);
        mTitleLayout.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When both storage permissions are already granted, the cache screen is opened
                // through checkPermission directly. Otherwise a confirm dialog explaining the need
                // for storage access is shown first, and the same checkPermission call runs only
                // after the user taps confirm.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            CacheManageActivity.show(getContext());
                        }
                    }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    DialogModel dialogModel = new DialogModel("使用缓存需要您的存储卡授权")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            CacheManageActivity.show(getContext());
                                        }
                                    }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

                                }
                            });
                    DialogUtils.showDialog(getContext(), dialogModel);
                }
            }
        });
        // The live-course data is requested once, here in init, and is not requested again in
        // onRefresh.
        getPresenter().getUserHomeStudyLiveList();

        //已登录时检查是否需要弹出评价
        if (Config.isLogin()) {
            getPresenter().getCheckComment();
        }
    }


    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDetail model, int position) {
        ImageView ivMaster = helper.getView(R.id.iv_master);
        TextView tvLearnNum = helper.getView(R.id.tv_learn_num);
        ImageView ivClose = helper.getView(R.id.iv_close);


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivMaster.getLayoutParams();
        // The cover keeps a 16:9 shape across masterImgW. With 984px that gives 984 * 9 / 16 =
        // 553px high, after integer division.
        lp.height = masterImgW * 9 / 16;
        GlideHelps.showRoundCornersImage(model.getImage(), ivMaster, 3);
        TextView tv_course_name = helper.getView(R.id.tv_course_name);
        tv_course_name.setText(model.getTitle());

        TextView tv_explain = helper.getView(R.id.tv_explain);
        tv_explain.setText(model.getSub_title());

        //课程和音频都显示副标题
        tv_explain.setVisibility(model.get_type() == 0
                || (model.get_type() == 2 && Pub.isStringNotEmpty(model.getSub_title()))
                ? View.VISIBLE : View.GONE);


        TextView tvLecturer = helper.getView(R.id.tv_lecturer);
        // The lecturer line appears only when both the teacher name and the teacher intro are
        // non-empty.
        tvLecturer.setVisibility(TextUtils.isEmpty(model.getTeacher_name()) || TextUtils.isEmpty(model.getTeacher_intro()) ? View.GONE : View.VISIBLE);
        tvLecturer.setText(String.format("讲师：%s  %s", Pub.getDefaultString("", model.getTeacher_name()), Pub.getDefaultString("", model.getTeacher_intro())));
        TextView tv_section_num = helper.getView(R.id.tv_section_num);

        // 类型：0课程 1直播 2音频
        if (model.get_type() == 0 || model.get_type() == 2) {
            tv_section_num.setText(String.format("已学%s讲/共%s讲", model.getStudy_num(), model.getSection_num()));
            if (list_data_type == 2) {
                // Shows the first ten characters of expired_time, so on the purchased tab a
                // shorter string would throw StringIndexOutOfBoundsException.
                tvLearnNum.setText(String.format("有效期：%s", model.getExpired_time().substring(0, 10)));
            } else {
                tvLearnNum.setText(String.format("%s人加入学习", model.getLearn_num()));
            }
        } else {
            // Live rows show the parsed rate as a double followed by a literal percent sign. A
            // rate of "45" prints as 已学习45.0%.
            tv_section_num.setText(String.format("已学习%s%%", Pub.GetDouble(model.getRate())));
            if (list_data_type == 2) {
                tvLearnNum.setText(String.format("有效期：%s", model.getExpired_time().substring(0, 10)));
            } else {
                // A null learner count is shown as "0" instead of the text "null".
                tvLearnNum.setText(String.format("%s人次学习", model.getLearn_num() == null ? "0" : model.getLearn_num()));
            }
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expiry blocks a tap only on the purchased tab. The same course in another tab
                // still opens.
                if (list_data_type == 2 && BoolEnum.isTrue(model.getIs_expired())) {
                    ToastTool.showShort("课程已到期，无法继续观看");
                } else {
                    if (model.get_type() == 0 || model.get_type() == 2) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                    } else {
                        LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
                    }
                }
            }
        });

        // The remove button appears only for type 0 courses outside the purchased tab.
        ivClose.setVisibility(list_data_type == 2 || model.get_type() != 0 ? View.GONE : View.VISIBLE);

        helper.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogModel dialogModel = new DialogModel("是否确定取消学习？")
                        .setSureText("确定")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal happens only after the server confirms. The row is found
                                // again with indexOf at callback time, because its position may
                                // have shifted while the request ran. If the row is already gone,
                                // index is -1 and nothing is removed.
                                getPresenter().toUserHomeDelStudy(model.getCourse_id(), new CallBack<Boolean>() {
                                    @Override
                                    public void call(Boolean t) {
                                        if (t) {
                                            if (null != getAdapter()) {
                                                int index = getData().indexOf(model);
                                                if (index >= 0) {
                                                    getAdapter().remove(index);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .setCancelText("取消")
                        .setCancelable(true);
                showDialog(dialogModel);
            }
        });

        //显示EMBA标签
        if (Pub.parseInt(model.getIs_emba()) == 1) {
            // The EMBA tag shows only when is_emba parses to 1. Both branches set the visibility,
            // so recycled rows never keep a stale tag.
            helper.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.emba_tag_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void showStudyDuration(StudyDurationData studyDurationData) {
        List<LearnTimeTableView.TimeData> listData = learn_time_view.initSrcData();
        if (Pub.isListExists(studyDurationData.getList())) {
            for (StudyDurationData.ListBean item : studyDurationData.getList()) {
                for (LearnTimeTableView.TimeData timeData : listData) {
                    if (timeData.date.equals(item.getSet_date())) {
                        timeData.learnTime = item.getIndex_value();
                        break;
                    }
                }
            }
        }
        learn_time_view.updateView();

        tv_todays.setText(String.format("%s分钟", studyDurationData.getTodays()));
        tv_continues.setText(String.format("%s天", studyDurationData.getContinues()));
        // The accumulated minutes are turned into hours with one decimal place. For example, 95
        // minutes gives 1.583, shown as "1.6小时", and values that round to 0.0 are shown as a plain
        // "0".
        float accumulativeHours = Pub.GetFloat(studyDurationData.getAccumulatives(), 0) / 60f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String accumulativesStr = decimalFormat.format(accumulativeHours);
        tv_accumulatives.setText(String.format("%s小时", "0.0".equals(accumulativesStr) ? "0" : accumulativesStr));
    }

    @Override
    public void showStudyRecord(List<StudyRecordData> studyRecordDataList) {
        if (Pub.isListExists(studyRecordDataList)) {
            layout_to_record_more.setVisibility(View.VISIBLE);
            studyRecord.setVisibility(View.VISIBLE);
        } else {
            layout_to_record_more.setVisibility(View.GONE);
            studyRecord.setVisibility(View.GONE);
        }
        recordAdapter.setNewData(studyRecordDataList);
    }

    @Override
    public void showPlatformNum(String num) {
        //收藏课程
        tv_learn_platform.setText(String.format("收藏课程(%s)", num));
    }

    @Override
    public void showLiveNum(String num) {
        //直播课程
        tv_learn_live.setText(String.format("直播课程(%s)", num));
    }

    @Override
    public void showBuyNum(String num) {
        //购买课程
        buy_course.setVisibility(Pub.GetInt(num) > 0 ? View.VISIBLE : View.GONE);
        buy_course.setText(String.format("已购课程(%s)", num));
    }

    @Override
    public void showComment() {
        AppAppraiseDialogFragment.getInstance().show(getFragmentManager(), AppAppraiseDialogFragment.class.getSimpleName());
        SpUtils.putLong(MainApplication.getContext(), Config.getKeyFovarUpdate(), System.currentTimeMillis());
    }
}
