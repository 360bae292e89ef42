/*
 * Lists the locally cached sections of one course, lets the user select and delete them, and gates
 * playback and batch caching behind a membership check. show() packs a CourseModel into the
 * intent, getParamsFromBundle reads it back into courseDetail, and each onRefresh reloads the
 * sections from SectionManager, refreshes the header from CourseManager and resets the edit bar.
 * The fields isEdit and isAllSelect hold the screen's selection state; each reload copies isEdit
 * onto the section models that doConvert renders. Row and header taps either ask
 * CacheFolderPresenter.getIsVip, which answers through setCourseDetail, or, when offline, rely on
 * the flag stored in Config.
 */
package com.dorrera.jiheuniversity.vp.course_cache.folder;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.CacheInfoView;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course_cache.batch.BatchCacheActivity;
import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;

import java.util.List;

/**
 * Each list item is a download Progress record whose sectionModel carries the section data and the
 * isEdit/isSelect flags used for selection.
 */
public class CacheFolderActivity extends WxListQuickActivity<Progress, CacheFolderView, CacheFolderPresenter>
        implements CacheFolderView {

    /**
     * Bottom bar holding the select-all and delete buttons; shown in init, then hidden by
     * setBasicUIInfo when the list is empty or the user leaves edit mode.
     */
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
    /**
     * True while row checkboxes are shown; onRefresh copies it onto every loaded section so
     * reloaded rows keep the current mode.
     */
    boolean isEdit = false;

    /**
     * The model travels under the key "detail", the same key getParamsFromBundle reads.
     */
    public static void show(Context context, CourseModel courseModel) {
        Intent intent = new Intent(context, CacheFolderActivity.class);
        intent.putExtra("detail", courseModel);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // onRefresh reads courseDetail.course_id without a null check, so this extra must be
        // present.
        courseDetail = (CourseModel) getParams("detail");
    }

    @Override
    protected void init() {
        super.init();
        llBottom.setVisibility(View.VISIBLE);
        // When both storage permissions are already held, checkPermission is called directly;
        // otherwise a dialog explains the need first and only its confirm button issues the same
        // request. Both callbacks are empty, so nothing in this class runs after a grant.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                }
            }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("获取缓存目录需要您的存储卡权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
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

        cacheInfoView.setTvInfo(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Sections come only from the local download store for this course id; nothing here hits
        // the network.
        List<Progress> progressList = SectionManager.getInstance().getSectionList(courseDetail.course_id);
        isSetEmptyViewAfterData = false;
        //重新处理是否可编辑状态
        if (Pub.isListExists(progressList)) {
            // Without this copy, a reload during edit mode would hide the checkboxes on the new
            // rows while the title button still read "cancel".
            for (int i = 0; i < progressList.size(); i++) {
                progressList.get(i).sectionModel.isEdit = isEdit;
            }
        }

        if (getmHeadView() != null) {
            //是否需要更新
            CourseModel courseModelCache = CourseManager.getInstance().get(courseDetail.course_id);
            if (courseModelCache != null) {
                courseDetail = courseModelCache;
                setHeadUI();
            }
        }

        // The header is shown only when at least one section is cached, and setHeadUI reads fields
        // that execHeadView must already have bound.
        if (Pub.isListExists(progressList)) {
            mViewHead.setVisibility(View.VISIBLE);
            setHeadUI();
        } else {
            mViewHead.setVisibility(View.GONE);
        }

        // setList must come before setBasicUIInfo, because the edit toggle in setBasicUIInfo walks
        // the adapter's data.
        setList(progressList);
        setBasicUIInfo(progressList);
    }

    /**
     * Rebuilds the title button and bottom bar after each load: with sections, select-all returns
     * to its default label and delete starts disabled and gray; with none, both bars are hidden.
     */
    private void setBasicUIInfo(List<Progress> progressList) {
        if (Pub.isListExists(progressList)) {
            mTitleLayout.setViewsVisible(17);
            mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
            mTitleLayout.getTvRightComplete().setText(isEdit ? "取消" : "编辑");

            isAllSelect = false;
            tvAll.setText("全选");
            tvDelete.setText("删除");

            //全选黄色，删除默认灰色且不可点
            tvAll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow1));
            tvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            tvDelete.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDelete.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));

            tvDelete.setEnabled(false);

            // A new listener replaces the old one on every refresh, so the toggle always reads the
            // current isEdit and adapter data.
            mTitleLayout.getTvRightComplete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isEdit) {
                        isEdit = true;
                        llBottom.setVisibility(View.VISIBLE);
                        llStop.setVisibility(View.VISIBLE);
                        mTitleLayout.getTvRightComplete().setText("取消");
                        // Counts selections left over from an earlier edit session, so delete is
                        // enabled again only when some rows are still checked.
                        int selectCount = 0;

                        if (Pub.isListExists(getAdapter().getData())) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                Progress progress = getAdapter().getData().get(i);
                                progress.sectionModel.isEdit = true;
                                if (progress.sectionModel.isSelect)
                                    selectCount++;
                                getAdapter().getData().set(i, progress);
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                        checkDeleteEnable(selectCount > 0);
                    } else {
                        // Leaving edit mode hides the checkboxes but keeps each row's isSelect, so
                        // those choices reappear on the next edit.
                        isEdit = false;
                        llBottom.setVisibility(View.GONE);
                        llStop.setVisibility(View.GONE);
                        mTitleLayout.getTvRightComplete().setText("编辑");

                        if (Pub.isListExists(getAdapter().getData())) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                Progress progress = getAdapter().getData().get(i);
                                progress.sectionModel.isEdit = false;
                                getAdapter().getData().set(i, progress);
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                        checkDeleteEnable(false);
                        // isAllSelect is not changed when leaving edit mode, so the select-all
                        // label is re-synced to its current value.
                        checkSelectAll(isAllSelect);

                    }
                }
            });

        } else {
            // With an empty list, no editing is possible, so both bars are hidden.
            llBottom.setVisibility(View.GONE);
            llStop.setVisibility(View.GONE);
            mTitleLayout.setViewsVisible(16);
        }

    }

    /**
     * Changes only the label ("cancel select all" versus "select all"); row flags are set by the
     * callers.
     */
    public void checkSelectAll(boolean isSelect) {
        tvAll.setText(isSelect ? "取消全选" : "全选");
    }

    /**
     * Enabled means red text and clickable; disabled means gray text and ignored taps.
     */
    private void checkDeleteEnable(boolean isEnable) {
        tvDelete.setTextColor(ContextCompat.getColor(getContext(), isEnable ? R.color.red1 : R.color.gray1));
        tvDelete.setEnabled(isEnable);
    }
    /**
     * Pull-to-refresh and load-more are off, so the list changes only when this class calls
     * onRefresh; rows are bound by doConvert through the screen's own adapter.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.activity_batch_cache)
                .setHeadViewId(R.layout.head_cache_folder)
                .setUserEmptyView(true)
                .setItemResourceId(R.layout.fragment_course_cache_folder_item)
                .setAppTitle("缓存目录")
                .setSelfAdapter(true)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    @OnClick({R.id.tv_cache_all, R.id.tv_manage})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cache_all:
                // Example: three rows, all checked, isAllSelect true; a tap clears all three
                // flags, sets the label back to "select all" and disables delete.
                if (isAllSelect) {
                    isAllSelect = false;

                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            Progress progress = getAdapter().getData().get(i);
                            progress.sectionModel.isSelect = false;
                            getAdapter().getData().set(i, progress);
                            getAdapter().notifyDataSetChanged();

                        }
                    }
                    checkDeleteEnable(false);
                    checkSelectAll(isAllSelect);

                } else {
                    // Selecting all sets every row's flag and enables delete right away, without
                    // recounting.
                    isAllSelect = true;

                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            Progress progress = getAdapter().getData().get(i);
                            progress.sectionModel.isSelect = true;
                            getAdapter().getData().set(i, progress);
                            getAdapter().notifyDataSetChanged();
                        }
                    }


                    checkDeleteEnable(true);
                    checkSelectAll(isAllSelect);

                }
                break;
            case R.id.tv_manage:
                // Nothing is removed until the user confirms in the dialog; cancel only dismisses
                // it.
                showDialog(new DialogModel("删除之后不可恢复").setTitle("确定将已缓存的课程删除掉吗？").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Pub.isListExists(getAdapter().getData())) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                Progress progress = getAdapter().getData().get(i);
                                // Only rows whose isSelect is true are passed to removeSection;
                                // unselected rows stay cached.
                                if (progress.sectionModel.isSelect) {
                                    OkDownload.getInstance().removeSection(progress, true);
                                }
                            }
                            // Reloads from the store after the loop so removed sections disappear,
                            // and setBasicUIInfo resets select-all and the delete button; the
                            // action is then broadcast so other screens can refresh their cache
                            // state.
                            onRefresh();
                            notifyOtherOnRefresh(WxAction.SECTION_CACHE_DELETE_SUCCESS);
                        }
                    }
                }).setCancelClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }));

                break;
        }
    }

    /**
     * Header views, bound once in execHeadView and written by setHeadUI.
     */
    private View mViewHead;
    private ImageView ivCourse;
    private TextView tvStatus;
    private TextView tvLearn;
    private TextView tvCourseName;
    LinearLayout llAll;
    /**
     * Starts as the intent's model and may be replaced by the stored copy in onRefresh; it feeds
     * the header, batch caching and offline navigation.
     */
    CourseModel courseDetail;
    @Override
    protected void execHeadView() {
        super.execHeadView();
        mViewHead = getmHeadView().findViewById(R.id.item_layout);
        llAll = getmHeadView().findViewById(R.id.ll_all);

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, the tap ends with a toast; when connected, it asks the
                // presenter for membership with isAll true, and the answer opens batch caching in
                // setCourseDetail.
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastTool.showShort("网络开小差，请稍后重试");
                    return;
                }
                if (NetWorkUtils.isNetworkConnected()) {
                    getPresenter().getIsVip(true, courseDetail.course_id, "");
                } else {
                    if (BoolEnum.isTrue(Config.getIsVip())) {
                        BatchCacheActivity.show(getContext(), courseDetail);
                    } else {
                        showNoVip();
                    }
                }
            }
        });


        tvLearn = findHeadViewById(R.id.learn_times);
        ivCourse = findHeadViewById(R.id.course_status_image);
        tvCourseName = findHeadViewById(R.id.course_name);
        tvStatus = findHeadViewById(R.id.course_status);

    }


    /**
     * Example: cache_section_num empty and total_section_num "12" produce "已缓存：0讲/课程共12讲".
     */
    private void setHeadUI() {
        tvLearn.setText("讲师:" + courseDetail.teacher_name);
        GlideHelps.showImage(courseDetail.image, ivCourse);
        tvCourseName.setText(Pub.isStringNotEmpty(courseDetail.course_title) ? courseDetail.course_title : "");
        tvStatus.setText(String.format("已缓存：%s讲/课程共%s讲",
                TextUtils.isEmpty(courseDetail.cache_section_num) ? "0" : courseDetail.cache_section_num,
                courseDetail.total_section_num));
    }

    @Override
    public CacheFolderPresenter createPresenter() {
        return new CacheFolderPresenter();
    }

    /**
     * True only when every row is checked; reset to false by setBasicUIInfo and recomputed after
     * each checkbox tap.
     */
    boolean isAllSelect = false;

    @Override
    protected void doConvert(BaseViewHolder helper, Progress model, int position) {

        WxCheckBox wxCheckBox = helper.getView(R.id.ck_box);
        // Checkboxes appear only in edit mode, and each one reflects the row's stored isSelect
        // flag, not the view's own state.
        wxCheckBox.setVisibility(model.sectionModel.isEdit ? View.VISIBLE : View.GONE);
        wxCheckBox.setCheck(model.sectionModel.isSelect);

        wxCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is toggled first, and its new state is then written back to the model
                // so a rebind keeps it.
                wxCheckBox.check();

                // position 含头部，数据下标需减一
                Progress progress = getAdapter().getData().get(position - 1);
                progress.sectionModel.isSelect = wxCheckBox.isCheck();
                getAdapter().getData().set(position - 1, progress);
                getAdapter().notifyDataSetChanged();

                // Recounts all rows to keep select-all in step with single taps. Example: four
                // rows with three checked gives isAllSelect false and delete enabled; checking the
                // fourth makes 4 equal 4, so the label becomes "cancel select all".
                int selectCount = 0;

                //判断子选和全选的关系
                if (Pub.isListExists(getAdapter().getData())) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {

                        Progress progress1 = getAdapter().getData().get(i);
                        if (progress1.sectionModel.isSelect)
                            selectCount++;
                    }
                }
                if (selectCount == getAdapter().getData().size()) {
                    isAllSelect = true;

                } else {
                    isAllSelect = false;
                }
                checkDeleteEnable(selectCount > 0);
                checkSelectAll(isAllSelect);
            }
        });

        GlideHelps.showImage(model.sectionModel.image, (ImageView) helper.getView(R.id.course_status_image));
        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.sectionModel.section_title) ? model.sectionModel.section_title : "");
        ((TextView) helper.getView(R.id.course_name)).setTextColor(Pub.FONT_COLOR_YELLOW1);

        // The duration text is parsed to an int before formatting; the size label is the
        // download's totalSize in bytes, shown as a localized string.
        String duration = TimeUtils.secToTimeInMinus(Pub.GetInt(model.sectionModel.duration));
        ((TextView) helper.getView(R.id.learn_times)).setText(duration);
        ((TextView) helper.getView(R.id.learn_times)).setTextColor(Pub.FONT_COLOR_GRAY1);
        String fileSize = Formatter.formatFileSize(getContext(), model.totalSize);
        ((TextView) helper.getView(R.id.learn_progress)).setText(fileSize);

        ((RelativeLayout) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, membership is asked for this section and setCourseDetail opens it;
                // offline, the last flag saved in Config decides.
                if (NetWorkUtils.isNetworkConnected()) {
                    getPresenter().getIsVip(false, model.sectionModel.course_id, model.sectionModel.section_id);
                } else {
                    if (BoolEnum.isTrue(Config.getIsVip())) {
                        goCourseDetail(courseDetail.course_id, model.sectionModel.section_id);
                    } else {
                        showNoVip();
                    }
                }
            }
        });

    }

    private void goCourseDetail(String course_id, String section_id) {
        CourseDetailActivity.show(getContext(), course_id, section_id);
    }

    /**
     * Shown whenever a membership check fails, both online and offline.
     */
    private void showNoVip() {
        ToastTool.showLong("套餐过期，无观看权益");
    }

    /**
     * Counts as a member if either the svip flag or the vip flag is true, and as a non-member when
     * the response body is null. The result is saved in Config as "Y" or "N" so the offline
     * branches can use it later.
     */
    @Override
    public void setCourseDetail(boolean isAll, HttpCourseDetail courseDetail, String section_id) {
        boolean isVip = (null != courseDetail && BoolEnum.isTrue(courseDetail.getIs_svip()))
                || (null != courseDetail && BoolEnum.isTrue(courseDetail.getIs_vip()));
        Config.setIsVip(isVip ? "Y" : "N");
        if (isAll) {
            if (isVip) {
                // The parameter hides the field, so this.courseDetail is needed to pass the local
                // CourseModel rather than the HTTP response.
                BatchCacheActivity.show(getContext(), this.courseDetail);
            } else {
                showNoVip();
            }
        } else {
            if (isVip) {
                // This branch runs only when isVip is true, which already implies the response
                // object is non-null.
                goCourseDetail(courseDetail.getCourse_id(), section_id);
            } else {
                showNoVip();
            }
        }
    }
}
