/*
 * The home screen: a paged list of hot courses under a header of banner, colleges, live, today,
 * new, free-trial, brand and related-course sections. onRefresh fires several presenter requests,
 * and the presenter answers through the HomePageView setters, which fill the header views bound in
 * execHeadView. The cached homePage and the flags isShowFreeCourse and isShowFlowActivity are read
 * by both setHomePageData and setIsShowNewStudent, so the free-trial section ends up the same
 * whichever answer arrives first. Popup and notice dialogs wait on one-second intervals until the
 * hosting MainActivity reports isShowPolicy, and onDestroy disposes those intervals. event()
 * re-requests data when app-wide actions arrive.
 */
package com.dorrera.jiheuniversity.vp.home;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.NoticeTool;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpHomePage;
import com.dorrera.jiheuniversity.model.home.HttpPopup;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.ui.WxTextView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.EmbaActivityDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.EquityDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.HomeBenefitDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.HomeNoticeDialogFragment;
import com.dorrera.jiheuniversity.vp.home.college.CollegeDetailActivity;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeBannerView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeBrandView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeCollegesGridView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeFreeExperienceView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeLiveCourseView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeNewAddCourseView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeRelatedCourseView;
import com.dorrera.jiheuniversity.vp.home.homeview.HomeTodayCourseView;
import com.dorrera.jiheuniversity.vp.home.new_add_course.NewAddCourseActivity;
import com.dorrera.jiheuniversity.vp.home.search.SearchActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * List items are HttpCourseDetail rows drawn by doConvert; the header sections are filled through
 * the HomePageView callbacks below.
 */
public class HomePageFragment extends WxListQuickFragment<HttpCourseDetail, HomePageView, HomePagePresenter> implements HomePageView {

    @BindView(R.id.calendar)
    TextView calendar;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.activity_float_icon)
    ImageView flowIcon;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.calendar_view)
    View calendar_view;

    private HomeBannerView mHomeBannerView;
    private HomeCollegesGridView mHomeCollegesGridView;
    private HomeLiveCourseView mHomeLiveCourseView;
    private HomeTodayCourseView mHomeTodayCourseView;
    private HomeNewAddCourseView mHomeNewAddCourseView;
    private HomeFreeExperienceView mFreeExperienceView;
    private HomeBrandView mBrandView;
    private HomeRelatedCourseView mRelatedCourseView;
    private LinearLayout llHotCourse;
    private FrameLayout activityLayout;
    private FrameLayout bossCollegeLayout;
    private ImageView mLimitActivitys;
    private ImageView mBossCollegeIv;
    @BindView(R.id.not_read_message)
    View notReadMessage;

    /**
     * Decides whether the limited-time card activity image is shown; it is forced to true whenever
     * the user is logged out.
     */
    private boolean isShowFlowActivity = false;
    /**
     * Read by setHomePageData to decide whether free-trial courses are passed to
     * mFreeExperienceView or cleared with null.
     */
    private boolean isShowFreeCourse = false;
    /**
     * Set only when the activity layout is made visible, then passed to the benefit dialog after a
     * card is claimed; it stays null if the activity was never shown.
     */
    private String newStudentUrl;

    /**
     * Taken from the latest home page data; a tap on the floating icon does nothing while it is
     * null.
     */
    private HttpActivity mActivity;
    /**
     * The last non-null home page response, kept so setIsShowNewStudent can fill the free-trial
     * section when it runs after the data arrived.
     */
    private HttpHomePage homePage;
    /**
     * Assigned in setBossCollege at the same moment the boss college layout is made visible; the
     * boss college click handler reads it.
     */
    private HttpColleges bossCollege;
    /**
     * Holds every polling interval started for the popup and notice dialogs, so onDestroy can stop
     * them all in one call.
     */
    private final CompositeDisposable mIntervalDisposables = new CompositeDisposable();

    @OnClick({R.id.activity_float_icon, R.id.fl_search, R.id.message_layout, R.id.calendar_view})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.activity_float_icon:
                if (mActivity != null) {
                    BaseX5WebViewActivity.show(getContext(), mActivity.getUrl());
                }
                break;
            case R.id.fl_search:
                SearchActivity.show(getContext());
                break;
            case R.id.message_layout:
                BaseX5WebViewActivity.showMessage(getContext());
                break;
            case R.id.calendar_view:
                // The daily sign page needs a logged-in user; guests are sent to login instead.
                if (Config.isLogin()) {
                    BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.DAY_SIGN_DETAIL);
                } else {
                    toLogin();
                }
                break;
        }
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Sets the page layout, the header layout bound in execHeadView and the row layout used by
        // doConvert, and turns off the built-in empty view.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_home_page)
                .setHeadViewId(R.layout.fragment_home_page_head)
                .setItemResourceId(R.layout.fragment_home_page_item_132_change)
                .setSetViewInVisible(0)
                .setUserEmptyView(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getSearchKey();
        getPresenter().getTodayCourse();
        getPresenter().getIndex();
        // Logged-in users get card info, tags and unread state from the server; guests skip those
        // requests.
        if (Config.isLogin()) {
            getPresenter().getCardInfo();
            getPresenter().getUserTag();
            getPresenter().unReadCheck();
        } else {
            // Guests have no card info, so the new-student sections are switched on locally and
            // related courses are fetched by tag.
            setIsShowNewStudent(true, true);
            getPresenter().getCourseByTag();
        }
    }

    @Override
    protected void init(View view) {
        // The header views are used below, so they must already be bound by the time super.init
        // returns.
        super.init(view);
        mRecyclerView.setBackgroundColor(Pub.FONT_COLOR_WHITE);


        // The search box gets a light grey background with 17dp rounded corners.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17));
        drawable.setColor(0xfff5f5f5);
        flSearch.setBackground(drawable);

        Date date = new Date();
        // The day text is set once here and is not updated by onRefresh.
        calendar.setText(TimeUtils.getDay(date));

        mHomeTodayCourseView.setOnChangeListener(new HomeTodayCourseView.OnChangeListener() {
            @Override
            public void onChange() {
                // A change request from the today section only re-fetches today's course, not the
                // whole page.
                getPresenter().getTodayCourse();
            }
        });

        mHomeNewAddCourseView.setOnNewAddListener(new HomeNewAddCourseView.OnNewAddListener() {
            @Override
            public void onAdd() {
                // The callback can arrive after the fragment has been detached, when there is no
                // context to start an activity from.
                if (getContext() != null) {
                    NewAddCourseActivity.show(getContext());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Disposing the intervals first keeps a pending tick from showing a dialog on a destroyed
        // fragment.
        mIntervalDisposables.clear();
        super.onDestroy();
    }

    /**
     * Runs only for a logged-in user whose system notifications are off and whom the presenter
     * still allows to be prompted.
     */
    public void checkShowNotice() {
        if (Config.isLogin() && !NoticeTool.isNotificationEnabled(getContext())) {
            boolean showNotice = getPresenter().isShowNotice();
            if (showNotice) {
                // The interval ticks every second from 0; the takeUntil and filter share one test,
                // so ticks are dropped while the policy flag is false and the first tick that sees
                // it true is passed and ends the stream. E.g. false at ticks 0 and 1, true at tick
                // 2: only tick 2 reaches onNext, so the dialog opens once.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .takeUntil(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                // The hosting activity must be a MainActivity, or this cast
                                // throws.
                                return ((MainActivity) getHoldingActivity()).isShowPolicy;
                            }
                        })
                        .filter(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                return ((MainActivity) getHoldingActivity()).isShowPolicy;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Each subscription is stored so onDestroy can dispose it.
                                mIntervalDisposables.add(d);
                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (showNotice) {
                                    new HomeNoticeDialogFragment().show(getFragmentManager(), HomeNoticeDialogFragment.class.getSimpleName());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        mHomeBannerView = domHeadView(R.id.home_banner);
        mHomeCollegesGridView = domHeadView(R.id.classify_view);
        mHomeLiveCourseView = domHeadView(R.id.view_home_live);
        mLimitActivitys = domHeadView(R.id.limit_activities);
        mHomeNewAddCourseView = domHeadView(R.id.new_add_course);
        mHomeTodayCourseView = domHeadView(R.id.view_today_course);
        activityLayout = domHeadView(R.id.activity_layout);
        bossCollegeLayout = domHeadView(R.id.boss_college_layout);
        mFreeExperienceView = domHeadView(R.id.free_experience_course);
        mBrandView = domHeadView(R.id.brand_view);
        mRelatedCourseView = domHeadView(R.id.related_course);
        llHotCourse = domHeadView(R.id.ll_hot_course);
        mBossCollegeIv = domHeadView(R.id.boss_college_iv);
        // The related course section is given the fragment's MVP view so it can report back
        // through it.
        mRelatedCourseView.setView(getMvpView());
        // The activity image and the boss college image share one listener, which tells them apart
        // by view id.
        mLimitActivitys.setOnClickListener(getHeadViewListener());
        mBossCollegeIv.setOnClickListener(getHeadViewListener());
    }

    /**
     * Returns a new listener object on each call.
     */
    public View.OnClickListener getHeadViewListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.limit_activities:    //限时领卡活动
                        if (Config.isLogin()) {
                            // The card claim result comes back through
                            // setGetExperienceCardSuccess.
                            getPresenter().getExperienceCard();
                        } else {
                            toLogin();
                        }
                        break;
                    case R.id.boss_college_iv:    //老板学院
                        Intent intent = new Intent(getContext(), CollegeDetailActivity.class);
                        // Reads bossCollege, which setBossCollege fills when it makes this image's
                        // layout visible.
                        intent.putExtra("college_id", bossCollege.getCollege_id());
                        getContext().startActivity(intent);
                        break;
                }
            }
        };
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDetail item, int i) {

        // The teacher and subtitle rows are hidden when their text is empty, so an item without
        // them takes less height.
        helper.getView(R.id.teacher).setVisibility(Pub.isStringNotEmpty(item.getTeacher_name())? View.VISIBLE : View.GONE);
        helper.getView(R.id.second_course_name).setVisibility(Pub.isStringNotEmpty(item.getSub_title())? View.VISIBLE : View.GONE);

        GlideHelps.showImage169Hold(item.getImage(),(ImageView) helper.getView(R.id.course_image));


        // An is_emba value of 1 puts the brand tag image before the title, with a space added to
        // the title to separate them.
        int isEMba = Pub.parseInt(item.getIs_emba());
        if (isEMba == 1) {
            ((WxTextView) helper.getView(R.id.course_name)).setImageBrandText(R.mipmap.emba_course_tag, Pub.isStringNotEmpty(item.getTitle()) ? " " + item.getTitle() : "");
        } else {
            ((WxTextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(item.getTitle()) ? item.getTitle() : "");
        }
        ((TextView) helper.getView(R.id.second_course_name)).setText(Pub.isStringNotEmpty(item.getSub_title())? item.getSub_title() : "");
        ((TextView) helper.getView(R.id.teacher)).setText(String.format("讲师：%s    %s", item.getTeacher_name(), Pub.isStringNotEmpty(item.getTeacher_intro()) ? item.getTeacher_intro() : ""));
        ((TextView) helper.getView(R.id.course_num)).setText(String.format("%s讲", item.getSection_num()));
        ((TextView) helper.getView(R.id.study_num)).setText(String.format("%s人次学习", item.getPv_index()));
        View view = helper.getView(R.id.view_divide);
        // Compares i with the last index of the adapter data; with 5 items, only i == 4 hides its
        // divider.
        if (i == getAdapter().getData().size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the course id and the section id are passed so the detail page can open at
                // that section.
                CourseDetailActivity.show(getContext(), item.getCourse_id(), item.getSection_id());
            }
        });
    }

    @Override
    public void setList(List<HttpCourseDetail> list, boolean isFirstPage) {
        super.setList(list, isFirstPage);
        // The hot course heading stays visible on the first page even when it is empty; a later
        // page shows it only if that page has items.
        llHotCourse.setVisibility(isFirstPage || Pub.isListExists(list)? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHomePageData(final HttpHomePage homePage) {

        // A null response is ignored, so the sections keep their earlier data.
        if (homePage == null) {
            return;
        }

        this.homePage = homePage;
        mActivity = homePage.getActivity();
        mHomeBannerView.setBannerData(homePage.getBanners());
        // The flag may still be false here if setIsShowNewStudent has not run yet; it fills the
        // section itself when it runs later.
        if (isShowFreeCourse) {
            mFreeExperienceView.setFreeData(homePage.getFree_courses_new() == null ? null : homePage.getFree_courses_new().getData());
        } else {
            mFreeExperienceView.setFreeData(null);
        }
        mHomeLiveCourseView.setLiveCourseData(homePage.getLive().getData(), homePage.getLive().getTotal());
        mHomeNewAddCourseView.setNewCourseData(homePage.getNew_three_courses() == null ? null : homePage.getNew_three_courses().getData());

        final HttpPopup popup = homePage.getPopup();
        if (popup != null) {
            // Today, start and end are all turned into longs through DateUtil so they can be
            // compared as numbers.
            final long today = DateUtil.parseLong(DateUtil.formatDate(new Date()));
            final long end = DateUtil.parseLong(popup.getEnd_at());
            final long start = DateUtil.parseLong(popup.getStart_at());

            // The presenter decides whether this popup may still be shown.
            final boolean showPopup = getPresenter().isShowPopup(popup);

            // The popup is shown only if it has not been shown by this fragment yet, today lies
            // strictly between start and end, and the presenter allows it.
            if (!isShowPopup && (start < today) && (today < end) && showPopup) {
                // Same wait as in checkShowNotice: the first tick on which the policy flag is true
                // passes, then the stream completes.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .takeUntil(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                return ((MainActivity) getHoldingActivity()).isShowPolicy;
                            }
                        })
                        .filter(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                return ((MainActivity) getHoldingActivity()).isShowPolicy;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mIntervalDisposables.add(d);
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Each refresh can start another interval before the first one
                                // fires, so the flag is checked again here, and the popup appears
                                // only once per fragment.
                                if (!isShowPopup) {
                                    HomeBenefitDialogFragment.getInstance(popup, "2").show(getFragmentManager(), HomeBenefitDialogFragment.class.getSimpleName());
                                    isShowPopup = true;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }

        // The listener is replaced on every home page load and uses the latest callback.
        mHomeLiveCourseView.setOnSendLiveListener(new HomeLiveCourseView.OnSendLiveListener() {
            @Override
            public void onSend(final HttpCourseDetail model) {
                // A course already bought opens its live detail page straight away.
                if (BoolEnum.isTrue(model.getIs_buy())) {
                    LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
                } else {
                    // A free course (charge "0") is booked through makeOtherOrder with a price of
                    // "0", and a non-null result shows the booking toast and reloads the page.
                    if (TextUtils.equals("0", model.getCharge())) {
                        String price = !"0".equals(model.getCharge()) ? model.getPrice() : "0";
                        getPresenter().makeOtherOrder(model.getCourse_id(), price, "", new CallBack<String>() {
                            @Override
                            public void call(String s) {
                                if (s != null) {
                                    Toast.makeText(getContext(), "开播提醒预约成功", Toast.LENGTH_SHORT).show();
                                    onRefresh();
                                }
                            }
                        });
                    } else {
                        // A paid course not yet bought opens the live detail page, passing an
                        // empty string rather than null.
                        LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), "");
                    }
                }
            }
        });
    }

    @Override
    public void setBrandList(List<HttpBrand> list, List<TagModel> tags) {
        mBrandView.setBrandData(list, tags);
    }

    @Override
    public void setRelatedCourseData(List<HttpCourseDetail> list, int total) {
        mRelatedCourseView.setRelatedData(list, total);
    }

    @Override
    public void setCollegesData(List<HttpColleges> list) {
        mHomeCollegesGridView.setCollegesData(list);
    }

    @Override
    public void setBossCollege(HttpColleges college) {
        // A null college changes nothing, and bossCollege keeps any earlier value.
        if (college != null) {
            bossCollege = college;
            bossCollegeLayout.setVisibility(View.VISIBLE);
            GlideHelps.showImage(college.getIcon(), mBossCollegeIv);
        }
    }

    @Override
    public void setUserInfo(User user) {
        // An emba_pop of 0 shows the EMBA activity dialog instead of the notice check.
        if (Pub.parseInt(user.getEmba_pop()) == 0) {
            // Once the dialog field is set, later user info never opens it again in this fragment.
            if (dialog == null) {
                dialog = EmbaActivityDialogFragment.newInstance();
                dialog.show(getFragmentManager(), "EmbaActivityDialogFragment");
                dialog.setOnBgClickListener(new EquityDialogFragment.OnBgClickListener() {
                    @Override
                    public void onBgClickListener(String url) {
                        // A tap on the dialog background opens the URL it passes in the web view.
                        BaseX5WebViewActivity.show(getContext(), url);
                    }
                });
            }
        } else {
            // 未开启通知 -> 判断是否同意议隐私政策 -> 同意 -> 展示通知弹框
            checkShowNotice();
        }
    }

    @Override
    public void setSearchKey(String key) {
        // An empty or null key falls back to the default search hint resource.
        if (!TextUtils.isEmpty(key)) {
            mTvSearch.setHint(key);
        } else {
            mTvSearch.setHint(getContext().getString(R.string.search_default_keys));
        }
    }

    @Override
    public void setUnreadMessage(String isUnread) {
        notReadMessage.setVisibility(BoolEnum.isTrue(isUnread) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIsShowNewStudent(boolean isShowFlowActivity, boolean isShowFreeCourse) {
        // For a guest the arguments are ignored, and both sections are shown.
        if (!Config.isLogin()) {
            this.isShowFlowActivity = true;
            this.isShowFreeCourse = true;
        } else {
            this.isShowFlowActivity = isShowFlowActivity;
            this.isShowFreeCourse = isShowFreeCourse;
        }

        // Uses the cached page data; if none has arrived yet, the section is cleared, and
        // setHomePageData fills it later.
        if (this.isShowFreeCourse && homePage != null) {
            mFreeExperienceView.setFreeData(homePage.getFree_courses_new() == null ? null : homePage.getFree_courses_new().getData());
        } else {
            mFreeExperienceView.setFreeData(null);
        }

        // Showing the activity also records the image path that setGetExperienceCardSuccess passes
        // to the benefit dialog.
        if (this.isShowFlowActivity) {
            newStudentUrl = "/img/20240911/18a49c7d42200c90e516ec805b609166.jpg";
            activityLayout.setVisibility(View.VISIBLE);
            GlideHelps.showImage("/ka/100.jpg", mLimitActivitys);
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToadyKnowledge(List<KnowledgeModel> list, int total, int study) {
        // Only the list and total are passed on to the today section.
        mHomeTodayCourseView.setNewCourseData(list, total);
    }

    @Override
    public void setGetExperienceCardSuccess() {
        // Broadcasts the claim; this fragment's own event handler answers REQUEST_CARD_SUCCESS by
        // reloading the index.
        notifyOtherOnRefresh(WxAction.REQUEST_CARD_SUCCESS);
        // The dialog gets newStudentUrl, which is set only once the activity layout has been
        // shown.
        HomeBenefitDialogFragment fragment = HomeBenefitDialogFragment.getInstance("3", newStudentUrl);
        fragment.show(getFragmentManager(), HomeBenefitDialogFragment.class.getSimpleName());
        fragment.setOnDismissListener(new HomeBenefitDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the dialog refreshes the whole page, so the new card state appears.
                onRefresh();
            }
        });
    }

    /**
     * Stays null until the EMBA dialog is first shown, which limits it to one showing per fragment
     * instance.
     */
    EmbaActivityDialogFragment dialog;
    /**
     * Set after the benefit popup is shown, and checked before and inside each polling interval.
     */
    boolean isShowPopup;

    @Override
    public void event(int what) {
        super.event(what);
        switch (what) {
            // Any tag or interest change re-fetches the user's tags.
            case WxAction.ALTER_POSITION_TAGS_SUCCESS:
            case WxAction.ALTER_POST_TAGS_SUCCESS:
            case WxAction.ALTER_INTERESTED_SUCCESS:
                getPresenter().getUserTag();
                break;
            case WxAction.PAY_SUCCESS:
            case 2016:
                getPresenter().getIndex();
                break;
            case WxAction.REFRESH_RELATE_COURSE:
                getPresenter().getCourseByTag();
                break;
            // Reading all messages re-checks the unread dot.
            case WxAction.READ_ALL_MESSAGE:
                getPresenter().unReadCheck();
                break;
            // After the welcome flow ends, user info is fetched, and setUserInfo then decides
            // between the EMBA dialog and the notice check.
            case WxAction.HOME_WELCOME_FINISH:
                getPresenter().getUserInfo();
                break;
            // Changes to card or live state reload the index data.
            case WxAction.REQUEST_CARD_SUCCESS:
            case WxAction.CHANGE_CARD_TYPE_SUCCESS:
            case WxAction.HOME_LIVE_ADD_SUCCESS:
                getPresenter().getIndex();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

}
