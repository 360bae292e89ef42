/*
 * Shows an H5 page in an X5 WebView and connects it to native screens. Static launchers put the
 * page address and display flags into Intent extras. onCreate keeps those extras, and init
 * configures the title bar, installs the WebView clients, loads the page and registers the
 * JavaScript delegate. Messages from the page reach doJsAction, which keeps the action code in
 * type; event, goback, onRefresh and the title-bar handlers read it later. Uploads open an image
 * picker through takePhoto and come back through onActivityResult to the pending WebView callback.
 * On the message page, a notification-permission banner is throttled by dismissal times saved as
 * JSON.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.MimeTypeUtil;
import com.dorrera.jiheuniversity.global.StwActivityChangeUtil;
import com.dorrera.jiheuniversity.global.tool.NoticeTool;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HostSetting;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.X5UrlUtil;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.MessageDate;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.utils.DataCleanMeanager;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.VipCardRightsFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer.CardTransferDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.income_detail.IncomeDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw.WithdrawFragment;
import com.dorrera.jiheuniversity.vp.agency.request_record.RequestExperienceRecordActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.ShareUtils;
import com.dorrera.jiheuniversity.vp.course.books.RelatedBooksFragment;
import com.dorrera.jiheuniversity.vp.course.courseppt.CoursePptActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.detail.comment.all.CourseAllCommentActivity;
import com.dorrera.jiheuniversity.vp.course.detail.description.X5WebView;
import com.dorrera.jiheuniversity.vp.course.detail.tools.MindMappingActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.SetUpVideoLiveFragment;
import com.dorrera.jiheuniversity.vp.course.live.TeacherVoiceActivity;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;
import com.dorrera.jiheuniversity.vp.course.material.CourseMaterialFragment;
import com.dorrera.jiheuniversity.vp.course.materials.RelevantMaterialsFragment;
import com.dorrera.jiheuniversity.vp.course.ppt.CoursePptFragment;
import com.dorrera.jiheuniversity.vp.course.tools.FileToolsFragment;
import com.dorrera.jiheuniversity.vp.dialog.ChangeuserNameDialog;
import com.dorrera.jiheuniversity.vp.dialog.DailySignShareDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.InviteOtherPeopleDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CourseCertificateDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.mba.EmbaCertDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.mba.EmbaPosterDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.LiveCourseShareDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.LCDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.LCPersonalActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.share.document.ShareDocumentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail.ActivityDetailFragment;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.dorrera.jiheuniversity.vp.personal_center.income.MineIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle.LearnCircleIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveRoomHomePageFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.AddSingleCourseActivity;
import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.CrashReportUtils;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.RomUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends WxActivtiy, whose title bar (mTitleLayout), event hooks and helpers such as
 * getParamsString, getParamsBoolean, notifyOtherOnRefresh and addFragment are used throughout.
 */
public class BaseX5WebViewActivity extends WxActivtiy {

    /**
     * Found in init. onDestroy destroys it and sets it to null, so callbacks that can run late
     * check it for null before use.
     */
    private X5WebView webView;
    /**
     * Banner views shown by checkShowNotice. tvOpen opens the notification settings through
     * NoticeTool; tvClose hides the banner and records the dismissal time.
     */
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Dismissal timestamps in yyyy-MM-dd HH:mm:ss form. isShowNotice loads them from
     * Config.getShowNotice2 and addNoticeToList writes them back as JSON; the field stays null
     * until one of them runs.
     */
    List<String> mNoticeList;

    /**
     * Each launcher puts the page address under the WEB_URL extra, which getHtmlurl reads back in
     * init. Setting mIsShowRightText to false makes init hide the title bar's right text.
     */
    public static void showPTTExplain(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example/personal-center/studio-management/single-course/data/ppt-explain");
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The url is used exactly as given, so the caller must pass a full address.
     */
    public static void showHome(Context context, String url) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The id is appended to the query as given.
     */
    public static void showReportComment(Context context, String id) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example/course/report-comment?id=" + id);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showInviteGuide(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example/personal-center/invite-guide");
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Path fragments matched by isStudyMasterUpgrade. A url ending in UPGRADE or containing
     * STUDY_MASTER gives payments action type 1 and posts a personal-center refresh when the page
     * closes. These fields are not final, so reassigning them changes that matching.
     */
    public static String STUDY_MASTER = "/pay/xuewei";
    public static String UPGRADE = "/pay/upgrade";

    public static void showUpgradeSpokeMan(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("BuildConfig.H5BASEURL + UPGRADEhttps://h5.example" + UPGRADE);
        bundle.putString("WEB_URL", "https://h5.example" + UPGRADE);
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * learn_id, task_id and schedule_name are formatted into the query verbatim.
     * showEditDailyAttendance opens the same page keyed by task_idea_id instead of task_id.
     */
    public static void showDailyAttendance(Context context, String learn_id, String task_id, String schedule_name) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", String.format("%s/study-circle/clock-in?learn_id=%s&task_id=%s&name=%s", "https://h5.example", learn_id, task_id, schedule_name));
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showEditDailyAttendance(Context context, String learn_id, String task_idea_id, String schedule_name) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", String.format("%s/study-circle/clock-in?learn_id=%s&task_idea_id=%s&name=%s", "https://h5.example", learn_id, task_idea_id, schedule_name));
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            bundle.putString("WEB_URL", path);
        } else {
            bundle.putString("WEB_URL", "https://h5.example" + path);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showStudyMasterRight(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example/studies/interest-detail");
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * path is appended directly after the base address, so it needs its own leading slash: "/x"
     * gives base plus "/x". messageDetailSkipTo uses this for card detail pages.
     */
    public static void showHalfUrl(Context context, String path) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example" + path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Extra key for a string array. onCreate copies it into parms, and parseUrlWithRightButton
     * reads parms[0] as the learn id for the guide page's skip button.
     */
    public static final String PARMS = "parms";

    /**
     * 通过链接，显示学习证明
     *
     * @param context
     */
    public static void showLearningCertificate(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", String.format("%s%s", "https://h5.example", H5WebUrl.LEARNING_CERTIFICATE));
        // Makes init show the certificate-name right text with sharing off. OnRightMenuClick then
        // fetches the user name, and event(int, String) saves a renamed one.
        bundle.putBoolean("is_learning_certificate", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 通过链接，显示消息通知
     *
     * @param context
     */
    public static void showMessage(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", String.format("%s%s", "https://h5.example", H5WebUrl.MESSAGE_NOTICE));
        // Puts init into message mode: the notification banner check, a mark-all-read right text
        // and no share icon.
        bundle.putBoolean("isMessage", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showHalfUrlParms(Context context, String path, String[] parms) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://h5.example" + path);
        // Stored under PARMS so that onCreate copies the array into parms.
        bundle.putStringArray(PARMS, parms);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The share fields travel as extras. parseShareView adds the share button only when shareUrl
     * is non-null, so a null shareUrl leaves the page without it even if title, desc or imgUrl are
     * set.
     */
    public static void showHalfUrlWithShare(Context context, String path, String title, String desc, String imgUrl, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("shareUrl", shareUrl);
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        bundle.putString("WEB_URL", "https://h5.example" + path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到备案网站
     *
     * @param context
     */
    public static void toBeiAn(Context context) {
        Intent intent = new Intent(context, BaseX5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "https://beian.miit.gov.cn/");
        bundle.putBoolean("mIsShowRightText", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the course tool behind item. The user must be logged in, and the type must be
     * non-empty. Every type except doc and ppt also needs isVip(detail); otherwise a toast is
     * shown. course_id always goes into the bundle, and college_id only when detail is non-null.
     * For ppt and doc the screen gets is_vip true only for a member whose course is not a trial,
     * so a trial VIP reaches the tool with is_vip false.
     */
    private void setCourseToolClick(HttpBrand item, String course_id, HttpCourseDetail detail) {
        if (!Config.isLogin()) {
            toLogin();
            return;
        }
        if (item == null || Pub.isStringEmpty(item.getType())) {
            return;
        }
        if (!TextUtils.equals(item.getType(), "doc") && !TextUtils.equals(item.getType(), "ppt") && !isVip(detail)) {
            ToastTool.showShort("购买R级社员/学堂卡之后可查看");
            return;
        }
        Bundle param = new Bundle();
        param.putString("course_id", course_id);
        if (detail != null) {
            param.putString("college_id", detail.getCollege_id());
        }
        switch (item.getType()) {
            case "mind_mapping":
                // The item's content is passed as a one-entry list and opened at index 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(item.getContent());
                MindMappingActivity.show(getContext(), urls, 0, course_id);
                break;
            case "material":
                //课程学习资料
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), RelevantMaterialsFragment.class, param);
                break;
            case "book":
                //相关书籍
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), RelatedBooksFragment.class, param);
                break;
            case "ppt":
                //课程PPT
                param.putBoolean("is_vip", isVip(detail) && !isTrail(detail));
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), CoursePptFragment.class, param);
                break;
            case "doc":
                //文档工具
                param.putBoolean("is_vip", isVip(detail) && !isTrail(detail));
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), FileToolsFragment.class, param);
                break;
            case "notes":
                //我的笔记
                if (!Pub.checkNet()) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null detail gives false. Otherwise either the svip flag or the vip flag being true per
     * BoolEnum is enough. && binds tighter than ||, so each side carries its own null check.
     */
    public boolean isVip(HttpCourseDetail detail) {
        return detail != null && BoolEnum.isTrue(detail.getIs_svip()) || detail != null && BoolEnum.isTrue(detail.getIs_vip());
    }

    /**
     * A null detail counts as not a trial.
     */
    public boolean isTrail(HttpCourseDetail detail) {
        return detail != null && BoolEnum.isTrue(detail.getIs_trial());
    }

    /**
     * Records a banner dismissal. It appends the current time as yyyy-MM-dd HH:mm:ss, creating a
     * new list when Pub.isListExists rejects the current one, and saves the whole list as JSON
     * through Config.setShowNotice2. Because the same list object is written, any pruning
     * isShowNotice did in memory is persisted here too. Always returns true.
     */
    public boolean addNoticeToList() {
        Date date = new Date();
        String timeStr = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        if (!Pub.isListExists(mNoticeList)) {
            mNoticeList = new ArrayList<>();
        }
        mNoticeList.add(timeStr);
        String value = new Gson().toJson(mNoticeList);
        Config.setShowNotice2(value);
        return true;
    }


    /**
     * Decides whether the banner may appear. It reloads the saved list, finds the largest
     * timestamp by DateUtil.parseLong, and returns false while now minus that value is under
     * 24*60*60*1000 = 86,400,000; an empty store returns true. Entries older than one calendar day
     * back from now are dropped from the in-memory list only. They leave storage the next time
     * addNoticeToList saves.
     */
    public boolean isShowNotice() {
        boolean isShow = true;
        String mNoticeListValue = Config.getShowNotice2();
        if (!TextUtils.isEmpty(mNoticeListValue)) {
            mNoticeList = new Gson().fromJson(mNoticeListValue, new TypeToken<List<String>>() {
            }.getType());
        }
        Date date = new Date();
        String timeStr = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long before24hours = DateUtil.parseLong(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
        if (Pub.isListExists(mNoticeList)) {
            long now = DateUtil.parseLong(timeStr);
            // maxIndex stays 0 if no entry parses above 0, so the first entry is then used for the
            // gap.
            long maxTime = 0;
            int maxIndex = 0;
            for (int i = 0; i < mNoticeList.size(); i++) {
                if (DateUtil.parseLong(mNoticeList.get(i)) > maxTime) {
                    maxTime = DateUtil.parseLong(mNoticeList.get(i));
                    maxIndex = i;
                }
            }
            //时间间隔在一天内 不显示
            isShow = !(now - DateUtil.parseLong(mNoticeList.get(maxIndex)) < 24 * 60 * 60 * 1000);
            // Walks backwards so that remove(i) does not shift entries still to be visited.
            for (int i = mNoticeList.size() - 1; i >= 0; i--) {
                if (DateUtil.parseLong(mNoticeList.get(i)) < before24hours) {
                    mNoticeList.remove(i);
                }
            }
        }
        return isShow;
    }

    /**
     * The banner shows only when notifications are off. && short-circuits, so isShowNotice, and
     * with it the load of the saved list, runs only in that case. Click listeners are attached
     * only when the banner is actually shown.
     */
    public void checkShowNotice() {
        //检测通知权限
        if (!NoticeTool.isNotificationEnabled(getContext()) && isShowNotice()) {
            llNotice.setVisibility(View.VISIBLE);
            tvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeTool.showNotice(getContext());
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llNotice.setVisibility(View.GONE);
                    addNoticeToList();
                }
            });
        }
    }

    /**
     * On the message page, once notifications are enabled (for example after returning from the
     * settings screen that tvOpen opened), the banner is hidden and a new timestamp is saved, so
     * isShowNotice's gap check starts from this moment.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isMessage && NoticeTool.isNotificationEnabled(getContext())) {
            addNoticeToList();
            llNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Found in init. onProgressChanged updates it through getProgressBar, and goFinish hides it.
     */
    ProgressBar progressBar;

    /**
     * Created and attached in init and detached in onDestroy. Used for the user-name, bag-offer
     * and mark-all-read requests.
     */
    private LikeAndCommentPresenter mPresenter;

    /**
     * Last action type received from the page in doJsAction. event, goback, onRefresh, the
     * long-click handler and the title-bar handlers branch on it. Once they have acted, they reset
     * it to 10000, a value no branch here tests, so the same action is not handled twice.
     */
    private int type = 0;

    /**
     * Set from the is_learning_certificate and isMessage extras in init. Both flags change what
     * the title bar's right-hand action does.
     */
    private boolean isLearningCertificate = false;

    private boolean isMessage = false;

    //通知类型
    private int messageTable = 0;
    //消息类型
    private int messageType;


    /**
     * 是否显示右上角文字
     */
    boolean mIsShowRightText = true;

    /**
     * Reads the launch flags and configures the title bar. It then installs the long-click handler
     * and the WebChromeClient before loading the page and registering the delegate. The
     * WebViewClient is set after loadUrl is issued, and the share and skip buttons are configured
     * last. When isMessage and isLearningCertificate are both set, the certificate settings run
     * second and win.
     */
    @Override
    protected void init() {
        super.init();
        mPresenter = new LikeAndCommentPresenter();
        mPresenter.attachView(this);
        webView = findViewById(R.id.forum_context);
        progressBar = findViewById(R.id.view_webview_progress);
        mIsShowRightText = getParamsBoolean("mIsShowRightText");
        isLearningCertificate = getParamsBoolean("is_learning_certificate");
        isMessage = getParamsBoolean("isMessage");
        if (!mIsShowRightText) {
            mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
        }
        if (isMessage) {
            //检测通知权限
            checkShowNotice();
            mTitleLayout.setRightText("全部已读");
            isShare = false;
            mTitleLayout.getIvRightComplete().setVisibility(View.GONE);
            mTitleLayout.setRightTextColor(Pub.FONT_COLOR_BLACK);
        }
        if (isLearningCertificate) {
            mTitleLayout.setRightText("证书姓名");
            isShare = false;
            mTitleLayout.getIvRightComplete().setVisibility(View.GONE);
            mTitleLayout.setRightTextColor(Pub.FONT_COLOR_BLACK);
        }
        // getHtmlurl never returns null. With no WEB_URL extra it gives an empty string: nothing
        // is loaded below, but the delegate is still registered.
        url = getHtmlurl();

        // Returns true for every long press, so the WebView's own long-press handling does not
        // run. The share dialog appears only after a type-20 action set a share image on the
        // daily-sign page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (type == 20 && isShare) {
                    if (url.contains(H5WebUrl.DAY_SIGN_DETAIL)) {
                        DailySignShareDialogFragment dailySignShareDialog = DailySignShareDialogFragment.getDailySignShareDialog(getContext(), shareImageUrl);
                        dailySignShareDialog.show(getSupportFragmentManager(), "DailySignShareDialog");
                    }
                }
                return true;
            }
        });
        // Both upload paths store the WebView's callback and open the same image picker.
        // onActivityResult answers whichever callback is pending.
        webView.setWebChromeClient(new WebChromeClient() {
            // Shared by the older openFileChooser variants, which receive a single-Uri callback.
            private void openFileChooser(ValueCallback<Uri> uploadFile) {
                Log.e("WebUpload", "运行方法 openFileChooser-1");
                mUploadCallbackBelow = uploadFile;
                takePhoto();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                Log.e("WebUpload", "运行方法 openFileChooser-2" + " (acceptType: " + acceptType + ")");
                openFileChooser(uploadFile);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                super.openFileChooser(uploadFile, acceptType, capture);
                openFileChooser(uploadFile);
            }

            // Returning true tells the WebView that the callback will be answered later, in
            // chooseAbove. It must be answered before the WebView will open another chooser.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + uploadFile.toString());
                mUploadCallbackAboveL = uploadFile;
                takePhoto();
                return true;
            }

            // progress runs from 0 to 100, and the bar is hidden at 100. For the three ROM and SDK
            // pairs checked (isOppo with API 23, isVivo with API 27, isMiui with API 26), goFinish
            // also requires that onLoadResource has fired at least once. On all other devices
            // goFinish is called at once.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                getProgressBar().setProgress(progress);
                getProgressBar().setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                if (progress >= 100) {
                    boolean isMiui = RomUtil.isMiui();
                    boolean isVIVO = RomUtil.isVivo();
                    //这些机型与系统版本上，需等资源加载后再隐藏进度条
                    if (RomUtil.isOppo() && Build.VERSION_CODES.M == Build.VERSION.SDK_INT) {
                        if (isLoadResource()) {
                            goFinish();
                        }
                    } else if (isVIVO && Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT) {
                        if (isLoadResource()) {
                            goFinish();
                        }
                    } else if (isMiui && Build.VERSION_CODES.O == Build.VERSION.SDK_INT) {
                        if (isLoadResource()) {
                            goFinish();
                        }
                    } else {
                        goFinish();
                    }
                }
            }

            // Only a non-empty page title replaces the title bar text, so a page without a title
            // keeps the previous text.
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!TextUtils.isEmpty(s)) {
                    mTitleLayout.setAppTitle(s);
                }
            }

        });
        // Both branches do the same steps: copy the app's cookies into X5 for this url, load it,
        // and register the delegate.
        if (url != null) {
            if (url.contains("/protocol") || url.contains("/privacy-policy")) {
                if (!TextUtils.isEmpty(url)) {
                    X5UrlUtil.syncX5Cookies(getContext(), url);
                    webView.loadUrl(url);
                }
                addInterface();
            } else {
                if (!TextUtils.isEmpty(url)) {
                    X5UrlUtil.syncX5Cookies(getContext(), url);
                    webView.loadUrl(url);
                }
                addInterface();
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            // tel: links are handed to the system through ACTION_VIEW and are not loaded in the
            // WebView; all other links load normally. The parameter is url1, so the url field is
            // left as it was.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                if (url1 != null && url1.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url1);
                }

            }

            // Sets the flag that onProgressChanged checks on the three special-cased ROM and SDK
            // pairs.
            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
                isLoadResource = true;
            }

            // Turns cookie acceptance on after each page finishes.
            @Override
            public void onPageFinished(WebView view, String s) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.getCookie(url);
                super.onPageFinished(view, s);
            }
        });
        parseShareView();
        parseUrlWithRightButton();
    }

    /**
     * Acts only after a type-301 action, the case that calls toLogin. It re-syncs cookies for url
     * and reloads it, then resets type so that a second refresh does nothing.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (type == 301) {
            if (!TextUtils.isEmpty(url)) {
                X5UrlUtil.syncX5Cookies(getContext(), url);
                webView.loadUrl(url);
            }
            type = 10000;
        }
    }

    /**
     * Share content from the showHalfUrlWithShare extras. parseShareView reads it, and the share
     * button uses it when tapped.
     */
    String shareTitle, shareDesc, shareImgUrl, shareUrl;

    /**
     * Returns early when no shareUrl extra exists. Otherwise it shows the share icon, and a tap
     * opens ShareDialogFragment with the four stored values.
     */
    private void parseShareView() {
        shareUrl = getParamsString("shareUrl");
        if (shareUrl == null) return;
        shareTitle = getParamsString("title");
        shareDesc = getParamsString("desc");
        shareImgUrl = getParamsString("imgUrl");
        mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        mTitleLayout.setViewsVisible(17);
        mTitleLayout.setOnRightButtonClickListener(new TitleLayout.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                ShareDialogFragment shareDialog = ShareDialogFragment.getInstance(shareTitle, shareDesc, shareImgUrl, shareUrl);
                shareDialog.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
            }
        });
    }

    /**
     * Adds a skip text only on the learning-circle creation guide and only when a PARMS array was
     * passed. parms[0] must exist, because the tap opens that learning circle and closes this
     * page.
     */
    private void parseUrlWithRightButton() {
        if (Pub.isStringEmpty(url)) return;
        if (url.contains("study-circle/create/success/guide") && parms != null) {
            mTitleLayout.setRightText2("跳过", 0);
            mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
                @Override
                public void onRightClick(View view) {
                    LCDetailActivity.show(getContext(), parms[0]);
                    finish();
                }
            });
        }
    }

    /**
     * Share dialog built by a type-29 action on the message page. It is kept so that
     * OnRightMenuClick can show it later.
     */
    private ShareDialogFragment dialogFragment;

    /**
     * Image address set by parseShareLocalImage. It is passed to whichever share dialog
     * OnRightMenuClick or the long-click handler picks.
     */
    private String shareImageUrl;

    /**
     * 设置右侧分享
     */
    private void parseShareLocalImage(String shareUrl) {
        // Switches the title bar from text to the share icon and sets isShare. goback undoes this
        // after a type-20 action or a message-page type-29 action.
        shareImageUrl = shareUrl;
        mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
        mTitleLayout.getIvRightComplete().setVisibility(View.VISIBLE);
        isShare = true;
    }

    /**
     * True while the share icon is active. init clears it for the message and certificate pages,
     * parseShareLocalImage sets it, and goback clears it.
     */
    private boolean isShare = false;

    /**
     * The null check lets this run even if it is reached before init has found the bar.
     */
    public void goFinish() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isLoadResource() {
        return isLoadResource;
    }

    boolean isLoadResource = false;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * 上传图片对象
     */
    Uri imageUri;

    /**
     * Prepares imageUri as a file under the external Pictures folder, named IMG_ plus a
     * yyyyMMdd_hhmmss timestamp. hh is the 12-hour field, so 15:05:09 yields 030509. It then opens
     * a system chooser for an openable image. No file is created here; imageUri is only the answer
     * given when the picker returns RESULT_OK without an Intent.
     */
    private void takePhoto() {
        final String imageFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String imageFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(imageFilePath + imageFileName));

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE);
    }

    /**
     * 通知系统更新图片
     */
    private void updatePhotos() {
        // 通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(imageUri);
        sendBroadcast(scannerIntent);
    }


    /**
     * Request code that onActivityResult matches to pick out results from takePhoto's chooser.
     */
    int REQUEST_CODE = 9999;

    /**
     * The single-Uri callback is checked first, so if both callbacks were pending only that one is
     * answered here. When neither is pending, the result is reported through CrashReportUtils
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE) {
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, intent);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, intent);
            } else {
                RuntimeException e = null;
                e = new RuntimeException();
                CrashReportUtils.postException(
                        new RuntimeException(getClass().getSimpleName() + "webview load error")
                        , getContext(), "ToastTool.showShort", TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "", 86675);
            }
        }
    }

    /**
     * Pending callbacks: the array form from onShowFileChooser and the single-Uri form from
     * openFileChooser. Each is answered once and then cleared.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    ValueCallback mUploadCallbackBelow;


    /**
     * On RESULT_OK it first requests a media scan of imageUri. It then passes the picked Uri, or
     * null when the returned Intent has no data, or imageUri when no Intent came back. Any other
     * result code answers null. The callback is cleared at the end on every path, so a later
     * chooser can register a new one.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        Log.e("WebUpload", "返回调用方法--chooseBelow");

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Log.e("WebUpload", "系统返回URI：" + uri.toString());
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                Log.e("WebUpload", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Same flow as chooseBelow, but the Uri is wrapped in a one-element array as the newer
     * callback expects. A cancelled or empty pick answers null, which the WebView takes as no file
     * chosen.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        Log.e("WebUpload", "返回调用方法--chooseAbove");

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != intent) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};

                    for (int i = 0; i < results.length; i++) {
                        Log.e("WebUpload", "系统返回URI：" + results[i].toString());
                    }

                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Log.e("WebUpload", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Current page address. event and doJsAction rewrite it when they navigate, and the URL checks
     * in goback, OnRightMenuClick, isStudyMasterUpgrade and isBuyFlow read it.
     */
    protected String url;
    /**
     * Copied from the PARMS extra in onCreate; null when the launcher passed none.
     */
    private String[] parms;
    /**
     * Extras of the launching Intent, kept by onCreate.
     */
    Bundle paramsBundle;

    /**
     * Resets url to empty first, so a missing WEB_URL extra leaves an empty string rather than
     * null. Also stores the result in the url field.
     */
    protected String getHtmlurl() {
        url = "";
        if (getParamsString("WEB_URL") != null) {
            url = getParamsString("WEB_URL");
        }
        return url;
    }

    /**
     * Captures the extras before super.onCreate, so paramsBundle and parms are already set when
     * the base class's creation steps run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paramsBundle = bundle;
            parms = bundle.getStringArray(PARMS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_x5_webview;
    }

    /**
     * The back key is consumed: the holding activity's onBackPressed runs, then goback steps back
     * through the WebView history or closes the page. Every other key returns false without
     * reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getHoldingActivity().onBackPressed();
            goback();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reacts to app-wide events according to the last page action. After a payment success or
     * event 2016: on the card-bag page with type 14 or 1, it loads that page with activeBag=1. On
     * the buy-flow page with type 1, it broadcasts BUY_FLOW_SUCCESS and closes. With type 1001, it
     * opens the record detail for the order_id kept by doJsAction. A course-added event reloads
     * the page only after a type-27 action.
     */
    @Override
    public void event(int event) {
        super.event(event);
        switch (event) {
            case WxAction.PAY_SUCCESS:
            case 2016:
                // url is read without a null check; getHtmlurl guarantees it is at least an empty
                // string.
                if (webView != null && url.contains(H5WebUrl.MY_CARD_BG)) {
                    if (type == 14 || type == 1) {
                        url = String.format("%s%s?activeBag=1", "https://h5.example", H5WebUrl.MY_CARD_BG);
                        webView.loadUrl(url);
                        type = 10000;
                    }
                } else if (url.contains(H5WebUrl.BUY_FLOW) && type == 1) {
                    notifyOtherOnRefresh(WxAction.BUY_FLOW_SUCCESS);
                    getHoldingActivity().finish();
                } else if (type == 1001) {
                    url = String.format("%s%s?orderId=%s", "https://h5.example", "/personal-center/vip/record-detail", order_id);
                    webView.loadUrl(url);
                }
                break;
            case WxAction.ADD_SINGLE_COURSE_SUCCESS:
                if (type == 27) {
                    webView.reload();
                    type = 10000;
                }
                break;
        }
    }


    /**
     * On DESIGN_USER_NAME_SUCCESS, the name in eventMsg is sent to setUserName, but only on the
     * certificate page. The callback does nothing.
     */
    @Override
    public void event(int event, String eventMsg) {
        super.event(event, eventMsg);
        switch (event) {
            case WxAction.DESIGN_USER_NAME_SUCCESS:
                if (mPresenter != null && isLearningCertificate) {
                    mPresenter.setUserName(eventMsg, new CallBack() {
                        @Override
                        public void call(Object value) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * If the WebView has history, it steps back and undoes per-action title-bar state. After a
     * type-20 action, or a type-29 action on the message page, it removes the share icon, restores
     * the right text on certificate and message pages, and resets type. A message-page type-39
     * action is also reset, so getNotificationType falls back to messageTable. Without history the
     * page closes, first posting REFRESH_PERSONAL_CENTER on upgrade or study-master pages.
     */
    protected void goback() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (type == 20 || (type == 29 && isMessage)) {
                isShare = false;
                mTitleLayout.getIvRightComplete().setVisibility(View.GONE);
                if (isLearningCertificate || isMessage) {
                    mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
                }
                type = 10000;
            }
            if (type == 39 && isMessage) {
                type = 10000;
            }
        } else {
            if (isStudyMasterUpgrade()) {
                LiveDataBus.get().with("REFRESH_PERSONAL_CENTER").postValue(0);
            }
            finish();
        }
    }

    /**
     * The WebView is destroyed and dropped before super.onDestroy, and the presenter is detached
     * with true.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;

        }
        if (mPresenter != null) {
            mPresenter.detachView(true);
        }
        super.onDestroy();
    }

    /**
     * orderPayFragment is the payment screen added by a type-1 or type-1001 action. order_id is
     * kept from that action for event's type-1001 reload.
     */
    OrderPayFragment orderPayFragment;
    String order_id;

    /**
     * Registers an H5Delegate under the JavaScript name __appDelegate through X5WebView.setClass.
     * Each callback switches to the UI thread with runOnUiThread before touching views. Only
     * action is gated by the host check; reloadPage, closePage and toView run for any page.
     */
    protected void addInterface() {
        webView.setClass(new H5Delegate() {
            @Override
            void action(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTrustedPage()) {
                            doJsAction(json);
                        }
                    }
                });
            }

            @Override
            void reloadPage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadUrl();
                    }
                });
            }

            @Override
            void closePage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            void toView(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toOtherView(code);
                    }
                });
            }
        }, "__appDelegate");
    }

    /**
     * Compares the host of the page now shown with the host of HostSetting.url(url). Any null
     * along the way, including a WebView already destroyed, yields false, so action messages from
     * a page on another host are dropped.
     */
    private boolean isTrustedPage() {
        String current = webView != null ? webView.getUrl() : null;
        String host = current != null ? Uri.parse(current).getHost() : null;
        return host != null && url != null && host.equals(Uri.parse(HostSetting.url(url)).getHost());
    }

    private void toOtherView(int code) {
        switch (code) {
            default:
                break;
        }
    }

    /**
     * Loads the url field rather than calling reload. The page therefore returns to the last
     * address set here, not to wherever the user has since navigated.
     */
    protected void reloadUrl() {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Parses the page's JSON into H5Bean and stores its type before dispatching, so later
     * callbacks see the action even when a case returns early, as case 1 does for an empty
     * order_id. For an empty json string Gson returns null and nothing happens. Unknown types only
     * update type. Cases that navigate inside this page reassign url, so later URL checks follow
     * the new page.
     */
    protected void doJsAction(String json) {
        H5Bean bean = new Gson().fromJson(json, H5Bean.class);
        if (bean != null) {
            type = Pub.GetInt(bean.getType());


            switch (Pub.GetInt(bean.getType())) {
                // action_type comes from the current url: 1 for upgrade or study-master pages, 4
                // for the buy-flow page, and 0 otherwise. The payment fragment is added over this
                // page, and its back listener is empty.
                case 1:
                case 1001:
                    OrderModel orderModel = new OrderModel();
                    orderModel.setH5Path(url);
                    order_id = bean.getOrder_id();
                    orderModel.setOrder_id(bean.getOrder_id());
                    if (isStudyMasterUpgrade()) { // 升级学位 为 1
                        orderModel.setAction_type("1");
                    } else if (isBuyFlow()) { // 购买流量包 为 4
                        orderModel.setAction_type("4");
                    } else {
                        orderModel.setAction_type("0");
                    }
                    if (Pub.isStringEmpty(order_id)) {
                        ToastTool.showShort("参数错误");
                        return;
                    }
                    orderPayFragment = OrderPayFragment.newInstance(orderModel);
                    orderPayFragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
                        @Override
                        public void onBackPress() {
                        }
                    });
                    addFragment(orderPayFragment, false);
                    break;
                // Broadcasts the current url with WEB_TO_APP_REFRESH, then closes.
                case 2:
                    notifyStringOnRefresh(WxAction.WEB_TO_APP_REFRESH, url);
                    finish();
                    break;
                case 4:
                    finish();
                    break;
                // Updates url together with the load, so the buy-flow and card checks in event see
                // the new page.
                case 3:
                    url = String.format("%s%s", "https://h5.example", H5WebUrl.AGENCY_NOW_BUY);
                    webView.loadUrl(url);
                    break;
                // Starts login. While type is still 301, onRefresh reloads the page afterwards.
                case 301:
                    toLogin();
                    break;
                // Deletes the push client id and, on success, logs out; see exitPush.
                case 302:
                    exitPush();
                    break;
                case 8:
                    String course_id = bean.getCourse_id();
                    if (Pub.isStringNotEmpty(course_id)) {
                        CourseDetailActivity.show(getContext(), course_id, "");
                    }
                    break;
                case 9:
                    if (Pub.isStringNotEmpty(bean.getLearn_id()) && Pub.isStringNotEmpty(bean.getCustomer_id())) {
                        LCPersonalActivity.show(getContext(), bean.getLearn_id(), bean.getCustomer_id());
                    }
                    break;
                case 10: {
                    if (Pub.isStringNotEmpty(bean.getActivity_id()) && Pub.isStringNotEmpty(bean.getLearn_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_id", bean.getActivity_id());
                        bundle.putString("learn_id", bean.getLearn_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), ActivityDetailFragment.class, bundle);
                    }
                }
                break;
                case 11: {
                    if (Pub.isStringNotEmpty(bean.getLearn_id()) && Pub.isStringNotEmpty(bean.getLearn_circle_task_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("learn_id", bean.getLearn_id());
                        bundle.putString("learn_circle_task_id", bean.getLearn_circle_task_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), MissionDetailFragment.class, bundle);
                    }
                }
                break;
                case 12:
                    notifyOtherOnRefresh(WxAction.ABOUT_LEARN_CIRCLE_REFRESH);
                    break;
                // Opens the file at the given url with its title and size through MimeTypeUtil.
                case 13:
                    if (Pub.isStringNotEmpty(bean.getUrl())) {
                        MimeTypeUtil.openFile(getHoldingActivity(), bean.getUrl(), bean.getTitle(), bean.getSize());
                    }
                    break;
                // This also leaves type at 14, which event checks to reload the card bag after a
                // payment.
                case 14: {
                    if (Pub.isStringNotEmpty(bean.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", bean.getCode());
                        bundle.putBoolean("is_need_finish", true);
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
                    }
                }
                break;
                // After setBagOffer calls back, the card-bag page is reloaded with activeBag=1 if
                // it is the page shown. The invite dialog then opens for the same share-log id.
                case 15: {
                    if (Pub.isStringNotEmpty(bean.getCode_share_log_id())) {
                        if (mPresenter != null) {
                            mPresenter.setBagOffer(bean.getCode_share_log_id(), "1", new CallBack() {
                                @Override
                                public void call(Object value) {
                                    if (webView != null && url.contains(H5WebUrl.MY_CARD_BG)) {
                                        url = String.format("%s%s?activeBag=1", "https://h5.example", H5WebUrl.MY_CARD_BG);
                                        webView.loadUrl(url);
                                        type = 10000;
                                    }
                                    InviteOtherPeopleDialogFragment dialogFragment = InviteOtherPeopleDialogFragment.getCourseCertificate(getContext(), bean.getCode_share_log_id());
                                    dialogFragment.show(getSupportFragmentManager(), "InviteOtherPeopleDialog");
                                }
                            });
                        }
                    }
                }
                break;
                case 18:
                    if (Pub.isStringNotEmpty(bean.getLearn_id())) {
                        ShareDocumentPresenter.newInstance(getContext(), bean.getLearn_id());
                    }
                    break;
                // On the daily-sign page, a true download flag saves the image through
                // ScannerUtils; otherwise the image becomes the share image and the dialog opens
                // at once. On any other page the image is only stored, and OnRightMenuClick picks
                // the dialog from the URL when the icon is tapped.
                case 20: {
                    if (Pub.isStringNotEmpty(bean.getUrl())) {
                        if (url.contains(H5WebUrl.DAY_SIGN_DETAIL)) {
                            if (BoolEnum.isTrue(bean.getDownload())) {
                                ScannerUtils.saveUrlImage(getContext(), bean.getUrl());
                            } else {
                                parseShareLocalImage(bean.getUrl());
                                DailySignShareDialogFragment dailySignShareDialog = DailySignShareDialogFragment.getDailySignShareDialog(getContext(), shareImageUrl);
                                if (dailySignShareDialog != null) {
                                    dailySignShareDialog.show(getSupportFragmentManager(), "DailySignShareDialog");
                                }
                            }
                        } else {
                            parseShareLocalImage(bean.getUrl());
                        }
                    }
                }
                break;
                case 23: {
                    if (Pub.isStringNotEmpty(bean.getTask_idea_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("task_idea_id", bean.getTask_idea_id());
                        bundle.putString("learn_id", bean.getLearn_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), MissionResultFragment.class, bundle);
                    }
                }
                break;
                // After the live room opens, execution continues into case 25, which also opens a
                // course when course_id and course_type are present.
                case 24: {
                    if (Pub.isStringNotEmpty(bean.getRoom_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSHowTitle", true);
                        bundle.putString("room_id", bean.getRoom_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), LiveRoomHomePageFragment.class, bundle);
                    }
                }
                // 继续按课程类型处理
                case 25: {
                    // course_type 3 opens TeacherVoiceActivity. course_type 5 opens the live setup
                    // screen on the single-course publish-success page and the live player
                    // elsewhere. Other types do nothing.
                    if (Pub.isStringNotEmpty(bean.getCourse_id()) && Pub.isStringNotEmpty(bean.getCourse_type())) {
                        if (Pub.GetInt(bean.getCourse_type()) == 3) {
                            TeacherVoiceActivity.show(getContext(), bean.getCourse_id(), bean.getLearn_id());
                        } else if (Pub.GetInt(bean.getCourse_type()) == 5) {
                            if (url.contains("/personal-center/studio-management/single-course/publish-success")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("course_id", bean.getCourse_id());
                                bundle.putString("learn_id", bean.getLearn_id());
                                bundle.putString("course_name", bean.getTitle());
                                SimpleFragmentActivity.gotoFragmentActivity(getContext(), SetUpVideoLiveFragment.class, bundle);
                            } else {
                                LivePlayerActivity.show(getContext(), bean.getCourse_id(), bean.getLearn_id(), false);
                            }
                        }
                    }
                }
                break;
                // Leaves type at 27, so the ADD_SINGLE_COURSE_SUCCESS event reloads this page.
                case 27: {
                    if (Pub.isStringNotEmpty(bean.getCourse_id())) {
                        AddSingleCourseActivity.show(getContext(), bean.getCourse_id());
                    }
                }
                break;
                case 28: {
                    if (Pub.isStringNotEmpty(bean.getCourse_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", bean.getCourse_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), CourseMaterialFragment.class, bundle);
                    }
                }
                break;
                // share_data type 0 builds the app's share dialog. On normal pages it is shown at
                // once; on the message page it is kept in dialogFragment behind a share icon for
                // OnRightMenuClick. Type 1 shares straight to WEIXIN, and any other value shares
                // to WEIXIN_CIRCLE through ShareUtils.
                case 29: {
                    H5Bean share_data = bean.getShare_data();
                    if (share_data != null) {
                        if (Pub.GetInt(share_data.getType()) == 0) {
                            dialogFragment = ShareDialogFragment.getInstance(share_data.getTitle(), share_data.getDesc(), share_data.getImgUrl(), share_data.getLink());
                            if (!isMessage) {
                                dialogFragment.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
                            } else {
                                parseShareLocalImage("");
                            }
                        } else {
                            SHARE_MEDIA mShareMedia = Pub.GetInt(share_data.getType()) == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                            ShareUtils.share(this, share_data.getTitle(), share_data.getDesc(), share_data.getLink(), share_data.getImgUrl(), mShareMedia);
                        }
                    }
                }
                break;
                case 34: {
                    notifyOtherOnRefresh(WxAction.SHARE_COURSE_STATUS_CHANGE);
                }
                break;
                // Only course_id is required; learn_id may be empty.
                case 26:
                case 33: {
                    if (Pub.isStringNotEmpty(bean.getCourse_id())) {
                        LiveCourseDetailActivity.show(getContext(), bean.getCourse_id(), bean.getLearn_id());
                    }
                }
                break;
                case 30: {
                    if (Pub.isStringNotEmpty(bean.getCourse_id())) {
                        CoursePptActivity.show(getContext(), bean.getCourse_id(), true);
                    }
                }
                break;
                // msgType is converted with Pub.GetInt and routed together with msgData through
                // messageDetailSkipTo.
                case 35: {
                    //接收到通知消息类型
                    if (Pub.isStringNotEmpty(bean.getMsgType())) {
                        messageDetailSkipTo(getContext(), Pub.GetInt(bean.getMsgType()), bean.getMsgData());
                    }
                }
                break;
                // Stores the selected tab. When marking all read, messageTable 1 makes
                // getNotificationType send -2 instead of -1.
                case 38:
                    if (Pub.isStringNotEmpty(bean.getTab())) {
                        messageTable = Pub.GetInt(bean.getTab());
                    }
                    break;
                // Stores the message type for getNotificationId. Type 39 itself makes
                // getNotificationType send 2.
                case 39:
                    //通知类型
                    if (Pub.isStringNotEmpty(bean.getMessType())) {
                        messageType = Pub.GetInt(bean.getMessType());
                    }
                    break;
            }
        }
    }

    /**
     * 根据消息类型跳转到对应页面
     */
    public static void messageDetailSkipTo(Context context, int messageType, MessageDate msgData) {
        // Static, so it runs without this activity, and context starts each screen. Cases that
        // need msgData check it for null and skip when required ids are empty. Codes without a
        // case do nothing.
        switch (messageType) {
            case 1001:
            case 1002:
                RequestExperienceRecordActivity.show(context);
                break;
            case 1003:
            case 1004:
                SimpleFragmentActivity.gotoFragmentActivity(context, WithdrawFragment.class);
                break;
            case 1005:
                // selectedIndex is 2 for a batch transfer and 0 otherwise.
                if (msgData != null && Pub.isStringNotEmpty(msgData.getCode_share_id())) {
                    CardDetailModel model = new CardDetailModel();
                    model.setSelectedIndex(BoolEnum.isTrue(msgData.getIsBatch()) ? 2 : 0);
                    model.setId(msgData.getCode_share_id());
                    CardTransferDetailActivity.show(context, model, Config.isSchoolCommittee());
                }
                break;
            case 1006:
                if (msgData != null && Pub.isStringNotEmpty(msgData.getCode_share_log_id())) {
                    // H5WebUrl.CARD_DETAIL is a format pattern. It is filled with the share-log id
                    // and then opened through showHalfUrl.
                    showHalfUrl(context, String.format(H5WebUrl.CARD_DETAIL, msgData.getCode_share_log_id()));
                }
                break;
            case 1007:
                // Opens with an empty CardStatsModel. The committee flag picks the study-manager
                // variant; otherwise the child-agency flag is passed along.
                CardStatsModel statsModel = new CardStatsModel();
                if (Config.isSchoolCommittee()) {
                    ExperienceCardDetailActivity.showStudyManager(context, statsModel);
                } else {
                    ExperienceCardDetailActivity.show(context, statsModel, Config.isChildAgency());
                }
                break;
            case 1008:
                SimpleFragmentActivity.gotoFragmentActivity(context, VipCardRightsFragment.class);
                break;
            case 1009:
                if (msgData != null && Pub.isStringNotEmpty(msgData.getLearn_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("learn_id", msgData.getLearn_id());
                    bundle.putInt("position", 1);
                    SimpleFragmentActivity.gotoFragmentActivity(context, MemberShipFragment.class, bundle);
                }
                break;
            case 1010:
                if (msgData != null && Pub.isStringNotEmpty(msgData.getLearn_id())) {
                    LCDetailActivity.show(context, msgData.getLearn_id());
                }
                break;
            case 1011:
                StwActivityChangeUtil.toHomeClear(context, 2, 1);
                break;
            case 1012:
                if (msgData != null && Pub.isStringNotEmpty(msgData.getLearn_id())) {
                    LCDetailActivity.show(context, msgData.getLearn_id());
                }
                break;
            case 1013:
                if (msgData != null) {
                    // learnType 2 opens the mission detail and 1 opens the circle detail. Any
                    // other value opens the circle detail with arguments 3 and 0.
                    if (Pub.GetInt(msgData.getLearnType()) == 2) {
                        if (Pub.isStringNotEmpty(msgData.getLearn_id()) && Pub.isStringNotEmpty(msgData.getLearn_circle_task_id())
                        ) {
                            Bundle bundle = new Bundle();
                            bundle.putString("learn_id", msgData.getLearn_id());
                            bundle.putString("learn_circle_task_id", msgData.getLearn_circle_task_id());
                            SimpleFragmentActivity.gotoFragmentActivity(context, MissionDetailFragment.class, bundle);
                        }
                    } else if (Pub.GetInt(msgData.getLearnType()) == 1) {
                        LCDetailActivity.show(context, msgData.getLearn_id());
                    } else {
                        LCDetailActivity.show(context, msgData.getLearn_id(), 3, 0);
                    }
                }
                break;
            case 1014:
                if (msgData != null) {
                    // learnCommentType 0 opens the circle with 0 and 2, 1 opens the activity
                    // detail, and 4 opens the mission result. For 2, 3 and 6 the third argument
                    // maps 6 to 1, 3 to 2 and 2 to 0, and the fourth argument is 1; for example,
                    // type 3 calls show(context, learn_id, 2, 1). Other values do nothing.
                    if (Pub.GetInt(msgData.getLearnCommentType()) == 0) {
                        LCDetailActivity.show(context, msgData.getLearn_id(), 0, 2);
                    } else if (Pub.GetInt(msgData.getLearnCommentType()) == 1) {
                        if (Pub.isStringNotEmpty(msgData.getActivity_id()) && Pub.isStringNotEmpty(msgData.getLearn_id())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_id", msgData.getActivity_id());
                            bundle.putString("learn_id", msgData.getLearn_id());
                            SimpleFragmentActivity.gotoFragmentActivity(context, ActivityDetailFragment.class, bundle);
                        }
                    } else if (Pub.GetInt(msgData.getLearnCommentType()) == 4) {
                        if (Pub.isStringNotEmpty(msgData.getTask_idea_id())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("task_idea_id", msgData.getTask_idea_id());
                            bundle.putString("learn_id", msgData.getLearn_id());
                            SimpleFragmentActivity.gotoFragmentActivity(context, MissionResultFragment.class, bundle);
                        }
                    } else if (Pub.GetInt(msgData.getLearnCommentType()) == 2 || Pub.GetInt(msgData.getLearnCommentType()) == 3
                            || Pub.GetInt(msgData.getLearnCommentType()) == 6) {
                        LCDetailActivity.show(context, msgData.getLearn_id(),
                                Pub.GetInt(msgData.getLearnCommentType()) == 6 ? 1 :
                                        (Pub.GetInt(msgData.getLearnCommentType()) == 3 ? 2 : 0), 1);
                    }
                }
                break;
            case 1015:
                if (msgData != null && Pub.isStringNotEmpty(msgData.getLearn_id())) {
                    LCDetailActivity.show(context, msgData.getLearn_id());
                }
                break;
            case 2001:
                if (msgData != null) {
                    CourseDetailActivity.show(context, msgData.getCourse_id(), msgData.getSection_id());
                }
                break;
            case 2002:
                if (msgData != null) {
                    CourseDetailActivity.show(context, msgData.getCourse_id(), msgData.getSection_id());
                }
                break;
            case 2003:
            case 2004:
                if (msgData != null) {
                    LiveCourseDetailActivity.show(context, msgData.getCourse_id(), Pub.isStringNotEmpty(msgData.getLearn_id()) ? msgData.getLearn_id() : "");
                }
                break;
            case 3001:
                if (msgData != null) {
                    HttpCourseComment httpCourseComment = new HttpCourseComment();
                    HttpCourseDetail httpCourseDetail = new HttpCourseDetail();
                    httpCourseDetail.setCourse_id(msgData.getCourse_id());
                    httpCourseDetail.setSection_id(msgData.getSection_id());
                    httpCourseComment.setCourse_id(msgData.getCourse_id());
                    httpCourseComment.setId(msgData.getComment_id());
                    CourseAllCommentActivity.show(context, httpCourseComment, httpCourseDetail);
                }
                break;
            case 4001:
            case 4003:
                //判断是否是代理用户
                if (!Config.isAgent() && !Config.isChildAgency()) {
                    ToastTool.showShort("您当前非代理用户，无权限查看");
                } else {
                    IncomeDetailActivity.show(context, null);
                }
                break;
            case 4002:
                // The bundle declared here stays in scope for the following cases, which each
                // assign a new Bundle before use. Codes 4004 to 4006 pass account_type 3, and 4007
                // and 4008 pass 2.
                Bundle bundle = new Bundle();
                bundle.putInt("table", 1);
                SimpleFragmentActivity.gotoFragmentActivity(context, MineIncomeFragment.class, bundle);
                break;
            case 4004:
            case 4005:
            case 4006:
                bundle = new Bundle();
                bundle.putString("account_type", "3");
                SimpleFragmentActivity.gotoFragmentActivity(context, LearnCircleIncomeFragment.class, bundle);
                break;
            case 4008:
            case 4007:
                bundle = new Bundle();
                bundle.putString("account_type", "2");
                SimpleFragmentActivity.gotoFragmentActivity(context, LearnCircleIncomeFragment.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * 退出推送
     */
    public void exitPush() {
        // Asks the server to delete the stored push client id. The cleanup lives only in
        // onSuccess: logout, removal of download tasks, clearing of the local course records,
        // deletion of a non-empty course folder, and a return to home with the stack cleared.
        String geTuiCid = SpUtils.getString(getHoldingActivity(), "GETUI_CLIENT_ID");
        HttpPackage.newInstance(RetrofitClient.createApi(ApiService.class).delGeTuiCid(geTuiCid))
                .subscribe(new BaseNetWorkObserver<HttpModel>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return getHoldingActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel s) {
                        Config.logout();
                        //代理制推出登陆也进行课程资料清理
                        if (OkDownload.getInstance().getTaskMap() != null && !OkDownload.getInstance().getTaskMap().isEmpty()) {
                            OkDownload.getInstance().removeAll(true);
                        }
                        // 本地课程数据
                        if (Pub.isListExists(CourseManager.getInstance().getAll())) {
                            CourseManager.getInstance().clear();
                        }
                        // 本地课程本地资源
                        String coursePath = AppStorage.getCoursePath();
                        if (AppStorage.getFolderSize(getContext(), new File(coursePath)) > 0) {
                            DataCleanMeanager.deleteFolderFile(coursePath, true);
                        }
                        if (getHoldingActivity() != null) {
                            StwActivityChangeUtil.toHomeClear(getHoldingActivity());
                        }
                    }
                }).subscribe();
    }


    /**
     * For example, a url ending in "/pay/upgrade" matches, while "/pay/upgrade?x=1" does not,
     * because that side uses endsWith. "/pay/xuewei?x=1" matches, because that side uses contains.
     */
    private boolean isStudyMasterUpgrade() {
        return !TextUtils.isEmpty(url) && (url.endsWith(UPGRADE) || url.contains(STUDY_MASTER));
    }

    /**
     * Uses endsWith, so a query string after the buy-flow path makes this false and the payment
     * gets action_type 0.
     */
    private boolean isBuyFlow() {
        return !TextUtils.isEmpty(url) && url.endsWith(H5WebUrl.BUY_FLOW);
    }


    /**
     * The left button acts like the back key, except that the holding activity's onBackPressed is
     * not called.
     */
    @Override
    public void OnLeftMenuClick() {
        goback();
    }

    /**
     * Default label for the right-hand text; init replaces it on message and certificate pages.
     */
    @Override
    public String setRightTitleText() {
        return "关闭";
    }

    /**
     * When the share icon is active after a type-20 action, the first URL match picks the dialog:
     * daily sign, EMBA offer letter, learning certificate, EMBA share, course created, and
     * otherwise the certificate dialog with false. The EMBA checks use webView.getUrl(); the
     * others use the url field. Without sharing, the certificate page edits the name, and the
     * message page shows the stored share dialog after type 29 or otherwise marks all read. Other
     * pages close.
     */
    @Override
    public void OnRightMenuClick() {
        if (isShare && type == 20) {
            if (url.contains(H5WebUrl.DAY_SIGN_DETAIL)) {
                DailySignShareDialogFragment dailySignShareDialog = DailySignShareDialogFragment.getDailySignShareDialog(getContext(), shareImageUrl);
                dailySignShareDialog.show(getSupportFragmentManager(), "DailySignShareDialog");
            } else if (webView.getUrl().contains(H5WebUrl.OFFER_LETTER_EMBA)) {
                EmbaCertDialogFragment embaDialog = EmbaCertDialogFragment.getCourseCertificate(getContext(), shareImageUrl, true);
                embaDialog.show(getSupportFragmentManager(), "embaDialogFragment");
            } else if (url.contains(H5WebUrl.LEARNING_CERTIFICATE)) {
                CourseCertificateDialogFragment dialogFragment = CourseCertificateDialogFragment.getCourseCertificate(getContext(), shareImageUrl, true);
                dialogFragment.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
            } else if (webView.getUrl().contains(H5WebUrl.EMBA_SHARE)) {
                EmbaPosterDialogFragment embaPosterDialog = EmbaPosterDialogFragment.getCourseCertificate(getContext(), shareImageUrl, false);
                embaPosterDialog.show(getSupportFragmentManager(), "embaDialogFragment");
            } else if (url.contains(H5WebUrl.CREATE_COURSE_SUCCESS2)) {
                LiveCourseShareDialogFragment dialogFragment = LiveCourseShareDialogFragment.getCourseCertificate(getContext(), shareImageUrl, false);
                dialogFragment.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
            } else {
                CourseCertificateDialogFragment dialogFragment = CourseCertificateDialogFragment.getCourseCertificate(getContext(), shareImageUrl, false);
                dialogFragment.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
            }
        } else {
            if (isLearningCertificate && mPresenter != null) {
                mPresenter.getUserName(new CallBack() {
                    @Override
                    public void call(Object value) {
                        // value is cast to String, so the presenter must supply a String. An empty
                        // name opens no dialog.
                        String name = (String) value;
                        if (Pub.isStringNotEmpty(name)) {
                            ChangeuserNameDialog.CreateDialog(name).show(getSupportFragmentManager(), "ChangeuserNameDialog");
                        }
                    }
                });
            } else if (isMessage && mPresenter != null) {
                if (type == 29) {
                    if (dialogFragment != null) {
                        dialogFragment.show(getSupportFragmentManager(), "BaseX5WebViewActivity");
                    }
                } else {
                    // After marking read, READ_ALL_MESSAGE is broadcast and the page reloads.
                    mPresenter.setAllNotificationRead(getNotificationType(), getNotificationId(), new CallBack() {
                        @Override
                        public void call(Object value) {
                            notifyOtherOnRefresh(WxAction.READ_ALL_MESSAGE);
                            webView.reload();
                        }
                    });
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 17 is the same value parseShareView passes to setViewsVisible.
     */
    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * Type 39 takes priority over messageTable. Type 39 gives "2"; otherwise tab 1 gives "-2";
     * otherwise the result is "-1".
     */
    private String getNotificationType() {
        if (type == 39) {
            return "2";
        } else if (messageTable == 1) {
            return "-2";
        } else {
            return "-1";
        }
    }

    /**
     * For type 39, the stored messageType is negated as text, so 5 gives "-5", and a messageType
     * still at 0 gives "-0". Otherwise the result is empty.
     */
    private String getNotificationId() {
        if (type == 39) {
            return "-" + messageType;
        } else {
            return "";
        }
    }


    @Override
    public String setAppTitle() {
        return null;
    }
}
