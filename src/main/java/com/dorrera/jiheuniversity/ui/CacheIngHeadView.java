/*
 * Shows one section download from the stored downloading list as a header row, with its title,
 * progress, speed and sizes, and opens the downloading list screen on tap. getData restores the
 * stored downloading tasks on an io thread and picks the first LOADING task, or else the first
 * task. On the main thread it moves the single DownloadListener onto that task, and listener and
 * executor callbacks feed getColumn, which formats the numbers for UIHelper. Construction only
 * registers the executor listeners, so nothing loads until onRefresh or an executor callback runs,
 * and the owner must call onDestroy to remove them from the OkDownload singleton.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.vp.course_cache.batch.CanDownLoadListeners;
import com.dorrera.jiheuniversity.vp.course_cache.downloading.CacheDownLoadingListActivity;
import com.dorrera.jiheuniversity.vp.course_cache.downloading.UIHelper;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class CacheIngHeadView extends LinearLayout {

    /**
     * Suffix added to the watched task's tag to form the tag of the download listener built in
     * getListener.
     */
    private String TAG = CacheIngHeadView.class.getSimpleName();
    private View view;
    private DownloadListener downloadListener;
    private DownloadTask downloadTask;
    private OkDownload okDownload;
    private TextView tvName;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvTime;
    private TextView tvSpeed;
    private ProgressBar progressBar;
    private FrameLayout flShadow;
    /**
     * Receiver told when a task is shown and when a watched download finishes; it may be null, and
     * each call site checks for that.
     */
    onFinishListener listener;

    /**
     * onShowRightButton fires each time getData shows a task; onFinish fires after a watched task
     * finishes and its final state has been rendered.
     */
    public interface onFinishListener {
        void onFinish();
        void onShowRightButton();
    }

    /**
     * Reloads the downloading list and may switch the watched task; calling this is one of the
     * ways the header is first filled.
     */
    public void onRefresh() {
        getData(getContext());
    }

    public CacheIngHeadView(Context context) {
        this(context, null);
    }

    public CacheIngHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheIngHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CacheIngHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Reuses the course item layout, hiding its divider and forcing the shadow overlay and
        // status row visible so the row always shows download state.
        LayoutInflater.from(context).inflate(R.layout.fragment_cache_manage_item, this);
        view = findViewById(R.id.item_layout);
        findViewById(R.id.view_line).setVisibility(GONE);
        tvName = findViewById(R.id.course_name);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.learn_times);
        progressBar = findViewById(R.id.progress_bar);
        flShadow= findViewById(R.id.fl_shadow);

        flShadow.setVisibility(VISIBLE);

        findViewById(R.id.ll_status).setVisibility(VISIBLE);
        tvSpeed = findViewById(R.id.course_status);

        findViewById(R.id.item_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheDownLoadingListActivity.show(getContext(), null);
            }
        });
        // The three executor listeners each capture this view and are registered on the singleton,
        // which is why onDestroy must remove them.
        okDownload = OkDownload.getInstance();
        initListener(getContext());
    }

    boolean isNeedWatchProgress = false;

    /**
     * True when the shown task was LOADING at the last getData; setUIInfo uses it to pick between
     * the two header titles.
     */
    boolean isFindDownloading = false;

    private void getData(Context context) {
        isNeedWatchProgress = true;
        // A one-element array so the subscribe callback on the io thread can report back to
        // onNext; it is local, so separate getData calls never share it.
        final boolean[] found = new boolean[1];
        Observable<DownloadTask> observable = Observable.create(new ObservableOnSubscribe<DownloadTask>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadTask> emitter) throws Exception {
                // With statuses [PAUSE, LOADING, WAITING] the loop picks index 1 and sets found;
                // with [PAUSE, WAITING] nothing matches and index 0 is shown with found false.
                List<DownloadTask> tasks = OkDownload.restore(SectionManager.getInstance().getDownloading(), new CanDownLoadListeners());
                DownloadTask chosen = null;
                if (Pub.isListExists(tasks)) {
                    for (int i = 0; i < tasks.size(); i++) {
                        if (tasks.get(i).progress.status == Progress.LOADING) {
                            chosen = tasks.get(i);
                            found[0] = true;
                            break;
                        }
                    }


                    if (!found[0])
                        chosen = tasks.get(0);


                    emitter.onNext(chosen);

                } else {
                    // An empty or missing list goes to onError, which hides the whole header.
                    emitter.onError(new Throwable());
                }
            }
        });
        // Restoring runs on the io scheduler and results arrive on the main thread, so every view
        // change below happens on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadTask>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DownloadTask downloadTask1) {
                if (downloadTask1 != null) {
                    if (listener!=null)
                        listener.onShowRightButton();
                    CacheIngHeadView.this.setVisibility(VISIBLE);
                    // The listener is built only once, so its tag and captured context come from
                    // the first task ever shown, and it is reused for later tasks.
                    getListener(downloadTask1, context);
                    // The listener is unregistered from the previous task before it is registered
                    // on the new one, so callbacks only ever come from the watched task.
                    if (downloadTask != null && downloadListener != null)
                        downloadTask.unRegister(downloadListener);
                    downloadTask = downloadTask1;
                    isFindDownloading = found[0];
                    view.setVisibility(VISIBLE);
                    downloadTask1.register(downloadListener);

                    // Fills the row at once from the task's stored progress instead of waiting for
                    // the first callback; exceptions are swallowed so a bad record cannot crash
                    // the header.
                    try {
                        getColumn(downloadTask1.progress, context);
                    } catch (Exception e) {
                    }
                } else {

                    CacheIngHeadView.this.setVisibility(GONE);

                }
            }

            @Override
            public void onError(Throwable e) {
                //如果等于空  那么隐藏这个操作布局
                CacheIngHeadView.this.setVisibility(GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getListener(final DownloadTask downloadTask1, Context context) {
        if (downloadListener == null) {
            //这个监听非常梳理，切勿弄串
            downloadListener = new DownloadListener(downloadTask1.progress.tag + TAG) {
                @Override
                public void onStart(Progress progress) {
                }

                @Override
                public void onProgress(Progress progress) {
                    // Every progress callback re-renders the whole row through getColumn.
                    try {

                        getColumn(progress, context);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    try {

                        // Refreshes the course record by course_id before rendering the final
                        // state; onFinish is still called even if either step threw.
                        OkDownload.getInstance().refreshCourse(progress.sectionModel.course_id);
                        getColumn(progress, context);
                    } catch (Exception e) {

                    }
                    if(listener!=null)listener.onFinish();
                }

                @Override
                public void onError(Progress progress) {
                }

                @Override
                public void onRemove(Progress progress) {
                }
            };
        }
    }

    public void setOnFinishListener(onFinishListener listener) {
        this.listener = listener;
    }

    private XExecutor.OnAllTaskEndListener onAllTaskEndListener;
    private XExecutor.OnTaskEndListener onTaskEndListener;
    private XExecutor.OnTaskStartListener onTaskStartListener;

    /**
     * A single task's end reloads only when the error string is non-null and equals the watched
     * task's tag; any start reloads; when all tasks end, the stored list is checked again.
     */
    private void initListener(Context context) {
        onTaskEndListener = new XExecutor.OnTaskEndListener() {
            @Override
            public void onTaskEnd(Runnable task, String error) {
                if (downloadTask != null) {

                    if (downloadTask.progress != null)
                        if (TextUtils.equals(downloadTask.progress.tag, error)) {
                            if (error != null) {
                                getData(context);
                            }

                        }


                }
            }
        };
        okDownload.addOnTaskEndListener(onTaskEndListener);
        onTaskStartListener = new XExecutor.OnTaskStartListener() {

            @Override
            public void onTaskStart(String error) {

                getData(context);


            }
        };
        okDownload.addOnAllTaskStartListener(onTaskStartListener);
        onAllTaskEndListener = new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd(String error) {
                List<DownloadTask> list = OkDownload.restore(SectionManager.getInstance().getDownloading(), new CanDownLoadListeners());
                // Only the inner item row is hidden here, not this view; restore runs on whatever
                // thread delivers this callback, unlike getData.
                if (!Pub.isListExists(list)) {
                    //如果所有任务都结束了还没有内容    则表示全部下载完成  可以隐藏头布局
                    view.setVisibility(GONE);
                }
            }
        };
        okDownload.addOnAllTaskEndListener(onAllTaskEndListener);
    }

    /**
     * Values cached from the most recent progress update and reused by setUIInfo.
     */
    String courseTitle = "";
    String image = "";
    String currentSize = "";
    String totalSize = "";
    long totalSizel;
    private String speed;
    private float fraction;

    private void getColumn(final Progress progress, Context context) {

        courseTitle = progress.sectionModel.section_title;
        image = progress.sectionModel.image;
        currentSize = Formatter.formatFileSize(context, progress.currentSize);
        totalSizel = progress.totalSize;
        totalSize = Formatter.formatFileSize(context, progress.totalSize);
        speed=Formatter.formatFileSize(context, progress.speed);

        fraction = progress.fraction;

        // Truncates rather than rounds, e.g. fraction 0.257 gives 25, and 0.999 gives 99.
        int percent = (int) (fraction * 100);
        // UIHelper sets the status icon, text, bar, speed and sizes; the callback passed to it
        // does nothing.
        UIHelper.setUIInfo(new CallBack() {
            @Override
            public void call(Object o) {
            }
        }, getContext(), flShadow, progress, ivStatus, tvStatus, progressBar, tvSpeed, tvTime, currentSize, totalSize, speed, percent);

        setUIInfo();
    }

    /**
     * Loads the cached image and titles the row by whether a LOADING task was found.
     */
    private void setUIInfo() {
        GlideHelps.showImage(image, (ImageView) findViewById(R.id.course_status_image));

        if (isFindDownloading)
            tvName.setText("正在下载");
        else
            tvName.setText("全部暂停");
    }


    /**
     * Unregisters the per-task listener and removes all three executor listeners; without this the
     * singleton keeps referencing this view.
     */
    public void onDestroy() {
        if (downloadTask != null) {
            if (downloadListener != null)
                downloadTask.unRegister(downloadListener);
        }
        okDownload.removeOnAllTaskEndListener(onAllTaskEndListener);
        okDownload.removeOnTaskEndListener(onTaskEndListener);
        okDownload.removeOnAllTaskStartListener(onTaskStartListener);

    }
}
