/*
 * Runs one course's detail page: header text, the price and buy bar, a tool row, three tabbed
 * fragments (description, catalog and comments) and an embedded player that plays video or audio.
 * The static show() chooses between this activity and its Copy variant, using FloatManager's
 * floating-window owner and per-task course records, and passes the course and section ids as
 * extras. The presenter pushes data back through setCourseDetail, and sections reach the player
 * through playWithFileId, which builds a player model from a cached file, a file id or a URL. The
 * player callbacks limit playback by VIP, free and preview status, skip the head and tail, and
 * save progress through the presenter, both on pause and on a handler loop that runs once a
 * minute. The lifecycle methods record task info in FloatManager, open a floating audio window on
 * stop when permission allows, and follow the system rotation setting to turn the player.
 */
package com.dorrera.jiheuniversity.vp.course.detail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.HomeWatcherReceiver;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.course.HttpEmbaGraduatePop;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.ui.WxTextView;
import com.dorrera.jiheuniversity.ui.play.AudioFloat;
import com.dorrera.jiheuniversity.ui.play.BaseFloat;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.ui.play.copy.CourseDetailActivityCopy;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxPushActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.ProjectionScreenFragment;
import com.dorrera.jiheuniversity.vp.course.books.RelatedBooksFragment;
import com.dorrera.jiheuniversity.vp.course.detail.catalog.CourseCatalogFragment;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseCommentFragment;
import com.dorrera.jiheuniversity.vp.course.detail.description.CourseNotesActivity;
import com.dorrera.jiheuniversity.vp.course.detail.description.CourseWebDescriptionFragment;
import com.dorrera.jiheuniversity.vp.course.detail.tools.MindMappingActivity;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.course.materials.RelevantMaterialsFragment;
import com.dorrera.jiheuniversity.vp.course.ppt.CoursePptFragment;
import com.dorrera.jiheuniversity.vp.course.tools.FileToolsFragment;
import com.dorrera.jiheuniversity.vp.course_cache.batch.BatchCacheActivity;
import com.dorrera.jiheuniversity.vp.dialog.AppAppraiseDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.EmbaDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CertificateModel;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CourseCertificateDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.EditWordCommentFragment;
import com.dorrera.jiheuniversity.vp.dialog.pay.OrderPayDialogFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.StatusBarUtil;
import com.tencent.liteav.demo.play.OnSuperPlayerViewCallback;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.utils.ConnectManager;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends WxPushActivity<HttpCourseDetail, CourseDetailView, CourseDetailPresenter> implements CourseDetailView {

    /**
     * Handler message codes. setMediaPlayStatus queues both codes a minute after playback starts
     * and removes them when it stops; onDestroy removes any still pending.
     */
    final int UPDATE_TIME_PROGRESS = 0x15;//记录课程时间
    final int UPDATE_LEARN_PROGRESS = 0x16;//记录学习进度
    /**
     * Shorthand that always requests the section list and starts at position 1, passing the share
     * and batch-download flags through.
     */
    public static void show(Context context, String courseId, String sectionId, boolean isShowShare, boolean isDownLoad) {
        show(context, courseId, sectionId, true, 1, isShowShare, isDownLoad);
    }

    /**
     * Plain launch with position 1, no share dialog and no batch download.
     */
    public static void show(Context context, String courseId, String sectionId) {
        show(context, courseId, sectionId, true, 1, false, false);
    }

    /**
     * Same as the plain launch but with a caller-chosen position, which getParamsFromBundle later
     * reads into statue.
     */
    public static void show(Context context, String courseId, String sectionId, int position) {
        show(context, courseId, sectionId, true, position, false, false);
    }

    /**
     * Picks the activity class so that two courses can live in two separate tasks. Example: a
     * floating window plays course A from this class and show(ctx, "B", ...) is called. The
     * courses differ and the owner is not a Copy, so B opens in CourseDetailActivityCopy and A's
     * task stays alive. Calling show for A again keeps the float owner's class.
     */
    public static void show(Context context, String courseId, String sectionId, boolean isNeedSectionRequest, int position, boolean isShowShare, boolean isDownLoad) {
        Intent intent = new Intent();
        Class aClass = CourseDetailActivity.class;
        // This flag is added on every launch, whichever branch runs below. Only the fallback
        // branch for a course found in neither task also adds FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(0x10000000);
        if(FloatManager.getInstance().getBaseFloat() != null){
            //小窗模式 相同课程 开
            boolean b = courseId.equals(FloatManager.getInstance().getCourseId());
            // The owner's type is judged only by its simple class name ending in "Copy". A renamed
            // Copy class would be treated as this class.
            boolean b1 = !FloatManager.getInstance().getClassType().getSimpleName().endsWith("Copy");
            // For the same course, the class matches the float owner. For a different course, the
            // class is the opposite of the float owner, so a second course never replaces the task
            // that holds the floating player.
            if(b){
                if(!b1){
                    aClass = CourseDetailActivityCopy.class;
                }
            }else if(b1){
                aClass = CourseDetailActivityCopy.class;
            }
        }else if(!courseId.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play"))) {
            if(courseId.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play_copy"))){
                aClass = CourseDetailActivityCopy.class;
            }else{
                // A course found in neither task goes to the Copy class unless FloatManager
                // reports "task_play" as the higher creation priority. Either way the chosen task
                // is cleared so it starts fresh with this course.
                if(!"task_play".equals(FloatManager.getInstance().getHighCreatePriorityOnTask())){
                    aClass = CourseDetailActivityCopy.class;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        intent.setClass(context, aClass);
        // These keys are the contract with the launched activity. Only "position" is read back
        // within this class, in getParamsFromBundle.
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("section_id", sectionId);
        bundle.putInt("position", position);
        bundle.putBoolean("show_share", isShowShare);
        bundle.putBoolean("course_down", isDownLoad);
        bundle.putBoolean("isNeedSectionRequest", isNeedSectionRequest);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Views bound by resource id from activity_course_detail, the layout returned by
     * getLayoutResId.
     */
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title_course_tag)
    WxTextView tvTitle;
    @BindView(R.id.tv_catalog_info)
    TextView tvCatalogInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_title_seconde)
    WxTextView tvSecondTitle;
    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_comment_counts)
    TextView tvCommentCounts;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_desc_label)
    TextView tvDescLabel;
    @BindView(R.id.tv_section_label)
    TextView tvSectionLabel;
    @BindView(R.id.frame_fragment)
    FrameLayout frameLayoutFragment;
    @BindView(R.id.ivLeftBack)
    ImageView ivLeftbackImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share)
    ImageView shareImage;
    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.title_bar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.title_view)
    FrameLayout titleView;
    @BindView(R.id.video_type_image)
    ImageView mediaImage;
    @BindView(R.id.video_play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.recycle_view_tool)
    RecyclerView mRecyclerViewTool;
    /**
     * Two alternative price layouts. flPriceTwo pairs the single-section price (tvSinglePrice)
     * with the card price (tvAllPrice1). flPriceOne shows only the card price (tvAllPrice2).
     * setCourseDetail shows exactly one of them, or hides both for real VIPs.
     */
    @BindView(R.id.ll_single_price)
    LinearLayout llSinglePrice;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_all_price1)
    TextView tvAllPrice1;
    @BindView(R.id.ll_all_price1)
    LinearLayout llALLPrice1;
    @BindView(R.id.fl_price_one)
    FrameLayout flPriceOne;
    @BindView(R.id.fl_price_two)
    FrameLayout flPriceTwo;
    @BindView(R.id.tv_all_price2)
    TextView tvAllPrice2;
    @BindView(R.id.ll_all_price2)
    LinearLayout llALLPrice2;
    @BindView(R.id.layout_container)
    RelativeLayout layout_container;
    @BindView(R.id.screen_projection)
    ImageView screenProjection;
    @BindView(R.id.video_play)
    SuperPlayerView mVideoPlay;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.ll_cache_click)
    LinearLayout llCacheClick;

    @BindView(R.id.ll_option)
    View llOption;
    @BindView(R.id.ll_comment_counts)
    LinearLayout llCommentCounts;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * mViewOnlinePrice and tvOnlinePrice are shown in turn: the offline-price text when
     * is_display_price is set, and the spacer view otherwise.
     */
    @BindView(R.id.view_online_price)
    View mViewOnlinePrice;
    @BindView(R.id.tv_online_price)
    TextView tvOnlinePrice;
    @BindView(R.id.iv_add_study)
    ImageView ivAddStudy;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.fl_option)
    FrameLayout flOption;
    /**
     * The comment input bar. setSelect(2) shows it for VIP users only, and every other path that
     * changes the layout hides it again.
     */
    @BindView(R.id.ll_input_father)
    LinearLayout llInputFather;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    /**
     * mSectionDetail is the section loaded into the player, replaced on each playWithFileId call.
     * validSectionDetail is copied from it in onPrepare. updateVideoProgress ignores ticks while
     * the two differ, so stale progress from a previous section is not reported against the new
     * one.
     */
    private HttpCourseDetail mSectionDetail;
    private HttpCourseDetail validSectionDetail;

    /**
     * Set by the full-screen player callbacks. onBackPressed reads it so that back leaves full
     * screen before it leaves the page.
     */
    private boolean isFullScreen = false;
    /**
     * Holds the "position" extra. It stays 1 until getParamsFromBundle runs.
     */
    private int statue = 1;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Runs after the base class has read its own parameters, so only the position is added
        // here.
        statue = getParamsInt("position");
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * The course-level detail, assigned only when setCourseDetail runs with mode 1. isVip,
     * isTrail, sharing, the price clicks and the tool clicks all read it, so before the first load
     * the user is treated as non-VIP.
     */
    private HttpCourseDetail courseDetail;
    /**
     * Foreground flag driven by the APP_TO_FRONT and HOME_WATCHER_REASON_HOME_KEY events. onStop
     * hands it to the floating audio window when it creates one.
     */
    boolean bl_front = true;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Mode 1 rebuilds the whole header, redoes the price layout and refreshes the three tab
        // fragments, not just the comment count.
        getPresenter().getCourseDetail(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, the catalog fragment at index 1 gets the new intent. The
        // size check guards that index, and the task record is saved again under the current
        // course id.
        super.onNewIntent(intent);
        if(Pub.getListSize(getPresenter().getFragmentList())>1){
            CourseCatalogFragment courseCatalogFragment = (CourseCatalogFragment) getPresenter().getFragmentList().get(1);
            courseCatalogFragment.onNewActivityIntent(intent);
        }
        FloatManager.getInstance().saveTaskInfo(getClass(), getPresenter().getCourseId(), 0, false);
    }

    /**
     * True for every section type except 2, as set in playWithFileId, and flipped by the
     * media-type button. In audio mode, casting is hidden, the orientation listener forces
     * portrait and the cast request uses the audio type code.
     */
    private boolean isAudio = false;
    /**
     * Remembers the autoplay request from the last playWithFileId call, so resumeOrPlay can replay
     * with the same choice.
     */
    boolean isNeedAutoPlay;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isImmersionEnable always returns true in this class, so the top spacer is always padded
        // once the window is attached, as long as it is bound.
        setStatusBarColor(Color.WHITE);
        if (isImmersionEnable() && viewTop != null) {
            setHeightAndPadding2(getContext(), viewTop);
        }
    }

    @Override
    public void setCourseDetail(HttpCourseDetail courseDetail, int mode) {
        if(courseDetail==null){
            return;
        }
        if (mode == 1) {
            // An is_emba value that parses to 1 puts an image tag before the title. The leading
            // space keeps the tag and the text apart.
            if(Pub.parseInt(courseDetail.getIs_emba())==1){
                String courseTag = courseDetail.getTitle();
                tvTitle.setImageBrandText(R.mipmap.emba_course_tag," "+courseTag);
            }else{
                tvTitle.setText(courseDetail.getTitle());
            }
            if (TextUtils.isEmpty(courseDetail.getSub_title())) {
                tvSecondTitle.setVisibility(View.GONE);
            } else {
                tvSecondTitle.setVisibility(View.VISIBLE);
                tvSecondTitle.setText(courseDetail.getSub_title());
            }
            GlideHelps.showUserHeaderImage(courseDetail.getTeacher_image(), ivTeacherAvatar);
            tvTeacherName.setText(courseDetail.getTeacher_name());
            String count = courseDetail.getCourse_replies_count();
            tvCommentCounts.setText(count + "条评论");
            layout_container.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            flOption.setVisibility(View.VISIBLE);
            // The intro field of the received object is overwritten with "y" before it is stored
            // as the page's detail.
            courseDetail.setIntro("y");
            titleView.setVisibility(View.GONE);
            // Stored before setConfigVip, the fragment refresh and the price logic, because
            // isVip() reads this field and must see the new flags.
            this.courseDetail = courseDetail;
            getPresenter().setConfigVip();

            // Share requested at launch runs the first time mode 1 is applied; batch download runs
            // each time while the presenter still reports it.
            if (getPresenter().isShowShare()) {
                shareCourseDetail();
                getPresenter().setShowShare(false);
            }
            if (getPresenter().isDownLoad()) {
                // There are two ways into the batch cache screen. If both storage permissions are
                // already held, checkPermission runs at once; otherwise a dialog explains first
                // and its confirm button starts the request. The callback checks courseDetail
                // again because it can run later.
                if (EasyPermissions.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (CourseDetailActivity.this.courseDetail != null) {
                                BatchCacheActivity.show(getContext(), CourseDetailActivity.this.courseDetail);
                            }
                        }
                    }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                }else{
                    DialogUtils.showDialog(getContext(), new DialogModel("查看本地下载缓存需要您的存储卡授权").setSureText("确定").setCancelText("取消").setSureClickListen((dialog, which) -> {
                        checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (CourseDetailActivity.this.courseDetail != null) {
                                BatchCacheActivity.show(getContext(), CourseDetailActivity.this.courseDetail);
                            }
                        }
                    }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    }));
                }
            }
            if (!Pub.isListExists(getPresenter().getFragmentList())) {
            } else {
                try {
                    // Assumes the fragment order 0 description, 1 catalog, 2 comments. A wrong
                    // type or a shorter list throws inside the try and simply skips the refresh.
                    CourseWebDescriptionFragment courseWebDescriptionFragment = (CourseWebDescriptionFragment) getPresenter().getFragmentList().get(0);
                    CourseCatalogFragment courseCatalogFragment = (CourseCatalogFragment) getPresenter().getFragmentList().get(1);
                    CourseCommentFragment courseCommentFragment = (CourseCommentFragment) getPresenter().getFragmentList().get(2);
                    if (courseWebDescriptionFragment != null){
                        courseWebDescriptionFragment.setCourseId(this.courseDetail.getCourse_id());
                        courseWebDescriptionFragment.onRefresh();
                    }
                    if (courseCatalogFragment != null) {
                        // The VIP flag is pushed into the catalog and comment fragments before
                        // they refresh, so their content matches the access just loaded.
                        courseCatalogFragment.setIsVip(isVip());
                        courseCatalogFragment.onRefresh();
                    }
                    if (courseCommentFragment != null){
                        courseCommentFragment.setIsVip(isVip());
                        courseCommentFragment.onRefresh();
                    }
                } catch (Exception e) {}
            }

            // Non-VIP users get no cache buttons and always see the buy bar. is_buy_price picks
            // between the two-price layout (single section plus card) and the card-only layout.
            if(!isVip()){
                llCacheClick.setVisibility(View.GONE);
                ivCache.setVisibility(View.GONE);
                if (BoolEnum.isTrue(courseDetail.getIs_display_price())) {//显示线下价格
                    String singlePrice = Pub.getFenToYuan(courseDetail.getDisplay_price());//线下价格
                    tvOnlinePrice.setText("本课线下价格：￥" + singlePrice);
                    mViewOnlinePrice.setVisibility(View.GONE);
                    tvOnlinePrice.setVisibility(View.VISIBLE);
                }else{
                    mViewOnlinePrice.setVisibility(View.VISIBLE);
                    tvOnlinePrice.setVisibility(View.GONE);
                    tvOnlinePrice.setText("");
                }
                String displayPrice = Pub.getFenToYuan(courseDetail.getDisplay_price());
                String vipPrice = Pub.getFenToYuan(courseDetail.getVip_price());
                if(BoolEnum.isTrue(courseDetail.getIs_buy_price())){
                    flPriceTwo.setVisibility(View.VISIBLE);
                    flPriceOne.setVisibility(View.GONE);
                    String singlePrice = Pub.getFenToYuan(courseDetail.getBuy_price());//单选价格
                    tvSinglePrice.setText("￥" + singlePrice);
                    tvAllPrice1.setText("￥" + vipPrice);
                }else{
                    flPriceOne.setVisibility(View.VISIBLE);
                    flPriceTwo.setVisibility(View.GONE);
                    tvAllPrice2.setText("￥" + vipPrice);
                }
                llBuy.setVisibility(View.VISIBLE);
                llInputFather.setVisibility(View.GONE);
                llInput.setVisibility(View.GONE);
            }else{
                if(BoolEnum.isTrue(courseDetail.getIs_real_vip())){
                    llBuy.setVisibility(View.GONE);
                    flPriceOne.setVisibility(View.GONE);
                    flPriceTwo.setVisibility(View.GONE);
                }else{
                    if (BoolEnum.isTrue(courseDetail.getIs_display_price())) {//显示线下价格
                        String singlePrice = Pub.getFenToYuan(courseDetail.getDisplay_price());//线下价格
                        tvOnlinePrice.setText("本课线下价格：￥" + singlePrice);
                        mViewOnlinePrice.setVisibility(View.GONE);
                        tvOnlinePrice.setVisibility(View.VISIBLE);
                    }else{
                        mViewOnlinePrice.setVisibility(View.VISIBLE);
                        tvOnlinePrice.setVisibility(View.GONE);
                        tvOnlinePrice.setText("");
                    }
                    llBuy.setVisibility(View.VISIBLE);
                    String vipPrice = Pub.getFenToYuan(courseDetail.getVip_price());
                    flPriceOne.setVisibility(View.VISIBLE);
                    flPriceTwo.setVisibility(View.GONE);
                    tvAllPrice2.setText("￥" + vipPrice);
                }
                llInputFather.setVisibility(View.GONE);
                llInput.setVisibility(View.GONE);
                llCacheClick.setVisibility(View.VISIBLE);
                ivCache.setVisibility(View.VISIBLE);
            }
            // Study state is refreshed on both mode 1 and mode 2, so the follow icon stays right
            // after adding the course to study.
            refreshStudy(courseDetail);
        }else if(mode==2){
            refreshStudy(courseDetail);
        }else if (mode == 3) {
            String count = courseDetail.getCourse_replies_count();
            tvCommentCounts.setText(count + "条评论");
        }
    }

    private void refreshStudy(HttpCourseDetail detail) {
        // Kept as the raw flag. The add-study click reads it too.
        isStudy = detail.getIs_study();
        // The filled icon means the course is already in the study list, and the outline icon
        // means it is not.
        if (BoolEnum.isTrue(isStudy)) {
            ivAddStudy.setImageResource(R.drawable.ic_guanzhu_uc_xh);
        } else {
            ivAddStudy.setImageResource(R.drawable.ic_guanzhu_out_xh);
        }
    }

    @OnClick({R.id.back, R.id.ll_add_study, R.id.ll_cache_click, R.id.iv_cache,
            R.id.ivLeftBack, R.id.iv_comment, R.id.tv_desc_label, R.id.tv_section_label,R.id.iv_more,
            R.id.ll_comment_counts, R.id.video_type_image,R.id.ll_share,R.id.iv_share,R.id.ll_single_price,
            R.id.ll_all_price1,R.id.ll_all_price2,R.id.ll_input,R.id.screen_projection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
            case R.id.ll_share:
                shareCourseDetail();
                break;
            // Adding requires a network connection and VIP access. The request is skipped once
            // refreshStudy has recorded a true flag, so repeated taps do not send duplicate adds.
            case R.id.ll_add_study:
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastTool.showShort("当前无网络，加入失败");
                    return;
                }
                if (isVip()) {
                    if(!BoolEnum.isTrue(isStudy)){
                        getPresenter().addStudy();
                    }
                }
                break;
            case R.id.iv_cache:
            // Same permission flow as the batch download at launch, with different dialog wording.
            case R.id.ll_cache_click:
                if (EasyPermissions.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (CourseDetailActivity.this.courseDetail != null) {
                                BatchCacheActivity.show(getContext(), CourseDetailActivity.this.courseDetail);
                            }
                        }
                    }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                }else{
                    DialogUtils.showDialog(getContext(), new DialogModel("下载需要需要您的存储卡授权").setSureText("确定").setCancelText("取消").setSureClickListen((dialog, which) -> {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                if (CourseDetailActivity.this.courseDetail != null) {
                                    BatchCacheActivity.show(getContext(), CourseDetailActivity.this.courseDetail);
                                }
                            }
                        }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    }));
                }
                break;
            case R.id.back:
            case R.id.ivLeftBack:
                OnLeftMenuClick();
                break;
            case R.id.iv_comment:
            case R.id.ll_comment_counts:
                // Type 0 opens the comment tab without reloading the comment count.
                // addCommentSuccess passes 1 to reload it.
                showCommentFragment(0);
                break;
            // Label index and fragment index are swapped: the description label selects tab 1,
            // which shows fragment 0, and the section label selects tab 0, which shows catalog
            // fragment 1.
            case R.id.tv_desc_label:
                setSelect(1);
                break;
            case R.id.tv_section_label:
                setSelect(0);
                break;
            case R.id.iv_more:
                if(mVideoPlay.getmVodControllerSmall()!=null){
                    mVideoPlay.getmVodControllerSmall().showMoreView();
                }
                break;
            case R.id.ll_all_price1:
            case R.id.ll_all_price2:
                // Both card-price rows open the same purchase web page. A logged-out user is sent
                // to login, and nothing happens before the detail has loaded.
                if (Config.isLogin()) {
                    if(courseDetail!=null){
                        BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                    }
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_input:
                EditWordCommentFragment commentInstance = EditWordCommentFragment.getInstance(getPresenter().getCourseId());
                commentInstance.show(getSupportFragmentManager(), "EditWordCommentFragment");
                commentInstance.setOnFinishListener((String content) -> {
                    // A top-level comment: root, parent and reply ids are all "0" and no customer
                    // id is given.
                    getPresenter().addComment(courseDetail.getCourse_id(),"0","0","0",content,"");
                });
                break;
            case R.id.ll_single_price:
                // Places a single-section order for the buy price. The presenter answers through
                // afterMakeSingleCourseOrder, which opens the payment dialog.
                getPresenter().makeSingleOrder(courseDetail.getBuy_price(),courseDetail.getCourse_id());
                break;
            case R.id.screen_projection:
                setScreenProjection();
                break;
            case R.id.video_type_image:
                if (mVideoPlay == null) return;
                // Switching back to video shows casting again and picks the icons by
                // titleBackisAlpha. In audio mode casting is hidden and the dark icon set is used.
                if (isAudio) {
                    isAudio = false;
                    screenProjection.setVisibility(View.VISIBLE);
                    mVideoPlay.changeVideoView(false);
                    mVideoPlay.setAuditionHintView(false, isFreeCourse());
                    ivLeftbackImage.setImageResource(titleBackisAlpha ? R.drawable.ic_back_bg_bai_xh : R.drawable.ic_back_bg_ac_xh);
                    mediaImage.setImageResource(titleBackisAlpha ? R.drawable.ic_b_erji_bai_xh : R.drawable.ic_b_erji_xh);
                    shareImage.setImageResource(titleBackisAlpha ? R.drawable.ic_back_share_bai_l_xh : R.drawable.ic_back_share_ac_l_xh);
                    screenProjection.setImageResource(titleBackisAlpha ? R.drawable.ic_touping_60_write : R.drawable.ic_touping_60_black);
                } else {
                    isAudio = true;
                    screenProjection.setVisibility(View.GONE);
                    mVideoPlay.changeVideoView(true);
                    mVideoPlay.setAuditionHintView(true, isFreeCourse());
                    ivLeftbackImage.setImageResource(R.drawable.ic_back_bg_ac_xh);
                    mediaImage.setImageResource(R.drawable.ic_b_spbofang_xh);
                    shareImage.setImageResource(R.drawable.ic_back_share_ac_l_xh);
                }
                break;
        }
    }

    /**
     * Leaves the comment tab. It restores the tool row and the tab labels, shows the buy bar again
     * unless the user is a real VIP, and switches back to the tab stored in lastFragmentTag by
     * showCommentFragment (0 catalog, 1 description).
     */
    public void hideCommentFragment(){
        mRecyclerViewTool.setVisibility(View.VISIBLE);
        llLabel.setVisibility(View.VISIBLE);

        llInputFather.setVisibility(View.GONE);
        llInput.setVisibility(View.GONE);

        if(courseDetail!=null) {
            if (!BoolEnum.isTrue(courseDetail.getIs_real_vip())) {
                llBuy.setVisibility(View.VISIBLE);
            }
        }
        if(lastFragmentTag==0) {
            mFragmentTag = 0;
            getFragmentManagerDelegate().switchFragment(R.id.frame_fragment, getPresenter().getFragmentList().get(1), false, false);
        }else if(lastFragmentTag==1){
            mFragmentTag = 1;
            getFragmentManagerDelegate().switchFragment(R.id.frame_fragment, getPresenter().getFragmentList().get(0), false, false);
        }
    }

    /**
     * Tab indexes as used by setSelect: 0 catalog, 1 description, 2 comments. lastFragmentTag is
     * the tab to return to when the comments close.
     */
    private int mFragmentTag = 0;
    private int lastFragmentTag = 0;
    /**
     * Tabs 0 and 1 only restyle the two labels (16 for selected, 12 for unselected) and swap the
     * fragment. Tab 2 also hides the buy bar, the tool row and the labels, and shows the input bar
     * for VIPs.
     */
    private void setSelect(int index) {
        switch (index) {
            case 0:
                tvSectionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                tvSectionLabel.setTextSize(16);
                tvDescLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
                tvDescLabel.setTextSize(12);
                getFragmentManagerDelegate().switchFragment(R.id.frame_fragment, getPresenter().getFragmentList().get(1), false, false);
                break;
            case 1:
                tvDescLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                tvDescLabel.setTextSize(16);
                tvSectionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
                tvSectionLabel.setTextSize(12);
                getFragmentManagerDelegate().switchFragment(R.id.frame_fragment, getPresenter().getFragmentList().get(0), false, false);
                break;
            case 2:
                if(mFragmentTag!=2) {
                    if (courseDetail != null) {
                        if (!BoolEnum.isTrue(courseDetail.getIs_real_vip())) {
                            llBuy.setVisibility(View.GONE);
                        }
                    }
                    if(isVip()){
                        llInputFather.setVisibility(View.VISIBLE);
                        llInput.setVisibility(View.VISIBLE);
                    }
                    mRecyclerViewTool.setVisibility(View.GONE);
                    llLabel.setVisibility(View.GONE);
                    getFragmentManagerDelegate().switchFragment(R.id.frame_fragment, getPresenter().getFragmentList().get(2), false, false);
                }
                break;
        }
        // Only the two content tabs are stored, so mFragmentTag and lastFragmentTag stay at 0 or 1
        // for hideCommentFragment to restore.
        if(index!=2){
            mFragmentTag = index;
        }
    }

    /**
     * Does nothing before the course detail has loaded. Otherwise it fills a ShareModel with the
     * course title, image, poster and section count, then opens the share dialog.
     */
    public void shareCourseDetail() {
        if (courseDetail == null) return;
        ShareModel model = new ShareModel();
        HttpColleges college = new HttpColleges();
        college.setName(courseDetail.getTitle());
        // courseTotal is set by setCourseTotal from the catalog list. It is 0 if sharing happens
        // before that list arrives.
        college.setCourseTotal(courseTotal);
        college.setImage(courseDetail.getImage());
        college.setShare_content(courseDetail.getSub_title());
        college.setPoster_image(courseDetail.getPoster_image());
        college.setIs_emba(courseDetail.getIs_emba());
        model.setColleges(college);
        model.setShowBill(true);
        // The title prefers wx_share_title and falls back to "title sub_title", with empty text
        // for any missing part. Example: not EMBA, no share title, title "Intro" and subtitle
        // "Part 1" give "Intro Part 1", and with no subtitle give "Intro " with a trailing space.
        // An EMBA course with share title "X" gives "EMBA |X".
        String title = Pub.parseInt(courseDetail.getIs_emba()) == 1 ? (Pub.isStringNotEmpty(courseDetail.getWx_share_title()) ? "EMBA |" + courseDetail.getWx_share_title() :
                String.format("EMBA | %s %s", Pub.isStringNotEmpty(courseDetail.getTitle()) ? courseDetail.getTitle() : "", Pub.isStringNotEmpty(courseDetail.getSub_title()) ? courseDetail.getSub_title() : "")) :
                Pub.isStringNotEmpty(courseDetail.getWx_share_title()) ?
                courseDetail.getWx_share_title() : String.format("%s %s", Pub.isStringNotEmpty(courseDetail.getTitle()) ? courseDetail.getTitle() : "", Pub.isStringNotEmpty(courseDetail.getSub_title()) ? courseDetail.getSub_title() : "");
        String content = Pub.isStringNotEmpty(courseDetail.getWx_share_content()) ? courseDetail.getWx_share_content() : "我又在示例学院发现一门精彩课程，听后受益匪浅，推荐给你~";
        model.setTitle(title);
        model.setContent(content);
        model.setShareImage(courseDetail.getImage());
        // The link carries the course id and the current user's customer id, which is empty when
        // no user is logged in.
        model.setShareUrl("https://app.example" + String.format("/pay/course?course_id=%s&expand_customer_id=%s", courseDetail.getCourse_id(),Config.getUser()!=null ? Config.getUser().getCustomer_id():""));
        CourseShareDialogFragment.newInstance(model).show(getSupportFragmentManager(), "CourseShareDialogFragment");

    }

    @Override
    protected void init() {
        // The orientation listener and rotation observer are set up before super.init. The
        // observer only starts watching in onResume.
        setOrientationConfig();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRotationObserver = new RotationObserver(new Handler());
        isUserTitleLayout = false;
        super.init();
        StatusBarUtil.setStatusTextColor(true, this);
        // The task record is saved under the presenter's course id after super.init, so the
        // presenter must already exist and have its id.
        FloatManager.getInstance().saveTaskInfo(getClass(), getPresenter().getCourseId(), 0, false);

        mHomeKeyReceiver = new HomeWatcherReceiver();
        registerReceiver(mHomeKeyReceiver, mHomeKeyReceiver.getNetIntentFilter());

        // Asks the presenter for the fragments before setSelect(0), because setSelect reads index
        // 1 of the fragment list.
        getPresenter().getFragments();

        setSelect(0);
        mVideoPlay.setPlayerViewCallback(getVideoCallback());
        mVideoPlay.setProjectionScreenVisible(false);
    }

    @Override
    public void onBackPressed() {
        CourseWebDescriptionFragment fragment = null;
        if(courseDetail!=null){
            fragment = (CourseWebDescriptionFragment) getPresenter().getFragmentList().get(0);
        }
        if(isFullScreen && mVideoPlay!=null){
            mVideoPlay.onBackPress();
        }else if(fragment!=null && fragment.isShowFullWeb()){
            fragment.hideFullWeb();
        }else {
            // Reset first. Only the level-2 floating window branch stores this task's id again.
            MainApplication.return_task_id = -1;
            if (mVideoPlay != null && mVideoPlay.isPlaying()) {
                // With playback running, the float permission level decides what back does. Level
                // 0 finishes normally, level 1 sends the task to the background so playback
                // continues, level 2 only records the task id, and any other level finishes. The
                // callback finishes the page when it reports state 0.
                int checkFloatLevel = FloatManager.checkFloatPermission(getContext(),new CallBack<Integer>() {
                    @Override
                    public void call(Integer state) {
                        if(state == 0){
                            finish();
                        }
                    }
                },true);
                if(checkFloatLevel == 0){//无悬浮窗
                    super.onBackPressed();
                }else if(checkFloatLevel==2){//高版本悬浮窗
                    MainApplication.return_task_id = getTaskId();
                }else if(checkFloatLevel == 1){//普通悬浮窗
                    moveTaskToBack(true);
                }else{
                    super.onBackPressed();
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * isStudy is the raw study flag. isFront is true between onResume and onPause, and gates the
     * orientation listener and the EMBA popup. oldOrientation is the last orientation applied to
     * the player; -1 means none, and it is reset for each new section.
     */
    private String isStudy;
    private boolean isFront = false;
    int oldOrientation = -1;
    private CourseOrientationListener myOrientationListener;

    /**
     * 播放相关回调
     */
    private OnSuperPlayerViewCallback getVideoCallback() {
        // The callback reads activity fields on each call rather than capturing them, so after a
        // section switch it acts on the new mSectionDetail.
        return new OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Full screen hides the page around the player. On exit, the tool row returns only
                // when tools exist, and the buy bar unless is_real_vip is set.
                CourseDetailActivity.this.isFullScreen = true;
                CourseDetailActivity.this.mToolbar.setVisibility(View.GONE);
                CourseDetailActivity.this.mRecyclerViewTool.setVisibility(View.GONE);
                CourseDetailActivity.this.flOption.setVisibility(View.GONE);
                llLabel.setVisibility(View.GONE);
                frameLayoutFragment.setVisibility(View.GONE);
            }

            @Override
            public void onStopFullScreenPlay() {
                CourseDetailActivity.this.isFullScreen = false;
                CourseDetailActivity.this.mToolbar.setVisibility(View.VISIBLE);
                llLabel.setVisibility(View.VISIBLE);
                frameLayoutFragment.setVisibility(View.VISIBLE);
                CourseDetailActivity.this.mRecyclerViewTool.setVisibility(Pub.isListExists(mBrands) ? View.VISIBLE : View.GONE);
                CourseDetailActivity.this.llBuy.setVisibility(courseDetail != null && BoolEnum.isTrue(courseDetail.getIs_real_vip()) ? View.GONE : View.VISIBLE);
                CourseDetailActivity.this.flOption.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepare() {
                if(mVideoPlay != null && Config.isLogin() && !mVideoPlay.hasJumpHead) {
                    if(mSectionDetail!=null && firstSkeepTime+mSectionDetail.getTail_time()>=mSectionDetail.getDuration()){
                        firstSkeepTime = 0;
                    }
                    if(firstSkeepTime>0){
                        mVideoPlay.hasJumpHead = true;
                    }
                    mVideoPlay.seekTo(firstSkeepTime);
                    // If the cast control panel is showing, the local player pauses and the cast
                    // device starts at the same resume position.
                    if(ConnectManager.getInstance().getControlPanel() !=null && ((View) ConnectManager.getInstance().getControlPanel()).getVisibility() == View.VISIBLE){
                        mVideoPlay.onPause();
                        ConnectManager.getInstance().setInitialProgress((int) firstSkeepTime);
                        ConnectManager.getInstance().startPlayMedia(mSectionDetail.getVideo(),isAudio ? 101 : 102);
                    }
                    mVideoPlay.hasJumpTail = false;
                }
                // Runs whatever the login state, so progress updates are accepted for this section
                // from now on.
                validSectionDetail = mSectionDetail;
            }

            @Override
            public void startPlaying() {
                try {
                    // Playback has started, so the catalog's autoplay lock is released. A missing
                    // or differently typed fragment is ignored.
                    CourseCatalogFragment courseCatalogFragment = (CourseCatalogFragment) getPresenter().getFragments().get(1);
                    courseCatalogFragment.setAutoPlayLock(false);
                }catch (Exception e){

                }
                // A real start ends any finished-preview state that chargeCurrentPosition would
                // use to force seeks to 0.
                isNeedResetAuditionTime = false;
                if(FloatManager.getInstance().getBaseFloat()!=null && mSectionDetail!=null){
                    FloatManager.getInstance().getBaseFloat().refreshInfo(mSectionDetail.getTitle(),mSectionDetail.getImage(),courseDetail!=null ? courseDetail.getTeacher():"");
                }
            }

            // Last reported state: -1 none, 1 playing, 0 paused. Repeated reports of the same
            // state return early, so the minute messages are never queued twice.
            int oldPlayState = -1;
            @Override
            public void setMediaPlayStatus(boolean playing) {
                if(oldPlayState==(playing ? 1 : 0)){
                    return;
                }
                oldPlayState = playing ? 1 : 0;
                // Progress is only reported for logged-in users. Starting queues both minute
                // loops. Stopping cancels them and saves the current position at once, so the last
                // partial minute is not lost.
                if(mHandler!=null && Config.isLogin()) {
                    if (playing) {
                        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS, DateUtils.MINUTE_IN_MILLIS);
                        mHandler.sendEmptyMessageDelayed(UPDATE_LEARN_PROGRESS, DateUtils.MINUTE_IN_MILLIS);
                    } else {
                        mHandler.removeMessages(UPDATE_TIME_PROGRESS);
                        mHandler.removeMessages(UPDATE_LEARN_PROGRESS);
                        if(mSectionDetail!=null && mVideoPlay!=null){
                            getPresenter().notifyWatchTime(mVideoPlay.getCurrentDuration());
                            getPresenter().setPlan(mSectionDetail.getSection_id(),String.valueOf(mVideoPlay.getCurrentDuration()),String.valueOf(mSectionDetail.getDuration()), false);
                        }
                    }
                }
                if(playing){
                     FloatManager.getInstance().recordPlayEngine(CourseDetailActivity.this);
                }
                if(FloatManager.getInstance().getBaseFloat()!=null){
                    // A floating window owned by another context is destroyed once this page
                    // starts playing, and setAction is skipped because that window is gone.
                    if(playing && FloatManager.getInstance().getBaseFloat().getmContext()!=CourseDetailActivity.this.getContext()){
                        FloatManager.getInstance().getBaseFloat().destroy();
                        return;
                    }
                    FloatManager.getInstance().getBaseFloat().setAction(playing ? 1 : 2);
                }
            }

            @Override
            public void updateVideoProgress(long current, long duration) {
                // Ticks arrive before onPrepare has accepted the new section are dropped.
                boolean diff = validSectionDetail != mSectionDetail;
                if(diff){
                    return;
                }
                getPresenter().notifyWatchTime(current);
                if(FloatManager.getInstance().getBaseFloat()!=null){
                    FloatManager.getInstance().getBaseFloat().setProgressPercent((int) current,(int) duration);
                }
                //试听 播放时长 大于了 可试听的上限 试听结束
                if(mVideoPlay!=null && mVideoPlay.isPlaying() &&
                        isPriViewCourse() && mVideoPlay.getCurrentDuration() >= (Pub.GetFloat(mSectionDetail.getPreview_time(),0) * 60)){
                    mVideoPlay.pausePlay();
                    mVideoPlay.seekTo(0f);
                    isNeedResetAuditionTime = true;
                    mVideoPlay.showAuditionBuyCardView(true);
                }
                // Head skip runs only for VIP or trial users, once per section, while the position
                // is still before head_time, and only when the global head/tail setting is on.
                // While casting, it only marks the head as skipped.
                if(mVideoPlay!=null && !mVideoPlay.hasJumpHead && mSectionDetail!=null && current<mSectionDetail.getHead_time() && (isVip() || isTrail()) ){
                    if(SuperPlayerGlobalConfig.getInstance().isEnableJumpHeadTail(getContext())){
                        mVideoPlay.hasJumpHead = true;
                        if(ConnectManager.getInstance().getControlPanel() !=null && ((View) ConnectManager.getInstance().getControlPanel()).getVisibility() == View.VISIBLE){
                            return;
                        }
                        mVideoPlay.seekTo(mSectionDetail.getHead_time());
                        return;
                    }
                }
                // Tail skip fires when current plus tail_time passes the duration. Example:
                // duration 600, tail 30, current 571 gives 601 > 600. The full duration is saved
                // as progress, playback pauses and a toast shows.
                if(mVideoPlay!=null && !mVideoPlay.hasJumpTail && mSectionDetail!=null && (current+mSectionDetail.getTail_time())>duration && (isVip() || isTrail())){
                    if(SuperPlayerGlobalConfig.getInstance().isEnableJumpHeadTail(getContext())){
                        getPresenter().notifyWatchTime(current);
                        mVideoPlay.hasJumpTail = true;
                        if(mSectionDetail!=null && mVideoPlay!=null){
                            getPresenter().notifyWatchTime(mSectionDetail.getDuration());
                            getPresenter().setPlan(mSectionDetail.getSection_id(),String.valueOf(mSectionDetail.getDuration()),String.valueOf(mSectionDetail.getDuration()), false);
                        }
                        mVideoPlay.onPause();
                        Toast.makeText(getContext(), "即将跳过片尾", Toast.LENGTH_SHORT).show();
                        if(mVideoPlay!=null){
                            // After 500 ms the resume point is cleared and the next-section event
                            // is sent, which moves the catalog to the following section.
                            mVideoPlay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    firstSkeepTime = 0;
                                    notifyOtherOnRefresh(WxAction.MEDIA_COMPLETE_CHANGE_NEXT_ONE);
                                }
                            },500);
                        }
                    }
                }
            }

            /**
             * 判断是否可以播放视频
             */
            @Override
            public boolean isCanPlayVideo() {
                // Logged-out users are sent to login. After that, VIP users and free or preview
                // sections may play, and everyone else gets a purchase toast.
                if(!Config.isLogin()){
                    toLogin();
                    return false;
                }
                if(isVip() || courseIsCanPlay()){
                    return true;
                }
                ToastTool.showShort("购买学堂卡/R级社员后，方可查看");
                return false;
            }

            @Override
            public void videoComplete() {
                if(mSectionDetail!=null && mVideoPlay!=null){
                    getPresenter().setPlan(mSectionDetail.getSection_id(),String.valueOf(mSectionDetail.getDuration()),String.valueOf(mSectionDetail.getDuration()), isVip());
                }
                if (isVip() && FloatManager.getInstance().getBaseFloat()==null) {
                            firstSkeepTime = 0;
                    notifyOtherOnRefresh(WxAction.MEDIA_COMPLETE_CHANGE_NEXT_ONE);
                } else if ((isFreeCourse() && mVideoPlay!=null) || (isPriViewCourse() && mVideoPlay!=null)){
                    mVideoPlay.showAuditionBuyCardView(true);
                }
            }

            @Override
            public int chargeCurrentPosition(int psotion) {
                int audition = Pub.GetInt(CourseDetailActivity.this.mSectionDetail.getPreview_time()) * 60;
                if(isVip() || courseIsCanPlay()){
                    if(isPriViewCourse()){
                        if(psotion>audition){
                            if(!isNeedResetAuditionTime){
                                return audition;
                            }
                            return 0;
                        }
                    }
                }else{
                    return 0;
                }
                return psotion;
            }

            @Override
            public void buyCard() {
                if(courseDetail!=null){
                    BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                }
            }

            @Override
            public boolean isSetAllowMobilePlay() {
                // Mobile-data playback follows the network-type setting saved in Config.
                return BoolEnum.isTrue(Config.getNetWorkType());
            }

            @Override
            public void connectForScreen() {
                if(!Config.isLogin()){
                    toLogin();
                    return;
                }
                if(isVip()){
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), ProjectionScreenFragment.class);
                }else{
                    ToastTool.showShort("购买R级社员/学堂卡之后可投屏");
                }
            }

            @Override
            public void screenProjection() {
               setScreenProjection();
            }

            @Override
            public void courseShare() {
                shareCourseDetail();
            }

            @Override
            public void playNextVideo() {
                // On the last section only a toast shows; otherwise the same next-section event as
                // completion is sent.
                if (CourseDetailActivity.this.mSectionDetail!=null && CourseDetailActivity.this.mSectionDetail.isLastSectionDetail()) {
                    ToastTool.showShort("已经最后一讲了");
                } else {
                    notifyOtherOnRefresh(WxAction.MEDIA_COMPLETE_CHANGE_NEXT_ONE);
                }
            }

            @Override
            public void updateError() {
                // A playback error also releases the catalog's autoplay lock, so a later section
                // selection can start playing.
                try {
                    CourseCatalogFragment courseCatalogFragment = (CourseCatalogFragment) getPresenter().getFragments().get(1);
                    courseCatalogFragment.setAutoPlayLock(false);
                }catch (Exception e){

                }
            }


            @Override
            public boolean isCached() {
                // A cache path alone is not enough: the download record for the section must also
                // have FINISH status.
                if(mSectionDetail!=null){
                    boolean bl = !TextUtils.isEmpty(mSectionDetail.getCacheFilePath());
                    if(bl && OkDownload.getCachedSection(mSectionDetail.getSection_id()).status!=Progress.FINISH){
                        bl =  false;
                    }
                    return bl;
                }
                return false;
            }

            @Override
            public boolean checkCacheCanPlay() {
                if(mSectionDetail!=null){
                    List<Object> list = OkDownload.isCachedSection(mSectionDetail.getSection_id());
                    boolean isPlayShow = false;
                    if(NetWorkUtils.isNetworkConnected()){//有网
                        // isCachedSection returns a list whose element 0 is the cached Boolean and
                        // element 1 the SectionModel passed to isUpdate.
                        if((Boolean) list.get(0)){//缓存过这一讲
                            if(mSectionDetail.getIsCached()){
                                //缓存的这一讲是过期的
                                getPresenter().isUpdate(mSectionDetail, (SectionModel) list.get(1));
                                return false;
                            }
                        }else{
                            isPlayShow = true;
                        }
                    }
                    if(isPlayShow && NetWorkUtils.isMobileData() && BoolEnum.isTrue(Config.getNetWorkType())){
                    }
                }
                return true;
            }

            @Override
            public void resumeOrPlay() {
                // Replays the model built by the last playWithFileId call, using the same autoplay
                // rule.
                mVideoPlay.playWithModel(superPlayerModel,getAutoPlay(isNeedAutoPlay),true);
            }
        };
    }

    /**
     * Login is required first, then VIP access. Non-VIP users only get a toast naming the cards
     * that unlock casting.
     */
    private void setScreenProjection(){
        if(!Config.isLogin()){
            toLogin();
            return;
        }
        if(isVip()){
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ProjectionScreenFragment.class);
        }else{
            ToastTool.showShort("购买R级社员/学堂卡之后可投屏");
        }
    }

    /**
     *  是否是 试看  试听 课程
     *  mSectionDetail.preview_time == 0 result = false 不可试用
     *
     */
    private boolean isPriViewCourse(){
        // A section counts as preview only for non-VIP users, when it is not a free "recommend"
        // section and has a positive preview_time. Example: preview_time "0" gives false.
        return !isVip() && mSectionDetail!=null &&
                !BoolEnum.isTrue(mSectionDetail.getRecommend())
                && Pub.GetInt(mSectionDetail.getPreview_time())>0;
    }


    /**
     * True for a free section or a section with preview time, whatever the VIP status. Callers OR
     * it with isVip().
     */
    private boolean courseIsCanPlay(){
        return mSectionDetail!=null &&
                (BoolEnum.isTrue(mSectionDetail.getRecommend())
                || Pub.GetInt(mSectionDetail.getPreview_time())>0);
    }

    /**
     * 开启免费体验课
     */
    private boolean isFreeCourse(){
        // A free trial section for a non-VIP user. VIP users never get the trial hint or the buy
        // card from this check.
        return !isVip() && mSectionDetail!=null &&
                BoolEnum.isTrue(mSectionDetail.getRecommend());
    }



    /**
     * The last model handed to the player, kept so resumeOrPlay can start it again.
     */
    SuperPlayerModel superPlayerModel;

    /**
     * Autoplay needs both the request and permission to play. Example: a non-VIP user on a section
     * with preview 0 that is not free gets false even when autoplay was asked for.
     */
    private boolean getAutoPlay(boolean b){
        return b && (isVip() || courseIsCanPlay());
    }

    /**
     * Loads a section into the player. It saves the outgoing section's position if it was playing,
     * switches mode by section type, fetches the saved plan, builds the model and starts or only
     * prepares the player. Type 2 is treated as video and every other type as audio.
     */
    public void playWithFileId(final HttpCourseDetail sectionDetail, boolean isNeedAutoPlay) {
        this.isNeedAutoPlay = isNeedAutoPlay;
        // Runs before mSectionDetail is replaced, so the saved position belongs to the section
        // being left.
        if(this.mSectionDetail!=null) {
            if (mVideoPlay != null && mVideoPlay.isPlaying()) {
                getPresenter().notifyWatchTime(mVideoPlay.getCurrentDuration());
                getPresenter().setPlan(mSectionDetail.getSection_id(),String.valueOf(mVideoPlay.getCurrentDuration()),String.valueOf(mSectionDetail.getDuration()), false);
            }
        }
        this.mSectionDetail = sectionDetail;
        isAudio = Pub.GetInt(sectionDetail.getSection_type()) != 2;
        mVideoPlay.hasJumpHead = false;
        // Audio sections cannot stay in full screen, so the player leaves full screen first.
        if (isFullScreen && mVideoPlay != null && isAudio) {
            mVideoPlay.onBackPress();
        }
        // The player area and its buttons stay hidden until both the course and the section are
        // known. The media and casting buttons show only for type 2.
        playLayout.setVisibility(courseDetail == null || sectionDetail == null ? View.GONE : View.VISIBLE);
        mediaImage.setVisibility(courseDetail == null || sectionDetail == null ? View.GONE :
                Pub.GetInt(sectionDetail.getSection_type()) == 2 ? View.VISIBLE : View.GONE);
        screenProjection.setVisibility(courseDetail == null || sectionDetail == null ? View.GONE :
                Pub.GetInt(sectionDetail.getSection_type()) == 2 ? View.VISIBLE : View.GONE);
        if (sectionDetail == null) return;
        ivLeftbackImage.setImageResource(Pub.GetInt(sectionDetail.getSection_type()) == 2 ? R.drawable.ic_back_bg_bai_xh : R.drawable.ic_back_bg_ac_xh);
        mediaImage.setImageResource(Pub.GetInt(sectionDetail.getSection_type()) == 2 ? R.drawable.ic_b_erji_bai_xh : R.drawable.ic_b_spbofang_xh);
        shareImage.setImageResource(Pub.GetInt(sectionDetail.getSection_type()) == 2 ? R.drawable.ic_back_share_bai_l_xh : R.drawable.ic_back_share_ac_l_xh);
        screenProjection.setImageResource(Pub.GetInt(sectionDetail.getSection_type()) == 2 ? R.drawable.ic_touping_60_write : R.drawable.ic_touping_60_black);
        ivMore.setVisibility(isAudio ? View.GONE : View.VISIBLE);

        // The presenter is told the new section and asked for its saved plan before playback.
        // firstSkeepTime is used by the next onPrepare.
        getPresenter().setSectionId(sectionDetail.getSection_id());
        getPresenter().getPlan(sectionDetail.getSection_id());
        if (Pub.GetInt(sectionDetail.getSection_type()) == 1) {
            mVideoPlay.changeVideoView(true);
            mVideoPlay.setAuditionHintView(true, isFreeCourse());
        } else {
            mVideoPlay.changeVideoView(false);
            mVideoPlay.setAuditionHintView(false, isFreeCourse());
        }
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.appId = 1255622107;
        boolean canPlay = false;
        // A cached file path wins and suppresses the network alert. Otherwise a type 2 section
        // plays by fileId and others by video URL.
        if (Pub.isStringNotEmpty(sectionDetail.getCacheFilePath())) {
            mVideoPlay.hideNetAlert();
            superPlayerModel.url = sectionDetail.getCacheFilePath();
            canPlay = true;
        } else {
            canPlay = true;
            // On mobile data, playback is allowed only with the mobile-play setting. Without it,
            // canPlay depends on a finished cache of mSectionDetail. That is already the new
            // section, whose cache path is empty in this branch, so canPlay ends false.
            if (NetWorkUtils.isMobileData()) {
                canPlay = false;
                boolean canMobilePlay = BoolEnum.isTrue(Config.getNetWorkType());
                if (canMobilePlay) {
                    mVideoPlay.setAllowMobilePlay(true);
                    canPlay = true;
                } else {
                    if(mSectionDetail!=null){
                        boolean bl = !TextUtils.isEmpty(mSectionDetail.getCacheFilePath());
                        if(bl && OkDownload.getCachedSection(mSectionDetail.getSection_id()).status!=Progress.FINISH){
                            bl =  false;
                        }
                        canPlay =  bl;
                    }else {
                        canPlay = true;
                    }
                }
            }else{
                canPlay = true;
            }
            if(isNeedAutoPlay) {
                mVideoPlay.checkNetAlert();
            }
            if (Pub.GetInt(sectionDetail.getSection_type()) == 2) {
                superPlayerModel.videoId = new SuperPlayerVideoId();
                superPlayerModel.videoId.fileId = sectionDetail.getFileId();
            } else {
                superPlayerModel.url = sectionDetail.getVideo();
            }
        }

        this.superPlayerModel = superPlayerModel;
        if (mVideoPlay != null) {
            GlideHelps.showCircleImage(sectionDetail.getImage(), mVideoPlay.getAudioView());
            GlideHelps.showImage(sectionDetail.getImage(), mVideoPlay.getConverImageView());
            // Hint text: empty for VIP users or unplayable sections, "免费体验课程" for free sections,
            // otherwise the preview length. Example: preview_time "5" on a type 1 section gives
            // "可试听5分钟，购卡免费学".
            mVideoPlay.setAuditionHintMsg(isVip() || !courseIsCanPlay() ? "" : BoolEnum.isTrue(this.mSectionDetail.getRecommend()) ? "免费体验课程" :
                    String.format("可%s%s分钟，购卡免费学", Pub.GetInt(sectionDetail.getSection_type()) == 1 ? "试听" : "试看", this.mSectionDetail.getPreview_time()));
            // The preview hint shows only for non-VIP users on playable sections that are not
            // autoplaying.
            mVideoPlay.showAuditionHintView(!isVip() && (courseIsCanPlay() && !getAutoPlay(isNeedAutoPlay)));
            mVideoPlay.showAuditionBuyCardView(false);
            if(isNeedAutoPlay) {
                mVideoPlay.setHintMessageLastSection(null, View.GONE);
            }
            mVideoPlay.setSectionId(this.mSectionDetail.getSection_id());
            // Without permission to play on mobile data, the model is only set up and not started.
            // Otherwise playback starts with the autoplay rule from getAutoPlay.
            if(!canPlay && !mVideoPlay.isAllowMobilePlay()) {
                if(mVideoPlay.isAllowMobilePlay()){
                    mVideoPlay.playWithModel(superPlayerModel,getAutoPlay(isNeedAutoPlay));
                }else{
                    mVideoPlay.setPlayWithModel();
                }
            } else {
                mVideoPlay.playWithModel(superPlayerModel,getAutoPlay(isNeedAutoPlay));
            }
            mVideoPlay.updateTitle(sectionDetail.getTitle());
        }
        // Reset so the orientation listener applies the current orientation again for the new
        // section.
        oldOrientation = -1;
    }

    @Override
    public void setIsUpdate(final HttpCourseDetail model, boolean isUpdate) {
        if(isUpdate) {
            showDialog(new DialogModel("").setTitle("课件已更新，重新缓存后播放").setMessage("课件缓存会消耗流量，建议在wifi状态下缓存")
                    .setSureText("现在缓存").setSureClickListen((dialog, which) -> {
                        //点击确认删除所有相关缓存，缓存目录
                        try {
                            OkDownload.removeSectionById(model.getCourse_id(), model.getSection_id(), model.getVideo());
                        } catch (Exception e) {

                        } finally {
                            BatchCacheActivity.show(getContext(), model);
                        }
                    }).setCancelText("不缓存").setCancelClickListen((dialog, which) -> {
                        try {
                            OkDownload.removeSectionById(model.getCourse_id(), model.getSection_id(), model.getVideo());
                        } catch (Exception e) {

                        } finally {
                            mVideoPlay.resumeVideoPlay();
                        }
                    }).setCancelable(true));
        }else{
            mVideoPlay.resumeVideoPlay();
        }
    }

    @Override
    public void afterMakeSingleCourseOrder(WxMap map, String course_id) {
        OrderModel model = new OrderModel();
        model.setOrder_id(map.get("order_id"));
        model.setAction_type("7");
        OrderPayDialogFragment.newInstance(model).show(getSupportFragmentManager(),OrderPayDialogFragment.class.getSimpleName());
    }


    @Override
    public void addCommentSuccess() {
        if(getHoldingActivity()!=null){
            CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
            courseDetailActivity.showCommentFragment(1);
        }
        ToastTool.showShort("评论成功");
        CourseCommentFragment fragment = (CourseCommentFragment) getPresenter().getFragmentList().get(2);
        if(fragment!=null){
            onRefresh();
        }
    }

    public void setTotalComment(int count) {

    }

    @Override
    public void embaGraduatePop(HttpEmbaGraduatePop t) {
        // The graduation popup is shown only while this page is in the foreground and the flag is
        // set.
        if(t!=null && BoolEnum.isTrue(t.getEmba_graduate_pop())&&isFront){
            EmbaDialogFragment.newInstance().show(getSupportFragmentManager(),"EmbaDialogFragment");
        }
    }

    @Override
    public void setCertificateInfo(CertificateModel model) {
        if (model == null) return;
        model.setCourseId(mSectionDetail.getCourse_id());
        CourseCertificateDialogFragment certificateDialog = CourseCertificateDialogFragment.getCourseCertificate(getContext(), model);
        if (certificateDialog != null) {
            certificateDialog.show(getSupportFragmentManager(), CourseCertificateDialogFragment.class.getSimpleName());
            certificateDialog.setOnCommentListener(new CourseCertificateDialogFragment.OnCommentListener() {
                @Override
                public void showComment() {
                    AppAppraiseDialogFragment.getInstance().show(getSupportFragmentManager(), AppAppraiseDialogFragment.class.getSimpleName());
                    SpUtils.putLong(MainApplication.getContext(), Config.getKeyFovarUpdate(), System.currentTimeMillis());
                }
            });
        }
    }

    @Override
    public void setJoinCert(boolean isJoin) {
        if (isJoin && isVip() && mSectionDetail != null) {
            getPresenter().joinCert(mSectionDetail.getCourse_id(), mSectionDetail.getSection_id(), isSmallPlayer);
        }
    }

    @Override
    public CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "课程详情";
    }

    @Override
    public boolean isVip() {
        //判断是否是VIP
        return (courseDetail != null && BoolEnum.isTrue(courseDetail.getIs_svip()))
                || (courseDetail != null && BoolEnum.isTrue(courseDetail.getIs_vip()));

    }

    /**
     * Trial status from is_trial. Trial users may skip the head and tail, but the ppt and doc
     * tools still mark them as non-VIP.
     */
    public boolean isTrail() {
        return courseDetail != null && BoolEnum.isTrue(courseDetail.getIs_trial());
    }

    /**
     * Kept so leaving full screen can decide whether the tool row comes back.
     */
    private List<HttpBrand> mBrands;

    @Override
    public void setCourseTooLData(List<HttpBrand> list) {

        mBrands = list;
        if (Pub.isListExists(list)) {
            mRecyclerViewTool.setVisibility(View.VISIBLE);
            RecyclerViewUtils.initHorizotalRecyclerView(mRecyclerViewTool, getContext());
            BaseQuickAdapter<HttpBrand, BaseViewHolder> adapter = new BaseQuickAdapter<HttpBrand, BaseViewHolder>(R.layout.item_course_detail_tool) {
                @Override
                protected void convert(BaseViewHolder helper, HttpBrand item) {
                    ImageView ivLogo = helper.getView(R.id.iv_logo);
                    TextView tvText = helper.getView(R.id.tv_text);
                    ivLogo.setImageResource(item.getRes());

                    tvText.setText(item.getName());
                    if (item.isEnable()) {
                        tvText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this.getContext(), R.color.black1));
                    } else {
                        tvText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this.getContext(), R.color.gray1));
                    }

                    helper.itemView.setOnClickListener(view -> {
                        if (item.isEnable()) {
                            setCourseToolClick(item);
                        }
                    });
                }
            };
            mRecyclerViewTool.setAdapter(adapter);
            adapter.setNewData(list);
        } else {
            mRecyclerViewTool.setVisibility(View.GONE);
        }


    }

    /**
     * Tools need login. "doc" and "ppt" open for any logged-in user, and all other tools need VIP.
     * Unknown types fall through the switch and do nothing.
     */
    private void setCourseToolClick(HttpBrand item) {
        if (!Config.isLogin()) {
            toLogin();
            return;
        }
        if (item == null || Pub.isStringEmpty(item.getType())) return;
        if (!TextUtils.equals(item.getType(), "doc") && !TextUtils.equals(item.getType(), "ppt")) {
            if (!isVip()) {
                ToastTool.showShort("购买R级社员/学堂卡之后可查看");
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("course_id", getPresenter().getCourseId());
        if (courseDetail != null) {
            bundle.putString("college_id", courseDetail.getCollege_id());
        }
        switch (item.getType()) {
            case "notes":
                // Notes need a network connection; with none, the tap stops here.
                if (!Pub.checkNet()) return;
                CourseNotesActivity.show(getContext(), getPresenter().getCourseId());
                break;
            case "ppt":
                // The fragment gets is_vip true only for full VIPs, not trial users.
                bundle.putBoolean("is_vip", isVip() && !isTrail());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), CoursePptFragment.class, bundle);
                break;
            case "doc":
                bundle.putBoolean("is_vip", isVip() && !isTrail());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), FileToolsFragment.class, bundle);
                break;
            case "material":
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), RelevantMaterialsFragment.class, bundle);
                break;
            case "book":
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), RelatedBooksFragment.class, bundle);
                break;
            case "mind_mapping":
                // The mind map opens as a one-item list holding the tool's content, starting at
                // index 0.
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getContent());
                MindMappingActivity.show(getContext(), list, 0, getPresenter().getCourseId());
                break;
        }
    }

    private int courseTotal = 0;

    /**
     * courseTotal is updated on every call. The "last watched" hint is added only once per
     * activity, and only when the course has a last_section found in the list by section id.
     */
    public void setCourseTotal(List<HttpCourseDetail> list) {
        courseTotal = Pub.getListSize(list);
        if (!lastSectionHint && mVideoPlay != null && courseDetail != null && courseDetail.getLast_section()!=null && Pub.isListExists(list)) {
            lastSectionHint = true;
            HttpCourseDetail detail;
            for (int i = 0, size = list.size(); i < size; i++) {
                detail = list.get(i);
                if(detail!=null && detail.getSection_id().equals(courseDetail.getLast_section().getSection_id())){
                    final HttpCourseDetail finalDetail = detail;
                    final List<HttpCourseDetail> listFinal = list;
                    mVideoPlay.setHintMessageLastSection(String.format("上次看到-%s",detail.getTitle()), View.VISIBLE);
                    mVideoPlay.setHintMessageLastSectionOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CourseCatalogFragment fragment = (CourseCatalogFragment) getPresenter().getFragmentList().get(1);
                            // A tap on the hint goes through the catalog fragment with the
                            // section's index, so selection follows the same path as a catalog
                            // tap.
                            fragment.sectionClick(finalDetail, listFinal.indexOf(finalDetail));
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * lastSectionHint makes sure the hint is added once. firstSkeepTime is the resume point in the
     * player's seconds. isNeedResetAuditionTime is true from the end of a preview until playback
     * starts again. titleBackisAlpha picks the white icon set when leaving audio mode.
     */
    boolean lastSectionHint;
    private float firstSkeepTime = 0L;
    private boolean isNeedResetAuditionTime = false;
    private boolean titleBackisAlpha = true;

    /**
     * Turns the sensor angle into a player orientation while the system rotation setting is on.
     * oldOrientation stops the same change being applied again on every sensor tick.
     */
    class CourseOrientationListener extends OrientationEventListener{

        public CourseOrientationListener(Context context) {
            super(context);
        }

        public CourseOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (mVideoPlay == null) return;

            int screenOrientation = getResources().getConfiguration().orientation;
            // Audio is always kept in portrait, even when the page is in the background.
            if (isAudio) {
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mVideoPlay.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                return;
            }
            // Video rotation is ignored while the page is not in front or while the no-internet
            // view is showing.
            if(!isFront || (mNoInternetView!=null && mNoInternetView.getVisibility()!=View.GONE)){
                return;
            }

            // Angle bands: below 45 or above 315 is portrait, 226–314 is landscape and 46–134 is
            // reverse landscape. Example: 270 gives landscape. Exactly 45, 315, 135–225 and the
            // unknown value -1 change nothing.
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {//设置竖屏
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mVideoPlay.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

            } else if ((orientation > 225) && (orientation < 315)) {//设置横屏 右开口
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mVideoPlay.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    oldOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

            } else if ((orientation > 45) && (orientation < 135)) {//设置横屏 左开口
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    mVideoPlay.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    oldOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }

            }
        }
    }

    /**
     * Reads the system auto-rotate switch. When it is on, the sensor listener runs. When it is
     * off, the listener stops and the player is forced back to portrait. RotationObserver calls
     * this again on each change.
     */
    void setOrientationConfig() {
        if(myOrientationListener == null){
            myOrientationListener = new CourseOrientationListener(this);
        }
        int isOpen = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        if ( isOpen== 1) { // 系统开关打开
            myOrientationListener.enable();
        } else {
            myOrientationListener.disable();
            oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if(mVideoPlay!=null){
                mVideoPlay.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    public SuperPlayerView getVideoPlayer() {
        return mVideoPlay;
    }

    /**
     * Two independent minute loops. Each removes its own pending message before re-posting, so at
     * most one of each is queued. They only stop when playback stops or the page is destroyed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TIME_PROGRESS:
                    mHandler.removeMessages(UPDATE_TIME_PROGRESS);
                    if(mVideoPlay!=null) {
                        getPresenter().setStudyDuration();
                    }
                    // The study-duration report repeats every minute. The presenter is called only
                    // while the player exists.
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS,DateUtils.MINUTE_IN_MILLIS);
                    break;
                case UPDATE_LEARN_PROGRESS:
                    mHandler.removeMessages(UPDATE_LEARN_PROGRESS);
                    if(mSectionDetail!=null && mVideoPlay!=null){
                        String curTime = String.valueOf(mVideoPlay.getCurrentDuration());
                        // While casting, the position comes from projectionProgress divided by
                        // 1000 instead of the local player.
                        if(ConnectManager.getInstance().getControlPanel() !=null && ((View) ConnectManager.getInstance().getControlPanel()).getVisibility() == View.VISIBLE){
                            curTime = String.valueOf(mVideoPlay.projectionProgress/1000);
                        }
                        getPresenter().setPlan(mSectionDetail.getSection_id(),curTime,String.valueOf(mSectionDetail.getDuration()),false);
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_LEARN_PROGRESS,DateUtils.MINUTE_IN_MILLIS);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void setSectionStudySecond(String time){
        firstSkeepTime = Pub.GetFloat(time,0);
    }

    @Override
    public void event(int event) {
        super.event(event);
        switch (event){
            case WxAction.PAY_SUCCESS:
                getPresenter().getCourseDetail(1);
                break;
            case WxAction.APP_TO_FRONT:
                bl_front = true;
                break;
            case WxAction.HOME_WATCHER_REASON_HOME_KEY:
                bl_front = false;
                break;
            case WxAction.AFTER_SELECT_DEVICE:
                if(mSectionDetail == null || mVideoPlay == null){
                    return;
                }
                //连接成功，开始播放
                    ConnectManager.getInstance().setControlPanel(mVideoPlay.getProjectionScreenPanel(),mVideoPlay);
                    ConnectManager.getInstance().setInitialProgress((int)mVideoPlay.getCurrentDuration());
                    ConnectManager.getInstance().startPlayMedia(mSectionDetail.getVideo(),isAudio ? 101 : 102);
                break;
        }
    }

    public HttpCourseDetail getCourseDetail() {
        return courseDetail;
    }

    HomeWatcherReceiver mHomeKeyReceiver;

    @Override
    protected void onDestroy() {
        FloatManager.getInstance().saveTaskInfo(getClass(), null, 0, true);
        if(mHomeKeyReceiver!=null){
            unregisterReceiver(mHomeKeyReceiver);
        }
        if(mHandler!=null){
            mHandler.removeMessages(UPDATE_TIME_PROGRESS);
            mHandler.removeMessages(UPDATE_LEARN_PROGRESS);
        }
        if(mVideoPlay!=null){
            mVideoPlay.release();
        }
        if(myOrientationListener!=null){
            myOrientationListener.disable();
            myOrientationListener = null;
        }
        if(mRotationObserver!=null){
            mRotationObserver.stopObserver();
        }
        ConnectManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseFloat baseFloat = FloatManager.getInstance().getBaseFloat();
        if(baseFloat!=null && baseFloat.getmContext() == getContext()){
            isSmallPlayer = false;
            baseFloat.hideFloat(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(Pub.getListSize(getPresenter().getFragmentList())>1){
            CourseWebDescriptionFragment courseWebDescriptionFragment = (CourseWebDescriptionFragment) getPresenter().getFragmentList().get(0);
            courseWebDescriptionFragment.onNewActivityIntent(courseDetail);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        if(mSectionDetail!=null && mVideoPlay!=null && mVideoPlay.isPlaying()){
            getPresenter().notifyWatchTime(mVideoPlay.getCurrentDuration());
            getPresenter().setPlan(mSectionDetail.getSection_id(),String.valueOf(mVideoPlay.getCurrentDuration()),String.valueOf(mSectionDetail.getDuration()), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        MainApplication.return_task_id = getTaskId();
        mRotationObserver.stopObserver();
        mRotationObserver.startObserver();
    }

    /**
     * True while a floating audio window created by this page is active. It is passed to the
     * certificate join request.
     */
    private boolean isSmallPlayer = false;
    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlay != null && mVideoPlay.isPlaying() && !isFinishing()) {
            int checkFloatLevel = FloatManager.checkFloatPermission(getContext(),null,false);
            if(isFinishing())return;
            if(checkFloatLevel == 0){//无悬浮窗
            }else if(checkFloatLevel==2){//高级悬浮窗
            }else if(checkFloatLevel==1){
                AudioFloat af = new AudioFloat(getContext(),new CallBack<Integer>() {
                    @Override
                    public void call(Integer state) {
                        if(mVideoPlay == null) return;
                        switch (state){
                            case BaseFloat.ACTION_RESTART:
                                mVideoPlay.onResume();
                                break;
                            case BaseFloat.ACTION_PAUSE://暂停
                                mVideoPlay.pausePlay();
                                break;
                            case BaseFloat.ACTION_PLAY://播放

                                mVideoPlay.onResume();
                                break;
                        }
                    }
                },bl_front);
                af.setData(mSectionDetail.getCourse_id(), mSectionDetail.getTitle(), mSectionDetail.getImage(),courseDetail.getTeacher());
                af.createFloatView();
                FloatManager.getInstance().setBaseFloat(af,CourseDetailActivity.this.getClass(),this.getPresenter().getCourseId(),0);
                isSmallPlayer = true;
            }


        }
    }

    /**
     * Minutes are rounded up. Example: number 4 and duration 125 give ceil(2.08) = 3, so the text
     * reads "共4个章节 3分钟".
     */
    public void setDurationNum(int number,int duration){
        String cal = Pub.decimalFormat0Left0(Math.ceil(duration / 60f));
        tvCatalogInfo.setText("共" + number + "个章节 " + cal + "分钟");
    }

    /**
     * The current tab is stored before the comments open, so hideCommentFragment can return to it.
     * Type 1 also reloads the comment count through mode 3.
     */
    public void showCommentFragment(int type) {
        lastFragmentTag = mFragmentTag;
        setSelect(2);
        if (type == 1) {
            getPresenter().getCourseDetail(3);
        }
    }

    /**
     * Replying to a top-level comment: root and parent are both the comment's id, the reply id is
     * "0" and no customer id is sent.
     */
    public void openKeyBoardComment(HttpCourseComment comment) {
        String mRootId = comment.getId();
        String mParentId = comment.getId();
        String nickName = comment.getNickname();
        EditWordCommentFragment instance = EditWordCommentFragment.getInstance(getPresenter().getCourseId(), nickName);
        instance.show(getSupportFragmentManager(), EditWordCommentFragment.class.getSimpleName());
        instance.setOnFinishListener((String content) -> {
            getPresenter().getCommentFragment().addComment(courseDetail.getCourse_id(),mRootId,mParentId,"0",content,"");
        });
    }


    /**
     * Replying to a reply: the root comes from the reply, parent and reply ids are both the
     * reply's own id, and the replied user's customer id is sent.
     */
    public void openKeyBoardReplies(HttpCourseReplay comment) {
        String rootId = comment.getRoot();
        String mParentId = comment.getId();
        String mReplyId = comment.getId();
        String nickName = comment.getNickname();
        String customerId = comment.getCustomer_id();
        EditWordCommentFragment instance = EditWordCommentFragment.getInstance(getPresenter().getCourseId(), nickName);
        instance.show(getSupportFragmentManager(), EditWordCommentFragment.class.getSimpleName());
        instance.setOnFinishListener((String content) -> {
            getPresenter().getCommentFragment().addComment(courseDetail.getCourse_id(),rootId,mReplyId,mParentId,content,customerId);
        });
    }

    private RotationObserver mRotationObserver;
    /**
     * Watches the system auto-rotate setting. Each change re-runs setOrientationConfig on the
     * Handler created in init. The resolver is held weakly, and start and stop do nothing once it
     * is gone.
     */
    private class RotationObserver extends ContentObserver {

        WeakReference<ContentResolver> mResolver = new WeakReference<ContentResolver>(getContentResolver());

        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            setOrientationConfig();
        }

        /**
         * Registers for the single rotation URI only, not its descendants. onResume pairs this
         * with stopObserver, so each resume leaves exactly one registration.
         */
        public void startObserver() {
            if (mResolver.get() != null)
                mResolver.get().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            if (mResolver.get() != null)
                mResolver.get().unregisterContentObserver(this);
        }

    }
}
