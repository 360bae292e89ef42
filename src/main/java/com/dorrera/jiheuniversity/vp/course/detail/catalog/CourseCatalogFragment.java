/*
 * Shows a course's section list, draws each row's play state, learn count and progress, and passes
 * section taps to the hosting CourseDetailActivity for playback. The presenter loads the sections
 * and calls back through the view methods (setDefaultCourse, setIsUpdate, setSectionTotal,
 * setFootViews, setDuration) to update the list and the host. currentDetail holds the section last
 * handed to the host; the event handlers use it to move to the next section when playback
 * completes and to update the playing row from watch-time events. isVip decides colours, badges
 * and whether a row counts as playable, and isAutoPlayLock stops progress updates after an
 * auto-advance.
 */
package com.dorrera.jiheuniversity.vp.course.detail.catalog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.play.AudioFloat;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course_cache.batch.BatchCacheActivity;
import com.dorrera.jiheuniversity.vp.course_cache.batch.CanDownLoadListeners;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;
import com.raltevia.core.tools.WLog;

import java.util.List;

/**
 * List fragment whose adapter rows are HttpCourseDetail sections; it also acts as the presenter's
 * CourseCatalogView.
 */
public class CourseCatalogFragment extends WxListQuickFragment<HttpCourseDetail, CourseCatalogView, CourseCatalogPresenter> implements CourseCatalogView {
    /**
     * Read from the host in init or set by setIsVip; when true, every row is drawn as playable and
     * each play raises the view count.
     */
    private boolean isVip = false;
    /**
     * Section last passed to setDefaultCourse; event handlers look it up with indexOf in the
     * adapter data, so it has to be an item of that list to be found.
     */
    HttpCourseDetail currentDetail;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Paging and pull-to-refresh are both off, so the whole catalog comes from one presenter
        // load; the foot view is shown or hidden by setFootViews.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.fragment_course_catalog_item)
                .setFootViewId(R.layout.foot_text)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    @Override
    protected void init(View views) {
        super.init(views);
        // The presenter load starts before the rest of setup; its results come back later through
        // the view callbacks.
        getPresenter().getCourseDetail2();

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only a CourseDetailActivity host supplies VIP status; under any other host it stays
        // false unless setIsVip is called.
        if (getHoldingActivity() instanceof CourseDetailActivity)
            isVip = ((CourseDetailActivity) getHoldingActivity()).isVip();

        // With both storage permissions already granted, checkPermission runs at once with an
        // empty callback; otherwise a dialog is shown first and checkPermission runs only when its
        // confirm button is pressed.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                }
            }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("为了获取课程目录，需要使用您的存储卡权限")
                    .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                }
                            }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                    }));
        }

        // Restores download tasks for every stored section; setDefaultCourse later looks tasks up
        // by video URL through getTask to pick up a downloaded file path.
        OkDownload.restore(SectionManager.getInstance().getAll(), new CanDownLoadListeners());
    }

    @Override
    protected void execFootView() {
        super.execFootView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * Both course_id and section_id extras must be non-empty; if either is missing, the presenter
     * ids stay unchanged and nothing reloads.
     */
    public void onNewActivityIntent(Intent intent) {
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("course_id"))
                && !TextUtils.isEmpty(intent.getStringExtra("section_id"))) {
            getPresenter().setCourseId(intent.getStringExtra("course_id"));
            getPresenter().setSectionId(intent.getStringExtra("section_id"));
            onRefresh();
        }
    }

    @Override
    public CourseCatalogPresenter createPresenter() {
        return new CourseCatalogPresenter();
    }

    /**
     * Title colour has a precedence: the playing section is yellow, otherwise black when playable
     * (mediaCanPlay or VIP), else gray. The trial badge appears only for non-VIP playable rows,
     * and its text depends on recommend. The lock icon shows only on rows that can't play, and the
     * cache label only on playable rows that are cached.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDetail model, final int position) {
        ((ImageView) helper.getView(R.id.course_status_image)).setImageResource(getPresenter().getSectionTypeImage(model, isVip));
        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        ((TextView) helper.getView(R.id.course_name)).setTextColor(
                getPresenter().isPlaying(model.getSection_id()) ? Pub.FONT_COLOR_YELLOW1 : ((getPresenter().mediaCanPlay(model) || isVip) ? Pub.FONT_COLOR_BLACK : Pub.FONT_COLOR_GRAY3));
        ((TextView) helper.getView(R.id.learn_times)).setText(String.format("学习次数：%s", Pub.GetInt(model.getPv())));
        ((TextView) helper.getView(R.id.learn_times)).setTextColor((getPresenter().mediaCanPlay(model) || isVip) ? Pub.FONT_COLOR_GRAY1 : Pub.FONT_COLOR_GRAY3);
        ((TextView) helper.getView(R.id.course_status)).setText(BoolEnum.isTrue(model.getRecommend()) ? "免费体验" : "可试听");
        ((TextView) helper.getView(R.id.course_status)).setVisibility(isVip ? View.GONE :
                (getPresenter().mediaCanPlay(model) ? View.VISIBLE : View.GONE));
        boolean canPlay = isVip || (getPresenter().mediaCanPlay(model));
        ((ImageView) helper.getView(R.id.play_statue)).setImageResource(canPlay ? R.drawable.ic_a_b_bfangz_xh :  R.drawable.ic_a_b_wuqxbf_xh);
        ((ImageView) helper.getView(R.id.play_statue)).setVisibility(canPlay ? View.GONE : View.VISIBLE);
        if (canPlay) {
            ((TextView) helper.getView(R.id.cache)).setVisibility(model.getIsCached() ? View.VISIBLE : View.GONE);
        } else {
            ((TextView) helper.getView(R.id.cache)).setVisibility(View.GONE);
        }

        ((RelativeLayout) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; setIsUpdate later edits the
                // adapter item at that index.
                sectionClick(model, position);
            }
        });
        // A finished section (watched_count true) shows its full duration and 100%; otherwise it
        // shows the last played second and the computed percent.
        String learnTime = TimeUtils.secToTimeInMinus(BoolEnum.isTrue(model.getWatched_count()) ? model.getDuration() : (int) model.getLast_second());
        String learnPer = BoolEnum.isTrue(model.getWatched_count()) ? "100%" : getLearnPercent(model);
        ((TextView) helper.getView(R.id.learn_progress)).setText(String.format("%s | 已学习%s", learnTime, learnPer));
        ((TextView) helper.getView(R.id.learn_progress)).setTextColor((getPresenter().mediaCanPlay(model) || isVip) ? Pub.FONT_COLOR_GRAY1 : Pub.FONT_COLOR_GRAY3);
    }

    /**
     * Zero duration returns "0%" before any division. Otherwise the percent is truncated, not
     * rounded: last_second 90 of 300 gives 30%, and 200 of 300 gives 66.66, so "66%".
     */
    private String getLearnPercent(HttpCourseDetail item) {
        if (item.getDuration() == 0) {
            return "0%";
        }

        return ((int) ((item.getLast_second() / (float) item.getDuration()) * 100)) + "%";
    }

    /**
     * A logged-out user is sent to login and nothing else happens. For a non-VIP, non-recommended
     * section with zero preview time, the toast is shown and the click still goes on to the cache
     * check and playback below.
     */
    public void sectionClick(final HttpCourseDetail model, final int position) {
        if (!Config.isLogin()) {
            toLogin();
            return;
        }

        if (!isVip && !BoolEnum.isTrue(model.getRecommend()) && Pub.GetInt(model.getPreview_time()) == 0) {
            ToastTool.showShort("请购买学堂卡/R级社员");
        }

        List<Object> result = OkDownload.isCachedSection(model.getSection_id()); //0 是否缓存 //1 已缓存SectionModel
        // A section held in the download store but not flagged isCached on the model is checked
        // with the presenter while online; the answer arrives in setIsUpdate with the same
        // position. Every other case plays at once.
        if (NetWorkUtils.isNetworkConnected() && ((boolean) result.get(0) && !model.getIsCached())) {//已离线缓存不校验
            getPresenter().isUpdate(position, model, (SectionModel) result.get(1));
            return;
        }
        sectionClickPlay(model);
    }

    /**
     * Sets the presenter's section id first so its current section matches the one handed to the
     * host. setDefaultCourse refreshes the list itself only for logged-in VIPs, so the refresh
     * here covers every other case, and the list redraws once either way.
     */
    private void sectionClickPlay(HttpCourseDetail model) {
        getPresenter().setSectionId(model.getSection_id());
        setDefaultCourse(model, true);
        if (!Config.isLogin() || !isVip) {
            notifyDataSetChanged();
        }
    }

    /**
     * A null model is ignored. If a download task exists for the video URL and its progress has a
     * non-empty filePath, that path is stored on the model before the host plays it. currentDetail
     * is set before the host call, so events raised during playback see the new section.
     */
    @Override
    public void setDefaultCourse(HttpCourseDetail model, boolean isNeedAutoPlay) {
        if (null == model) return;
        if (OkDownload.getInstance().getTask(model.getVideo()) != null) {
            Progress progress = OkDownload.getInstance().getTask(model.getVideo()).progress;
            String filePath = (null != progress && Pub.isStringNotEmpty(progress.filePath)) ? progress.filePath : "";
            if (Pub.isStringNotEmpty(filePath)) {
                model.setCacheFilePath(filePath);
            }
        }
        currentDetail = model;
        if (null != getHoldingActivity() && getHoldingActivity() instanceof CourseDetailActivity) {
            WLog.error("ConstantsplayWithFileId isNeedAutoPlay", "" + isNeedAutoPlay);
            ((CourseDetailActivity) getHoldingActivity()).playWithFileId(model, isNeedAutoPlay);
        }
        if (Config.isLogin() && isVip) {
            // The view count is kept as a string and raised locally, e.g. "12" becomes "13";
            // updatePv then reports the same section to the server side.
            model.setPv(String.valueOf(Pub.GetInt(model.getPv()) + 1));
            notifyDataSetChanged();
            getPresenter().updatePv(model.getSection_id());
        }
    }

    /**
     * The section list reaches the host only when it is a CourseDetailActivity; under any other
     * host it is dropped.
     */
    @Override
    public void setSectionTotal(List<HttpCourseDetail> list) {
        if (getHoldingActivity() instanceof CourseDetailActivity)
            ((CourseDetailActivity) getHoldingActivity()).setCourseTotal(list);
    }

    /**
     * When the presenter reports an update, both dialog buttons remove the section's downloaded
     * files and clear the row's isCached flag. Only confirm then opens BatchCacheActivity, in
     * finally, so it opens even if the removal or the row update throws. With no update the
     * section plays as usual.
     */
    @Override
    public void setIsUpdate(final HttpCourseDetail model, final boolean isUpdate, final int position) {
        if (isUpdate) {
            showDialog(new DialogModel("").setTitle("课件已更新，重新缓存后播放").setMessage("课件缓存会消耗流量，建议在wifi状态下缓存")
                    .setSureText("现在缓存").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                OkDownload.removeSectionById(model.getCourse_id(), model.getSection_id(), model.getVideo());
                                // If the list changed since the click, this position may be out of
                                // range; the resulting exception falls into the empty catch.
                                HttpCourseDetail items = getAdapter().getData().get(position);
                                items.setIsCached(false);
                                getAdapter().getData().set(position, items);
                                getAdapter().notifyItemChanged(position);
                            } catch (Exception e) {
                            } finally {
                                BatchCacheActivity.show(getContext(), model);
                            }
                        }
                    }).setCancelText("不缓存").setCancelClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                OkDownload.removeSectionById(model.getCourse_id(), model.getSection_id(), model.getVideo());
                                HttpCourseDetail items = getAdapter().getData().get(position);
                                items.setIsCached(false);
                                getAdapter().getData().set(position, items);
                                getAdapter().notifyItemChanged(position);
                            } catch (Exception e) {
                            }
                        }
                    }).setCancelable(true));
        } else {
            sectionClickPlay(model);
        }
    }

    /**
     * The host is cast with no type check, so this needs a CourseDetailActivity host or it throws
     * ClassCastException.
     */
    @Override
    public void setDuration(int position, int duration) {
        ((CourseDetailActivity) getHoldingActivity()).setDurationNum(position, duration);
    }

    @Override
    public void setFootViews(HttpCourseDetail detail) {
        // The footer shows only when a detail is given and its is_end flag is not true.
        mFootView.setVisibility(null != detail && !BoolEnum.isTrue(detail.getIs_end()) ? View.VISIBLE : View.GONE);
    }

    public void setAutoPlayLock(boolean isAutoPlayLock) {
        // Set true when completion auto-advances to the next section; from then on watch-time
        // events are ignored. In this class only onDestroy sets it back to false.
        this.isAutoPlayLock = isAutoPlayLock;
    }

    boolean isAutoPlayLock = false;

    @Override
    public void event(int type) {
        super.event(type);
        switch (type) {
            // If the finished section isn't last, the next one plays and is marked when it is the
            // final row: with 5 rows and current index 3, next is 4, which equals 4, so it is
            // flagged last. If currentDetail isn't in the list, indexOf gives -1 and row 0 plays.
            case WxAction.MEDIA_COMPLETE_CHANGE_NEXT_ONE:
                if (null != commonAdapter && Pub.isListExists(commonAdapter.getData())) {
                    List<HttpCourseDetail> data = commonAdapter.getData();
                    int currentItem = commonAdapter.getData().indexOf(currentDetail);
                    if (currentItem < Pub.getListSize(data) - 1) {
                        HttpCourseDetail detail = data.get(currentItem + 1);
                        detail.setLastSectionDetail(currentItem + 1 == Pub.getListSize(data) - 1);
                        getPresenter().setSectionId(detail.getSection_id());
                        setAutoPlayLock(true);
                        setDefaultCourse(detail, true);
                        notifyDataSetChanged();
                    } else {
                        // The last row finishing records study status only for VIPs or recommended
                        // sections; anything else does nothing.
                        if (currentItem == Pub.getListSize(data) - 1) {
                            HttpCourseDetail detail = data.get(currentItem );
                            if (isVip || BoolEnum.isTrue(detail.getRecommend())) {
                                getPresenter().setStudyStatus();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void event(int type, String value) {
        super.event(type, value);
        switch (type) {
            // The value must split on commas into exactly two parts; only the first, the played
            // seconds, is used. Section and course ids come from the host's presenter, so the host
            // must be a CourseDetailActivity.
            case WxAction.UPDATE_WATCH_VIDEO_TIME://播放时间
                String actualSectionId = ((CourseDetailActivity) getHoldingActivity()).getPresenter().getSectionId();
                String actualCourseId = ((CourseDetailActivity) getHoldingActivity()).getPresenter().getCourseId();
                String[] s = value.split(",");

                // Progress is also skipped when no section is current or the value is empty.
                if (isAutoPlayLock || null == currentDetail || !Pub.isStringNotEmpty(value) || s.length != 2) return;//加锁的限制
                if (BoolEnum.isTrue(currentDetail.getWatched_count()))//已观看完成不在处理
                    return;
                // While a floating player exists, which is cast to AudioFloat, a row updates only
                // if that player's course id matches the host's course id; without a floating
                // player every event updates the row.
                if (null != FloatManager.getInstance().getBaseFloat()) {//是否是浮窗课程
                    if (TextUtils.equals(((AudioFloat) FloatManager.getInstance().getBaseFloat()).getCourseId(), actualCourseId))
                        refreshItem(s[0], actualSectionId);
                } else {
                    refreshItem(s[0], actualSectionId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setAutoPlayLock(false);
    }

    /**
     * Only the section that is both current and reported by the host is updated, and only when the
     * list has data. The position comes from the presenter and is range-checked before use.
     */
    private void refreshItem(String s, String sectionId) {
        if (!TextUtils.equals(sectionId, currentDetail.getSection_id()) || !Pub.isListExists(commonAdapter.getData()))
            return;

        int currentItem = getPresenter().getCurrentPositionNew(commonAdapter.getData(), sectionId);
        if (currentItem >= 0 && currentItem < Pub.getListSize(commonAdapter.getData())) {
            HttpCourseDetail detail = commonAdapter.getData().get(currentItem);
            TimeUtils.secToTimeInMinus((int) Pub.GetDouble(s));
            detail.setLast_second(Pub.GetFloat(s, 0f));
            getLearnPercent(currentDetail);
            // A section counts as watched when the whole seconds equal a positive duration:
            // "300.7" with duration 300 truncates to 300, so watched_count becomes "1".
            // notifyItemChanged then redraws that row through doConvert.
            detail.setWatched_count((int) Pub.GetFloat(s, 0f) == currentDetail.getDuration() && currentDetail.getDuration() > 0 ? "1" : "0");
            commonAdapter.getData().set(currentItem, detail);
            commonAdapter.notifyItemChanged(currentItem);
        }
    }

    /**
     * Does not refresh the list; rows use the new value the next time they are bound.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
