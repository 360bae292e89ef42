/*
 * Shows the course-section downloads still in progress, lets the user start or pause all of them
 * at once, and in edit mode lets them select sections and delete them. Each onRefresh has the
 * presenter rebuild the task list from OkDownload's stored downloading sections, and
 * setBasicUIInfo then decides whether the top start/pause bar, the edit button and the bottom
 * select/delete bars are visible. Edit and selection state is held in three places that the
 * handlers keep in step: the presenter's isEdit flag, the isEdit and isSelect flags on each task's
 * progress.sectionModel, and the adapter's isAllSelect flag. isDownloading records which state the
 * top button shows, and setLoadingUI or setIsDownloading changes it.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.CacheInfoView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.List;

public class CacheDownLoadingListActivity extends WxListQuickActivity<DownloadTask, CacheDownLoadingListView, CacheDownLoadingListPresenter>
        implements CacheDownLoadingListView {
    /**
     * onDestroy builds each task's listener key from the task's progress tag followed by this
     * simple class name.
     */
    private String TAG=CacheDownLoadingListActivity.class.getSimpleName();
    @BindView(R.id.ll_cache_all)
    LinearLayout llCacheAll;
    @BindView(R.id.ll_cache_all2)
    LinearLayout llCacheAll2;
    @BindView(R.id.iv_cache_status)
    ImageView ivCacheStatus;
    @BindView(R.id.tv_cache_status)
    TextView tvCacheStatus;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.tv_cache_all)
    TextView tvAll;
    @BindView(R.id.tv_manage)
    TextView tvDelete;
    @BindView(R.id.view_cache_info)
    CacheInfoView cacheInfoView;
    private OkDownload okDownload;
    LinearLayout llAll;
    /**
     * True while the top button shows its pause-all state; the ll_cache_all2 click reads it to
     * choose between starting and pausing every task.
     */
    boolean isDownloading=false;
    /**
     * Filled in getParamsFromBundle from the "detail" extra that show puts into the Intent.
     */
    private HttpCourseDetail courseDetail;

    /**
     * The key "detail" must match the one getParamsFromBundle reads. putExtra only accepts the
     * object because HttpCourseDetail is Serializable or Parcelable.
     */
    public static void show(Context context, HttpCourseDetail courseDetail) {
        Intent intent = new Intent(context, CacheDownLoadingListActivity.class);
        intent.putExtra("detail", courseDetail);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // The cast assumes the "detail" parameter holds an HttpCourseDetail; it is null when the
        // activity was started without that extra.
        courseDetail = (HttpCourseDetail) getParams("detail");
    }

    /**
     * One handler serves the three views bound in the view binding: the start/pause-all bar, the
     * select-all toggle and the delete button.
     */
    @OnClick({R.id.ll_cache_all2, R.id.tv_cache_all, R.id.tv_manage})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cache_all2:
                // With no network connection, neither start nor pause runs and showNoNet is shown
                // instead. Starting goes through checkCanDownload, whose callback runs only when
                // mobile caching is allowed or Wi-Fi is connected. Pausing takes effect at once.
                if (NetWorkUtils.isNetworkConnected()) {
                    if (!isDownloading){
                        checkCanDownload(new CallBack2<Boolean, Object>() {
                            @Override
                            public void call(Boolean aBoolean, Object o) {
                                // The button switches to its pause state before startAll, so the
                                // next tap on the bar takes the pause branch.
                                setLoadingUI(true);
                                OkDownload.getInstance().startAll();
                            }
                        });
                    }
                    else {
                        setLoadingUI(false);
                        OkDownload.getInstance().pauseAll();
                    }

                } else
                    showNoNet();
                break;
            // Flips the adapter's isAllSelect and copies the new value into every task's
            // sectionModel.isSelect. Delete is enabled only when everything became selected. For
            // example, with three tasks and isAllSelect false, one tap marks all three selected,
            // turns the delete text red and enabled, and relabels this button to
            // cancel-select-all.
            case R.id.tv_cache_all:
                if (((DownloadIngAdapter) getAdapter()).isAllSelect) {//取消选中所有
                    ((DownloadIngAdapter) getAdapter()).isAllSelect = false;
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            DownloadTask downloadTask = getAdapter().getData().get(i);
                            downloadTask.progress.sectionModel.isSelect = false;
                            getAdapter().getData().set(i, downloadTask);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    checkDeleteEnable(false);
                    checkSelectAll(((DownloadIngAdapter) getAdapter()).isAllSelect);
                    // Each branch ends with its own break, so control never falls through into the
                    // tv_manage case.
                    break;
                } else {//选中所有
                    ((DownloadIngAdapter) getAdapter()).isAllSelect = true;
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            DownloadTask downloadTask = getAdapter().getData().get(i);
                            downloadTask.progress.sectionModel.isSelect = true;
                            getAdapter().getData().set(i, downloadTask);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    checkDeleteEnable(true);
                    checkSelectAll(((DownloadIngAdapter) getAdapter()).isAllSelect);
                    break;
                }
            case R.id.tv_manage:
                // Deletion happens only after the user confirms in this dialog. Each task whose
                // sectionModel.isSelect is set is then passed to removeSection along with true,
                // the list is rebuilt, and other screens are notified with
                // SECTION_CACHE_DELETE_SUCCESS.
                showDialog(new DialogModel("删除之后不可恢复")
                        .setTitle("确定将已缓存的课程删除掉吗？")
                        .setSureText("确定")
                        .setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Pub.isListExists(getAdapter().getData())) {
                                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                                        DownloadTask downloadTask = getAdapter().getData().get(i);
                                        if (downloadTask.progress.sectionModel.isSelect) {
                                            OkDownload.getInstance().removeSection(
                                                    downloadTask.progress
                                                    , true);
                                        }
                                    }
                                    // onRefresh reloads the list from what SectionManager still
                                    // reports as downloading and resets every selection flag, so
                                    // selection starts empty after a delete.
                                    onRefresh();
                                    notifyOtherOnRefresh(WxAction.SECTION_CACHE_DELETE_SUCCESS);
                                }
                            }
                        })
                        .setCancelClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }));
                break;
        }
    }

    /**
     * Calls infoBack with (false, null) when the cache network setting in Config is true or Wi-Fi
     * is connected. On a mobile-only connection with that setting off, it shows a dialog whose
     * confirm button opens SettingActivity and does not call infoBack. If neither case matches, it
     * returns without calling infoBack or showing anything.
     */
    public void checkCanDownload(CallBack2<Boolean, Object> infoBack) {
        if (BoolEnum.isTrue(Config.getCacheNetWorkType())
                || NetWorkUtils.isWifiConnecteds(MainApplication.getContext())) {
            infoBack.call(false, null);
        } else if (NetWorkUtils.isMobileConnected(MainApplication.getContext())
                && !BoolEnum.isTrue(Config.getCacheNetWorkType())) {
            showDialog(new DialogModel("请先开启允许移动网络下载开关。\n开启之后下载课程会消耗流量")
                    .setSureText("开启")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SettingActivity.show(getContext(), Config.isAgent() ? "Y" : "N");
                        }
                    })
                    .setCancelText("暂不开启")
                    .setCancelClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true));
        }

    }

    /**
     * Configures the base list with the batch-cache screen layout, one item layout per task, the
     * app title, and loading and refresh both turned off; the adapter itself is created in
     * initMainAdapter.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.activity_batch_cache)
                .setItemResourceId(R.layout.fragment_cache_manage_item)
                .setAppTitle("下载中")
                .setSelfAdapter(true)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    /**
     * getBasicData must run before setBasicUIInfo, because getRestore only returns the list that
     * call has just rebuilt. Without it the bars would reflect the previous load, or null on the
     * first call.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getBasicData();
        setBasicUIInfo(getPresenter().getRestore());
    }

    /**
     * With a non-empty list, shows the top bar and the edit button, resets the bottom buttons to
     * select-all with delete disabled in gray, and installs the edit toggle. With a null or empty
     * list, it hides the top bar and both bottom bars.
     */
    private void setBasicUIInfo(List<DownloadTask> restore) {
        if (Pub.isListExists(restore)) {
            llCacheAll.setVisibility(View.VISIBLE);
            mTitleLayout.setViewsVisible(17);
            mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
            // The label follows the presenter's isEdit, so a refresh during edit mode keeps the
            // cancel text.
            mTitleLayout.getTvRightComplete().setText(getPresenter().isEdit() ? "取消" : "编辑");
            tvAll.setText("全选");
            tvDelete.setText("删除");
            tvAll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow1));
            tvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDelete.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDelete.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
            // Delete stays disabled until checkDeleteEnable(true) runs from the select-all branch
            // of onClick.
            tvDelete.setEnabled(false);
            mTitleLayout.getTvRightComplete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode shows both bottom bars and sets isEdit on every task's
                    // sectionModel. Leaving it hides the bars, clears those flags, disables
                    // delete, and relabels select-all from the adapter's current isAllSelect.
                    if (!getPresenter().isEdit()) {
                        getPresenter().setEdit(true);
                        llBottom.setVisibility(View.VISIBLE);
                        llStop.setVisibility(View.VISIBLE);
                        mTitleLayout.getTvRightComplete().setText("取消");
                        if (Pub.isListExists(getAdapter().getData())) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                DownloadTask downloadTask = getAdapter().getData().get(i);
                                downloadTask.progress.sectionModel.isEdit = true;
                                getAdapter().getData().set(i, downloadTask);
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    } else {
                        getPresenter().setEdit(false);
                        llBottom.setVisibility(View.GONE);
                        llStop.setVisibility(View.GONE);
                        mTitleLayout.getTvRightComplete().setText("编辑");
                        if (Pub.isListExists(getAdapter().getData())) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                DownloadTask downloadTask = getAdapter().getData().get(i);
                                downloadTask.progress.sectionModel.isEdit = false;
                                getAdapter().getData().set(i, downloadTask);
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                        checkDeleteEnable(false);
                        checkSelectAll(((DownloadIngAdapter) getAdapter()).isAllSelect);
                    }
                }
            });
        } else {
            llCacheAll.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llStop.setVisibility(View.GONE);
            mTitleLayout.setViewsVisible(16);
        }
    }

    /**
     * Called by the presenter when the restored list is null or empty; it hides the top bar and
     * the edit text.
     */
    @Override
    public void dismissOptionButton() {
        llCacheAll.setVisibility(View.GONE);
        mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
    }

    /**
     * Delete is drawn red when enabled and gray when disabled; onClick for tv_manage can only be
     * reached while it is enabled.
     */
    public void checkDeleteEnable(boolean enable) {
        tvDelete.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.red1 : R.color.gray1));
        tvDelete.setEnabled(enable);
    }

    public void checkSelectAll(boolean isAllSelect) {
        tvAll.setText(isAllSelect ? "取消全选" : "全选");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
    }


    /**
     * onClick, the edit toggle and onDestroy all cast the adapter to DownloadIngAdapter, so the
     * adapter built here must stay of that type.
     */
    @Override
    protected void initMainAdapter() {
        commonAdapter = new DownloadIngAdapter(mBaseControl.getItemResourceId());
        ((DownloadIngAdapter) commonAdapter).setHolderActivity((CacheDownLoadingListActivity) getHoldingActivity());
    }

    /**
     * Left empty, so this class binds no row content itself.
     */
    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, DownloadTask downloadTask, int position) {

    }

    /**
     * Sets the top button to its start state and passes false to cacheInfoView.setTvInfo before
     * any list is loaded. It then calls checkPermission for both storage permissions: directly
     * when hasPermissions returns true, otherwise from the confirm button of an explanatory
     * dialog.
     */
    @Override
    protected void init() {
        super.init();
        okDownload = OkDownload.getInstance();
        // getBasicData later switches the button to pause-all if any restored task has progress
        // status 2.
        setLoadingUI(false);
        cacheInfoView.setTvInfo(false);
        if (EasyPermissions.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}))
            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                }
                            }
                    , R.string.permission_sdcard
                    , new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE});
        else {
            DialogUtils.showDialog(getContext(), new DialogModel("获取下载缓存需要您的存储卡权限").setSureText("确定")
                    .setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                                @Override
                                                public void superPermission() {

                                                }
                                            }
                                    , R.string.permission_sdcard
                                    , new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                    }));
        }

    }

    @Override
    public void notifyOtherOnRefresh(int code) {
        super.notifyOtherOnRefresh(code);
    }

    /**
     * Lets the adapter clean up first, then unregisters each task under its progress tag plus TAG,
     * all before the base class finishes destruction.
     */
    @Override
    protected void onDestroy() {
        if (commonAdapter != null) {
            ((DownloadIngAdapter) commonAdapter).onDestroy();
        }
        List<DownloadTask> infos = getAdapter().getData();
        if (Pub.isListExists(infos)) {
            for (int i = 0; i < infos.size(); i++) {
                infos.get(i).unRegister(infos.get(i).progress.tag+TAG);
            }
        }
        super.onDestroy();
    }

    /**
     * Keeps isDownloading matched to the button: true shows the pause-all icon and text, false the
     * start-all ones.
     */
    @Override
    public void setLoadingUI(boolean isLoding) {
        if (isLoding){
            ivCacheStatus.setImageResource(R.drawable.ic_cache_zan);
            tvCacheStatus.setText("全部暂停");
            isDownloading=true;
        }
        else {
            ivCacheStatus.setImageResource(R.drawable.ic_cache_more);
            tvCacheStatus.setText("全部开始");
            isDownloading=false;
        }
    }

    @Override
    public CacheDownLoadingListPresenter createPresenter() {
        return new CacheDownLoadingListPresenter();
    }


    /**
     * Changes only the flag, not the button; checkTopStatusUI calls it together with setLoadingUI
     * so the two agree.
     */
    @Override
    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading=isDownloading;
    }
}
