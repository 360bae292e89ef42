/*
 * Binds each in-progress course-video download to a list row and keeps that row in step with the
 * download. For every bound row, convert tags the holder with the task's tag, registers a progress
 * listener on the task and fills the row through getColumn, which passes the status-specific look
 * to UIHelper. Row clicks start or pause the task depending on its status. Checkbox clicks update
 * the selection state that the holding activity uses for select-all and delete. Most actions
 * return early until setHolderActivity supplies the activity, and onDestroy clears it again.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.WLog;

import java.io.File;
import java.util.List;

public class DownloadIngAdapter extends BaseQuickAdapter<DownloadTask, BaseDownViewHolder> {

    /**
     * True when every row's sectionModel.isSelect is set. It is recomputed on each checkbox click,
     * so an empty list makes it true, because 0 selected equals size 0.
     */
    public boolean isAllSelect = false;

    public DownloadIngAdapter(int layoutResId) {
        super(layoutResId);
    }

    public DownloadIngAdapter(int layoutResId, List<DownloadTask> data) {
        super(layoutResId, data);
    }

    public DownloadIngAdapter(List<DownloadTask> data) {
        super(data);
    }

    /**
     * The owning screen. It is null before setHolderActivity and after onDestroy, which is why
     * most callbacks below check it first.
     */
    CacheDownLoadingListActivity activity;

    public void setHolderActivity(CacheDownLoadingListActivity context) {
        this.activity = context;
    }

    @Override
    protected void convert(BaseDownViewHolder helper, DownloadTask model) {
        // The progress tag identifies the task and is stored on the holder. A listener left on a
        // task that a recycled holder no longer shows can then tell, and skip touching that
        // holder.
        String tag = model.progress.tag;
        DownloadListener listener = getListener(helper, model, tag);
        helper.setTags(tag);
        // OkServer keys a task's listeners by the listener tag (the task tag plus TAG). Rebinding
        // the same task therefore replaces the earlier listener with one bound to the current
        // holder.
        model.register(listener);
        try {
            getColumn(helper, model);
        } catch (Exception e) {
        }
        ((RelativeLayout)helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Idle, paused or failed tasks start through the activity's checkCanDownload
                // callback, and waiting or running tasks pause. In both branches, with no network
                // the activity shows its no-network state instead.
                switch (model.progress.status) {
                    case Progress.NONE:
                    case Progress.PAUSE:
                    case Progress.ERROR:
                        if(NetWorkUtils.isNetworkConnected()){
                            if (activity == null) return;
                            activity.checkCanDownload(new CallBack2<Boolean, Object>() {
                                @Override
                                public void call(Boolean aBoolean, Object o) {
                                    if (startDownload(model)) return;
                                }
                            });
                        } else {
                            if (null != activity){
                                activity.showNoNet();
                            }
                        }
                        break;
                    case Progress.WAITING:
                    case Progress.LOADING:
                        if(NetWorkUtils.isNetworkConnected()){
                            model.pause();
                            // Redraws all rows so the paused state appears without waiting for a
                            // progress callback.
                            DownloadIngAdapter.this.notifyDataSetChanged();
                        } else {
                            if (null != activity){
                                activity.showNoNet();
                            }
                        }
                        break;
                }
                if (activity == null) return;
                // After any click, the activity's top status area is recomputed from the adapter's
                // current tasks.
                activity.getPresenter().checkTopStatusUI(activity.getAdapter());
            }
        });
    }

    /**
     * Starts the task and, when an activity is attached, redraws every row 500 ms later so the new
     * status is drawn. Returns true only when no activity is set and no redraw was scheduled.
     */
    private boolean startDownload(DownloadTask model){
        model.start();
        if (activity == null) return true;
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadIngAdapter.this.notifyDataSetChanged();
            }
        }, 500);
        return false;
    }

    private DownloadListener getListener(BaseDownViewHolder helper, final DownloadTask model, final String tag){
        return new DownloadListener(model.progress.tag + TAG) {
            @Override
            public void onStart(Progress progress) {}

            @Override
            public void onProgress(Progress progress) {
                try {
                    // A status event is sent only while this holder still shows the task, and only
                    // on the first progress seen, a different video, or a changed status. Plain
                    // byte-count ticks therefore don't flood the activity with refresh events.
                    if (null != progress && TextUtils.equals(helper.getTags(), tag)){
                        if (null == currentProgress){
                            notifyStatus(progress);
                        } else {
                            if (!TextUtils.equals(currentProgress.sectionModel.video, progress.sectionModel.video)){
                                notifyStatus(progress);
                            } else {
                                if (currentProgress.status != (progress.status)){
                                    notifyStatus(progress);
                                }
                            }
                        }
                    }
                    if (activity == null) return;
                    activity.getPresenter().checkTopStatusUI(activity.getAdapter());
                    // The row is redrawn on every tick, but only while the holder still belongs to
                    // this task.
                    if (TextUtils.equals(helper.getTags(), tag)){
                        getColumn(helper, model);
                    }
                } catch (Exception e){}
            }

            @Override
            public void onFinish(File file, Progress progress) {
                if (activity == null) return;
                // A finished task makes the presenter reload the activity's basic data.
                activity.getPresenter().getBasicData();
            }

            @Override
            public void onError(Progress progress) {}

            @Override
            public void onRemove(Progress progress) {}
        };
    }

    /**
     * The last progress that triggered a status event. It is one field shared by every row's
     * listener, so each comparison is made against whichever task reported last.
     */
    Progress currentProgress;

    private void notifyStatus(Progress progress){
        currentProgress = progress;
        activity.notifyOtherOnRefresh(WxAction.SECTION_CACHE_STATUS_CHANGE);
    }

    private void getColumn(BaseViewHolder helper, final DownloadTask model){
        WLog.d(TAG, model.toString());
        // Position -1 means the holder isn't bound to a data position, so the lookups that use it
        // further down would fail.
        if (helper.getAdapterPosition() == -1) return;
        helper.getView(R.id.ll_status).setVisibility(View.VISIBLE);
        final ImageView icon = helper.getView(R.id.iv_status);
        final TextView tvStatus = helper.getView(R.id.tv_status);
        final ProgressBar progressBar = helper.getView(R.id.progress_bar);
        final TextView courseStatus = helper.getView(R.id.course_status);
        final WxCheckBox checkBox = helper.getView(R.id.ck_box);
        checkBox.setVisibility(model.progress.sectionModel.isEdit ? View.VISIBLE : View.GONE);
        checkBox.setCheck(model.progress.sectionModel.isSelect);
        // Toggles the box, writes the choice into the task at this position, then counts the
        // selected tasks. For example, 2 of 3 selected enables delete and clears select-all, and 3
        // of 3 sets it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) return;
                checkBox.check();
                DownloadTask downloadTask = activity.getAdapter().getData().get(helper.getAdapterPosition());
                downloadTask.progress.sectionModel.isSelect = checkBox.isCheck();
                if (activity == null) return;
                activity.getAdapter().getData().set(helper.getAdapterPosition(), downloadTask);
                activity.getAdapter().notifyDataSetChanged();
                int selectCount = 0;
                if (Pub.isListExists(activity.getAdapter().getData())) {
                    for (int i = 0; i < activity.getAdapter().getData().size(); i++) {
                        if (activity.getAdapter().getData().get(i).progress.sectionModel.isSelect) {
                            selectCount++;
                        }
                    }
                }
                if (selectCount == activity.getAdapter().getData().size()) {
                    isAllSelect = true;
                } else {
                    isAllSelect = false;
                }
                if (activity == null) return;
                activity.checkDeleteEnable(selectCount > 0);
                activity.checkSelectAll(isAllSelect);
            }
        });
        GlideHelps.showImage(model.progress.sectionModel.image, helper.getView(R.id.course_status_image));
        TextView courseName = helper.getView(R.id.course_name);
        courseName.setText(Pub.isStringNotEmpty(model.progress.sectionModel.section_title) ? model.progress.sectionModel.section_title : "");
        TextView learnTimes = helper.getView(R.id.learn_times);

        if (mContext == null)return;
        String currentSize = Formatter.formatFileSize(mContext, model.progress.currentSize);
        String totalSize = Formatter.formatFileSize(mContext, model.progress.totalSize);
        String networkSpeed = Formatter.formatFileSize(mContext, model.progress.speed);
        // fraction runs from 0 to 1 and the cast truncates it, so 0.456 gives 45.
        int progressV = (int) (model.progress.fraction * 100);
        FrameLayout flShadow = helper.getView(R.id.fl_shadow);
        // This callback runs only from the failed-state retry text, and it restarts the download.
        UIHelper.setUIInfo(new CallBack() {
                               @Override
                               public void call(Object o) {
                                   if (startDownload(model)) return;
                               }
                           }, mContext, flShadow, model.progress, icon, tvStatus, progressBar, courseStatus, learnTimes, currentSize, totalSize, networkSpeed, progressV);
    }

    /**
     * Dropping the activity makes pending delayed redraws and listener callbacks return early
     * instead of using a destroyed screen.
     */
    public void onDestroy(){
        activity = null;
    }
}
