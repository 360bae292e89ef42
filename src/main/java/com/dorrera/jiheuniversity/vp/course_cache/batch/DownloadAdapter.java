/*
 * Shows a course's sections as rows for batch caching, marks each row by its OkDownload task
 * state, and starts a download when an uncached row is tapped. convert binds a row; when the row's
 * note is empty, it reads the video's content length on an io thread, then writes a readable size
 * or "未知" into that item's note on the main thread and refreshes the list. A tap goes through
 * sectionClick, which lets the hosting activity approve the download via checkCanDownload, and
 * then startDownload creates the task with section and course metadata. setHolderActivity must be
 * called before taps can do anything, and onDestroy disposes the pending size lookups.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DownloadAdapter extends BaseQuickAdapter<HttpCourseDetail, BaseViewHolder> {
    /**
     * The course the rows belong to; only the (layoutResId, detail) constructor sets it, and
     * getCourseModel reads it for every download.
     */
    HttpCourseDetail courseDetail;
    BatchCacheActivity cacheActivity;
    /**
     * Subscriptions of the pending size lookups, kept so onDestroy can dispose them.
     */
    List<Disposable> disposables;

    public DownloadAdapter(int layoutResId, List<HttpCourseDetail> data) {
        super(layoutResId, data);
    }

    public DownloadAdapter(List<HttpCourseDetail> data) {
        super(data);
    }

    public DownloadAdapter(int layoutResId, HttpCourseDetail detail) {
        super(layoutResId);
        this.disposables = new ArrayList<>();
        this.courseDetail = detail;
    }

    public void setHolderActivity(BatchCacheActivity activity) {
        this.cacheActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HttpCourseDetail model) {
        // Captured here because the size lookup reads it later on an io thread.
        final String video = model.getVideo();
        ((ImageView) holder.getView(R.id.course_status_image)).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        ((TextView) holder.getView(R.id.course_name)).setTextColor(Pub.FONT_COLOR_BLACK);
        String times = TimeUtils.secToTimeInMinus(model.getDuration());
        ((TextView) holder.getView(R.id.learn_times)).setText(times);
        ((TextView) holder.getView(R.id.learn_times)).setTextColor(Pub.FONT_COLOR_GRAY1);
        ((ImageView) holder.getView(R.id.play_statue)).setVisibility(View.VISIBLE);
        ((RelativeLayout) holder.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks are keyed by video URL, so a row whose URL already has a task only shows a
                // toast.
                if (OkDownload.getInstance().getTask(model.getVideo()) == null) {
                    // The current row count is passed on as the course's total number of sections.
                    sectionClick(getData().size(), model, holder.getAdapterPosition());
                } else {
                    ToastTool.showShort("该视频已经添加进入缓存");
                }
            }
        });
        ((TextView) holder.getView(R.id.course_status)).setVisibility(View.GONE);
        // One of three icons is picked: one for a finished task, another for a task in any other
        // state, and a third when no task exists.
        if (OkDownload.getInstance().getTask(model.getVideo()) != null) {
            // 5: download finished
            if (OkDownload.getInstance().getTask(model.getVideo()).progress.status == Progress.FINISH) {
                ((ImageView) holder.getView(R.id.play_statue)).setImageResource(R.drawable.ic_cache_end);
            } else {
                ((ImageView) holder.getView(R.id.play_statue)).setImageResource(R.drawable.ic_cache_bottomic);
            }
        } else {
            ((ImageView) holder.getView(R.id.play_statue)).setImageResource(R.drawable.ic_cache_ing);
        }
        ((TextView) holder.getView(R.id.learn_progress)).setText(model.getNote());
        ((TextView) holder.getView(R.id.learn_progress)).setTextColor(Pub.FONT_COLOR_GRAY1);
        // The lookup runs only while the note is empty; once it is set to a size or "未知", later
        // binds of that row skip the network call.
        if (((TextView) holder.getView(R.id.learn_progress)).getText().equals("")) {
            // 获得视频大小
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // The adapter position less one is the index later used into getData(); it is
                    // read when the io task runs, not when the row was bound.
                    int postision = holder.getAdapterPosition() - 1;
                    try {
                        // Only the reported content length is used; URLConnection gives -1 when
                        // the length is unknown.
                        HttpURLConnection conn = (HttpURLConnection) new URL(video).openConnection();
                        int contentLength = conn.getContentLength();
                        conn.disconnect();
                        // A successful lookup emits [length, index] and a failed one emits only
                        // [index]; onNext tells the two apart by the list size.
                        List<Integer> list = new ArrayList<>();
                        list.add(contentLength);
                        list.add(postision);
                        emitter.onNext(list);
                    } catch (Exception e) {
                        List<Integer> list = new ArrayList<>();
                        list.add(postision);
                        emitter.onNext(list);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The list is created again when it is absent, for instance after
                            // onDestroy has set it to null.
                            if (!Pub.isListExists(disposables)) {
                                disposables = new ArrayList<>();
                            }
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object o) {
                            List<Integer> integerList = (List<Integer>) o;
                            // If anything here throws, for instance an index no longer in range,
                            // the exception is caught and the note stays empty.
                            try {
                                if (Pub.getListSize(integerList) == 2) {
                                    int fileSize = integerList.get(0);
                                    int pos = integerList.get(1);
                                    // An unknown length is shown the same way as a failed lookup.
                                    if (fileSize == -1) {
                                        HttpCourseDetail courseDetail = getData().get(pos);
                                        courseDetail.setNote("未知");
                                        getData().set(pos, courseDetail);
                                        // Rebinding the rows now finds a non-empty note, so no new
                                        // lookup starts for this item.
                                        notifyDataSetChanged();
                                    } else {
                                        // Formats the byte count as a readable size string for the
                                        // note.
                                        String videoSize = Formatter.formatFileSize(MainApplication.getContext(), fileSize);
                                        HttpCourseDetail courseDetail = getData().get(pos);
                                        courseDetail.setNote(videoSize);
                                        getData().set(pos, courseDetail);
                                        notifyDataSetChanged();
                                    }
                                } else if (Pub.getListSize(integerList) == 1) {
                                    int pos = integerList.get(0);
                                    HttpCourseDetail courseDetail = getData().get(pos);
                                    courseDetail.setNote("未知");
                                    getData().set(pos, courseDetail);
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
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

    /**
     * 点击事件
     */
    public void sectionClick(final int total, final HttpCourseDetail model, final int position) {
        // Without a network only the no-network notice is shown, and only while an activity is
        // attached.
        if (NetWorkUtils.isNetworkConnected()) {
            if (cacheActivity == null) {
                return;
            }
            // The activity decides whether to go ahead, and its boolean becomes startDownload's
            // first argument.
            cacheActivity.checkCanDownload(new CallBack2<Boolean, Object>() {
                @Override
                public void call(Boolean isNoContentLength, Object object) {
                    startDownload(isNoContentLength, total, model, position);
                }
            });
        } else {
            if (cacheActivity != null) {
                BatchCacheActivity.showNoNet();
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(boolean isContentLength, final int total, HttpCourseDetail model, int position) {
        String url = model.getVideo();
        new Request.Builder().get().url(model.getVideo()).tag(model.getVideo()).build();
        // The task is keyed by the video URL and guarded by CanDownLoadListeners; save stores it,
        // register attaches the logging listener and start begins the transfer.
        OkDownload.request(isContentLength, url, OkGo.get(url), getSectionModel(model), getCourseModel(total), new CanDownLoadListeners())
                .save()
                .register(new LogDownloadListener())
                .start();
        // A full refresh makes the tapped row pick up its new task icon.
        notifyDataSetChanged();
    }

    /**
     * Builds the course record stored with each task; e.g. 3 sections already held by
     * SectionManager for the course and total 20 give cache_section_num "3" and total_section_num
     * "20", and a null list counts as 0.
     */
    public CourseModel getCourseModel(int total) {
        CourseModel model = new CourseModel();
        model.course_id = courseDetail.getCourse_id();
        List<Progress> sectionList = SectionManager.getInstance().getSectionList(model.course_id);
        model.cache_section_num = String.valueOf(sectionList == null ? 0 : sectionList.size());
        model.image = courseDetail.getImage();
        model.course_title = courseDetail.getTitle();
        model.course_sub_title = courseDetail.getSub_title();
        model.total_section_num = String.valueOf(total);
        model.teacher_name = courseDetail.getTeacher_name();
        model.totalSize = 1L;
        return model;
    }

    /**
     * Copies the section fields the download manager keeps, with the duration turned into a
     * string.
     */
    public SectionModel getSectionModel(HttpCourseDetail courseDetail) {
        SectionModel model = new SectionModel();
        model.course_id = courseDetail.getCourse_id();
        model.section_id = courseDetail.getSection_id();
        model.section_type = courseDetail.getSection_type();
        model.section_title = courseDetail.getTitle();
        model.duration = String.valueOf(courseDetail.getDuration());
        model.image = courseDetail.getImage();
        model.video = courseDetail.getVideo();
        return model;
    }

    /**
     * Clearing the activity makes later taps return early; every pending lookup is disposed from
     * last to first, so no late result touches the list, and the list is dropped.
     */
    public void onDestroy() {
        cacheActivity = null;
        if (Pub.isListExists(disposables)) {
            for (int i = disposables.size() - 1; i >= 0; i--) {
                disposables.get(i).dispose();
            }
            disposables = null;
        }
    }
}
