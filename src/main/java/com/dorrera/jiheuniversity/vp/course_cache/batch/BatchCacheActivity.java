/*
 * Lists a course's sections and queues all of them as video download tasks in OkDownload, with a
 * badge that counts sections still downloading. The show methods open it only when the network is
 * connected and external storage is available. init restores saved tasks and registers this
 * activity as an OkDownload task listener, and onDestroy removes those same listeners. Each task
 * start or end whose URL matches a row's video recounts the badge on an io thread. Delete events
 * from the cache screens reload the list.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.CacheInfoView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course_cache.manage.CacheManageActivity;
import com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.WLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class BatchCacheActivity extends WxListQuickActivity<HttpCourseDetail, BatchCacheView, BatchCachePresenter> implements BatchCacheView, XExecutor.OnTaskStartListener, XExecutor.OnAllTaskEndListener, XExecutor.OnTaskEndListener {

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.view_cache_info)
    CacheInfoView cacheInfoView;
    @BindView(R.id.tv_cache_all)
    TextView tvCacheAll;
    @BindView(R.id.banner_layout)
    ConstraintLayout constraintLayout;

    @BindView(R.id.tab_indicator_unread)
    TextView tvNumText;


    /**
     * Course passed in the "detail" extra; setDefaultCourse can replace it, and it is handed to
     * DownloadAdapter and to CacheManageActivity.
     */
    HttpCourseDetail courseDetail;
    /**
     * Found in execHeadView; setList relies on them being set already.
     */
    private LinearLayout llHead;
    private TextView tvNums;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseDetail = (HttpCourseDetail) getParams("detail");
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // With setSelfAdapter set, initMainAdapter supplies a DownloadAdapter; refresh and load
        // more are off, so the list is filled once and reloaded only through onRefresh.
        return new BaseQuickControl.Builder()
                .setHeadViewId(R.layout.head_batch_cache_nums)
                .setLayoutResId(R.layout.activity_batch_cache)
                .setItemResourceId(R.layout.fragment_course_cache_item)
                .setAppTitle("批量缓存")
                .setSelfAdapter(true)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    /**
     * Copies the fields the list screen needs from a cached CourseModel into an HttpCourseDetail,
     * then applies the same network and storage checks as the other overload.
     */
    public static void show(Context context, CourseModel courseModel) {
        HttpCourseDetail courseDetail = new HttpCourseDetail();
        courseDetail.setImage(courseModel.image);
        courseDetail.setCourse_id(courseModel.course_id);
        courseDetail.setTitle(courseModel.course_title);
        courseDetail.setSub_title(courseModel.course_sub_title);
        courseDetail.setTeacher_name(courseModel.teacher_name);
        courseDetail.setTeacher_name(courseModel.teacher_name);
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastTool.showLong("网络开小差，请稍后重试");
            return;
        }
        if (!AppStorage.isExternalStorageAvailable()) {
            ToastTool.showLong("外部存储卡不可用");
            return;
        }
        Intent intent = new Intent(context, BatchCacheActivity.class);
        intent.putExtra("detail", courseDetail);
        context.startActivity(intent);
    }


    public static void show(Context context, HttpCourseDetail courseDetail) {
        // A null course does nothing and shows no message.
        if (courseDetail != null) {
            if (!NetWorkUtils.isNetworkConnected()) {
                ToastTool.showLong("网络开小差，请稍后重试");
                return;
            }
            if (!AppStorage.isExternalStorageAvailable()) {
                ToastTool.showLong("外部存储卡不可用");
                return;
            }

            Intent intent = new Intent(context, BatchCacheActivity.class);
            intent.putExtra("detail", courseDetail);
            context.startActivity(intent);
        }
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvNums = (TextView) findHeadViewById(R.id.tv_num);
        llHead = (LinearLayout) findHeadViewById(R.id.ll_head);
    }

    @Override
    public void setList(List<HttpCourseDetail> list, boolean isLoadMore) {
        super.setList(list, isLoadMore);
        llHead.setVisibility(View.VISIBLE);
        // The header shows how many rows the list holds.
        tvNums.setText(String.valueOf(list.size()));
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.getTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llBottom.setVisibility(View.VISIBLE);
        llStop.setVisibility(View.VISIBLE);
        // Storage permission is requested directly when hasPermissions returns true; otherwise a
        // dialog first explains the need and requests it only on confirm. Cancel leaves it
        // unrequested.
        if (EasyPermissions.hasPermissions(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                }
            }, R.string.permission_sdcard, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("使用批量缓存需要使用您的存储卡权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                        }
                    }, R.string.permission_sdcard, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }));
        }
        // Binds the OkDownload instance to the course storage path before tasks are restored and
        // listeners are added.
        OkDownload okDownload = OkDownload.getInstance(AppStorage.getCoursePath());
        cacheInfoView.setTvInfo(true);
        //开始一个空任务，主要用于恢复未完成的任务
        OkDownload.restore(SectionManager.getInstance().getAll(), new CanDownLoadListeners());
        //注册广播通知任务执行进度
        okDownload.addOnAllTaskEndListener(this);
        okDownload.addOnAllTaskStartListener(this);
        okDownload.addOnTaskEndListener(this);
        //数量显示
        setTvNumText();
    }

    private void setTvNumText() {
        // The badge views may be absent from the layout, in which case there is nothing to update.
        if (null == constraintLayout || null == tvNumText) return;
        //数量显示

        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // The downloading count is read on an io thread and delivered on the main thread,
                // where the views are changed.
                emitter.onNext(Pub.getListSize(SectionManager.getInstance().getDownloading()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                Integer size = (Integer) o;
                // Zero hides the badge; counts above 99 are shown as 99, so 150 sections
                // downloading display "99".
                if (size > 0) {
                    if (size > 99) {
                        size = 99;
                    }
                    constraintLayout.setVisibility(View.VISIBLE);
                    tvNumText.setText(String.valueOf(size));
                } else {
                    constraintLayout.setVisibility(View.GONE);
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

    @OnClick({R.id.tv_manage, R.id.tv_cache_all})
    protected void onClick(View view) {
        // Taps that come too fast after the previous one are dropped.
        if (Pub.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cache_all:
                //01、网络连接
                if (!NetWorkUtils.isNetworkConnected()) {
                    showNoNet();
                    return;
                }
                CallBack2<Boolean, Object> callBack = new CallBack2<Boolean, Object>() {
                    @Override
                    public void call(Boolean aBoolean, Object o) {
                        startDownload(aBoolean);
                    }
                };
                // startDownload runs only if checkCanDownload invokes the callback.
                checkCanDownload(callBack);

                break;
            case R.id.tv_manage:
                CacheManageActivity.show(getContext(), courseDetail);
                break;
            default:
                break;
        }
    }


    /**
     * With the mobile caching setting on, or Wi-Fi connected, it shows a toast and calls back with
     * false at once. On mobile data with the setting off, a dialog offers to open the settings
     * screen instead. With neither connection, nothing happens and the callback is never called.
     */
    public void checkCanDownload(final CallBack2<Boolean, Object> callBack) {
        boolean canDownLoad = false;
        //有wifi的情况直接下载
        if (BoolEnum.isTrue(Config.getCacheNetWorkType()) || NetWorkUtils.isWifiConnecteds(MainApplication.getContext())) {
            ToastTool.showShort("已加入下载列表，正在下载...");
            callBack.call(canDownLoad, null);

            //无wifi界面没有开启任何缓存设置先提示
        } else if (NetWorkUtils.isMobileConnected(MainApplication.getContext()) && !BoolEnum.isTrue(Config.getCacheNetWorkType())) {
            DialogModel dialogModel = new DialogModel("请先开启允许移动网络下载开关。\n开启之后下载课程会消耗流量").setSureText("开启").setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SettingActivity.show(getContext(), Config.isAgent() ? "Y" : "N");
                }
            }).setCancelText("暂不开启").setCancelClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true);
            showDialog(dialogModel);
        }
    }

    /**
     * For each row it builds a GET request on the video URL, takes the section and course models
     * from the adapter, and saves, registers and starts an OkDownload task. It then redraws the
     * rows and recounts the badge. canCache is passed straight through as the first argument of
     * OkDownload.request.
     */
    private void startDownload(boolean canCache) {

        //添加下载任务
        List<HttpCourseDetail> listDate = getAdapter().getData();
        if (Pub.isListExists(listDate)) {
            for (int i = 0; i < listDate.size(); i++) {
                HttpCourseDetail courseFile = listDate.get(i);
                GetRequest<File> request = OkGo.get(listDate.get(i).getVideo());
                SectionModel sectionModel = ((DownloadAdapter) getAdapter()).getSectionModel(courseFile);
                // The adapter builds the course model from the number of rows.
                CourseModel courseModel = ((DownloadAdapter) getAdapter()).getCourseModel(listDate.size());
                OkDownload.request(canCache, listDate.get(i).getVideo(), request, sectionModel, courseModel, new CanDownLoadListeners()).save().register(new LogDownloadListener()).start();
            }
            notifyDataSetChanged();
        }
        List all = SectionManager.getInstance().getAll();
        WLog.d(BatchCacheActivity.class.getSimpleName() + "all", all.toString());
        setTvNumText();
    }


    @Override
    public void event(int action) {
        super.event(action);
        // Only cache deletion events reload the list and the badge; other actions go only to the
        // superclass.
        if (action == WxAction.COURSE_CACHE_DELETE_SUCCESS || action == WxAction.SECTION_CACHE_DELETE_SUCCESS) {
            onRefresh();
            setTvNumText();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (cacheInfoView != null) {
            cacheInfoView.setTvInfo(true);
        }
    }

    @Override
    protected void initMainAdapter() {
        // DownloadAdapter gets the item layout and the course, then this activity as holder; the
        // adapter binds rows itself, which is why doConvert is empty.
        commonAdapter = new DownloadAdapter(mBaseControl.getItemResourceId(), courseDetail);
        ((DownloadAdapter) commonAdapter).setHolderActivity((BatchCacheActivity) getHoldingActivity());
    }

    @Override
    public void setList(List<HttpCourseDetail> list) {
        super.setList(list);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDetail item, int position) {
    }

    @Override
    public BatchCachePresenter createPresenter() {
        return new BatchCachePresenter();
    }

    @Override
    public void setDefaultCourse(HttpCourseDetail courseDetail, boolean isTrial) {
        // A null course is ignored. Playback is forwarded only when the holding activity is a
        // CourseDetailActivity.
        if (courseDetail == null) {
            return;
        }
        this.courseDetail = courseDetail;
        if (getHoldingActivity() != null && getHoldingActivity() instanceof CourseDetailActivity) {
            ((CourseDetailActivity) getHoldingActivity()).playWithFileId(courseDetail, isTrial);
        }
    }

    private String getLearnPercent(HttpCourseDetail courseDetail) {
        // A zero duration returns "0%" directly. Otherwise last_second is divided by duration,
        // scaled by 100, cast to int and suffixed with "%".
        if (courseDetail.getDuration() == 0) {
            return "0%";
        } else {
            return (int) (courseDetail.getLast_second() / courseDetail.getDuration() * 100.0f) + "%";
        }
    }


    @Override
    protected void onDestroy() {
        ((DownloadAdapter) commonAdapter).onDestroy();
        //解除广播接收
        OkDownload.getInstance().removeOnAllTaskStartListener(this);
        OkDownload.getInstance().removeOnAllTaskEndListener(this);
        OkDownload.getInstance().removeOnTaskEndListener(this);
        super.onDestroy();
    }

    @Override
    public void onTaskEnd(Runnable runnable, final String url) {
        notifyTvNum(url);
        onRefresh();
    }

    @Override
    public void onAllTaskEnd(String url) {
        notifyTvNum(url);
    }

    @Override
    public void onTaskStart(String url) {
        notifyTvNum(url);
    }

    /**
     * Recounts the badge only when the URL equals a row's video, and runs setTvNumText once for
     * each matching row. Events for videos from other courses are ignored.
     */
    private void notifyTvNum(String url) {
        if (Pub.isListExists(getAdapter().getData())) {
            List<HttpCourseDetail> list = getAdapter().getData();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(url) && TextUtils.equals(list.get(i).getVideo(), url)) {
                    setTvNumText();
                }
            }

        }
    }
}
