/*
 * Shows the locally cached courses as a list and lets the user select and delete them. Rows come
 * not from the presenter but from CourseManager's stored courses, filtered to those with at least
 * one cached section, and are handed to the adapter through setList. An "编辑" (edit) title button
 * toggles per-row checkboxes and the stop bar. The select-all and delete buttons act on each row's
 * isSelect flag, and deletion rereads the store and rebuilds the list. The caching-in-progress
 * header is refreshed together with the list after deletion, on refresh and on cache status
 * events, and is released in onDestroy.
 */
package com.dorrera.jiheuniversity.vp.course_cache.manage;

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
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.CacheInfoView;
import com.dorrera.jiheuniversity.ui.CacheIngHeadView;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course_cache.folder.CacheFolderActivity;
import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.AppStorage;

import java.util.ArrayList;
import java.util.List;

public class CacheManageActivity extends WxListQuickActivity<CourseModel, CacheManageView, CacheManagePresenter> implements CacheManageView {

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
     * Header view for courses still caching; it is looked up in execHeadView and may be null, so
     * every use is null-checked.
     */
    private CacheIngHeadView cacheIngHeadView;

    private String TAG = CacheManageActivity.class.getSimpleName();
    /**
     * True while rows show their checkboxes; toggled by the title button and reset to false each
     * time showRightButton runs.
     */
    boolean isEdit = false;
    /**
     * Whether every row is selected; flipped by the select-all button, recomputed after each
     * checkbox click, and reset to false by setBasicUIInfo for a non-empty list.
     */
    boolean isAllSelect = false;


    public static void show(Context context) {
        context.startActivity(new Intent(context, CacheManageActivity.class));
    }

    /**
     * Same as show(Context) but also puts the course detail into the intent under the key
     * "detail".
     */
    public static void show(Context context, HttpCourseDetail detail) {
        Intent params = new Intent(context, CacheManageActivity.class);
        params.putExtra("detail", detail);
        context.startActivity(params);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Load-more and pull-to-refresh are switched off; rows are supplied from the local course
        // store through setList rather than by a request.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.activity_batch_cache)
                .setItemResourceId(R.layout.fragment_cache_manage_item)
                .setHeadViewId(R.layout.fragment_cache_manage_item_head)
                .setAppTitle("缓存管理")
                .setSelfAdapter(true)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // Captured here so init, onRefresh, event and onDestroy can refresh or release it; the
        // cast expects R.id.view_ing in the header layout to be a CacheIngHeadView.
        cacheIngHeadView = (CacheIngHeadView) findHeadViewById(R.id.view_ing);

    }


    @OnClick({R.id.tv_cache_all, R.id.tv_manage})
    protected void onClick(View view) {
        switch (view.getId()) {
            // The current isAllSelect decides the direction: after a reload it is false, so the
            // first tap marks every row and enables delete, and a second tap clears every row
            // again.
            case R.id.tv_cache_all:
                if (isAllSelect) {
                    isAllSelect = false;
                    // On an empty list nothing is marked, but the flag and button label still
                    // change.
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            CourseModel model = getAdapter().getData().get(i);
                            model.isSelect = false;
                            getAdapter().getData().set(i, model);
                            getAdapter().notifyDataSetChanged();

                        }
                    }
                    // With nothing selected the delete button is greyed out and disabled, and the
                    // label returns to "全选".
                    checkDeleteEnable(false);
                    checkSelectAll(isAllSelect);
                } else {
                    isAllSelect = true;
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            CourseModel model = getAdapter().getData().get(i);
                            model.isSelect = true;
                            getAdapter().getData().set(i, model);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    checkDeleteEnable(true);
                    checkSelectAll(isAllSelect);
                }
                break;
            // tvDelete is only enabled once at least one row is selected; it shows a confirmation
            // dialog before anything is removed.
            case R.id.tv_manage:
                DialogModel dialogModel = new DialogModel("删除之后不可恢复")
                        .setTitle("确定将已缓存的课程删除掉吗？")
                        .setSureText("确定")
                        .setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Pub.isListExists(getAdapter().getData())) {
                                    // Each selected course is removed from the download manager by
                                    // its course_id; unselected rows are left in place.
                                    for (int j = 0; j < getAdapter().getData().size(); j++) {
                                        CourseModel model = getAdapter().getData().get(j);
                                        if (model.isSelect) {
                                            OkDownload.getInstance().removeCourses(model.course_id, true);
                                        }
                                    }
                                    // keep only courses that still have cached sections
                                    List<CourseModel> list_course = CourseManager.getInstance().getAll();
                                    List<CourseModel> list = new ArrayList<>();
                                    if (Pub.isListExists(list_course)) {
                                        for (int k = 0; k < list_course.size(); k++) {
                                            // A course with cache_section_num "3" is kept; one
                                            // whose count is 0 or negative is dropped.
                                            if (!(Pub.GetInt(list_course.get(k).cache_section_num) <= 0)) {
                                                list.add(list_course.get(k));
                                            }
                                        }
                                    }
                                    // setBasicUIInfo runs before setList: a non-empty list resets
                                    // the buttons and leaves edit mode, an empty one hides the
                                    // edit button and the stop bar.
                                    setBasicUIInfo(list);
                                    setList(list);
                                    if (cacheIngHeadView != null) {
                                        cacheIngHeadView.onRefresh();
                                    }
                                    // Broadcasts that cached courses were deleted so other screens
                                    // listening for this action can refresh.
                                    notifyOtherOnRefresh(WxAction.COURSE_CACHE_DELETE_SUCCESS);

                                }
                            }
                        })
                        .setCancelClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                showDialog(dialogModel);


                break;
        }

    }

    /**
     * Red and enabled when enable is true, grey and disabled otherwise; called whenever the number
     * of selected rows changes between zero and non-zero.
     */
    private void checkDeleteEnable(boolean enable) {
        tvDelete.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.red1 : R.color.gray1));
        tvDelete.setEnabled(enable);
    }

    @Override
    public void event(int EventCode) {
        super.event(EventCode);
        switch (EventCode) {
            case WxAction.SECTION_CACHE_DELETE_SUCCESS:
                onRefresh();
                break;
            case WxAction.SECTION_CACHE_STATUS_CHANGE:
                if (cacheIngHeadView != null) {
                    cacheIngHeadView.onRefresh();
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        setBasicUIInfo(getManageData());
        if (cacheIngHeadView != null) {
            cacheIngHeadView.onRefresh();
        }
        if (cacheInfoView != null) {
            cacheInfoView.setTvInfo(true);
        }
    }


    /**
     * Reads every stored course and keeps those whose cache_section_num is above zero. Besides
     * returning the list it already hands it to the adapter with setList, so callers only update
     * the surrounding buttons.
     */
    private List<CourseModel> getManageData() {
        // keep only courses that have cached sections
        List<CourseModel> list_course = CourseManager.getInstance().getAll();
        List<CourseModel> list = new ArrayList<>();
        if (Pub.isListExists(list_course)) {
            for (int k = 0; k < list_course.size(); k++) {
                if (!(Pub.GetInt(list_course.get(k).cache_section_num) <= 0)) {
                    list.add(list_course.get(k));
                }
            }
        }
        setList(list);
        return list;
    }

    @Override
    protected void init() {
        super.init();
        // Creates the download manager with the course storage path before the no-argument
        // getInstance() call in the delete handler.
        OkDownload.getInstance(AppStorage.getCoursePath());
        if (cacheIngHeadView != null) {
            // When the header reports caching finished, a course may now have cached sections, so
            // the list and buttons are rebuilt from the store.
            cacheIngHeadView.setOnFinishListener(new CacheIngHeadView.onFinishListener() {
                @Override
                public void onFinish() {
                    List<CourseModel> list = getManageData();
                    setBasicUIInfo(list);
                }

                @Override
                public void onShowRightButton() {
                }
            });
        }
        // The bottom bar is always visible here; which buttons it offers is set later by
        // setBasicUIInfo.
        llBottom.setVisibility(View.VISIBLE);
        // If both storage permissions are already held, checkPermission is called at once;
        // otherwise an explanatory dialog is shown and checkPermission runs only after its confirm
        // button. Both callbacks are empty, so the result does not alter this screen.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                }
            }, R.string.permission_sdcard, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            DialogUtils.showDialog(getContext(),
                    new DialogModel("使用缓存管理需要您的存储卡权限").setSureText("确定").setCancelText("取消")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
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
    }

    /**
     * For a non-empty list, puts the bar into its starting state: edit button shown, select-all
     * labelled "全选" and cleared, delete greyed out and disabled. For an empty list it hides the
     * stop bar and the edit button instead.
     */
    private void setBasicUIInfo(List<CourseModel> list) {
        if (Pub.isListExists(list)) {
            showRightButton();
            isAllSelect = false;
            tvAll.setText("全选");
            tvDelete.setText("删除");
            tvAll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow1));
            tvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDelete.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDelete.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
            tvDelete.setEnabled(false);
        } else {
            llStop.setVisibility(View.GONE);
            mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
            mTitleLayout.setViewsVisible(16);
        }
    }

    /**
     * Installs the title's "编辑"/"取消" toggle in its non-edit state; each call replaces the
     * listener, so every reload leaves the screen out of edit mode.
     */
    private void showRightButton() {
        mTitleLayout.setViewsVisible(17);
        mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
        isEdit = false;
        llStop.setVisibility(View.GONE);
        mTitleLayout.getTvRightComplete().setText("编辑");
        mTitleLayout.getTvRightComplete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets isEdit on every row so doConvert shows its checkbox, and
                // reveals the stop bar.
                if (!isEdit) {
                    //编辑
                    isEdit = true;
                    llStop.setVisibility(View.VISIBLE);
                    mTitleLayout.getTvRightComplete().setText("取消");
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            CourseModel model = getAdapter().getData().get(i);
                            model.isEdit = true;
                            getAdapter().getData().set(i, model);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                } else {
                    //取消
                    isEdit = false;
                    // Leaving edit mode hides the checkboxes and disables delete, but rows keep
                    // their isSelect flags, so entering edit mode again shows the same ticks.
                    llStop.setVisibility(View.GONE);
                    mTitleLayout.getTvRightComplete().setText("编辑");
                    if (Pub.isListExists(getAdapter().getData())) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            CourseModel model = getAdapter().getData().get(i);
                            model.isEdit = false;
                            getAdapter().getData().set(i, model);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    checkDeleteEnable(false);
                    checkSelectAll(isAllSelect);
                }

            }
        });
    }


    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public CacheManagePresenter createPresenter() {
        return new CacheManagePresenter();
    }

    /**
     * Binds one course row: checkbox visibility follows item.isEdit and its state follows
     * item.isSelect.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, CourseModel item, final int position) {

        final WxCheckBox checkBox = helper.getView(R.id.ck_box);
        if (item.isEdit) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setCheck(item.isSelect);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() flips the box; the new state is copied into the row model before every
                // row is counted.
                checkBox.check();
                // position counts the header view
                CourseModel model = getAdapter().getData().get(position - 1);
                model.isSelect = checkBox.isCheck();
                getAdapter().getData().set(position - 1, model);
                getAdapter().notifyDataSetChanged();

                // selectCount drives the buttons: with 3 rows, 3 selected sets isAllSelect and
                // shows "取消全选", 1 selected clears it but keeps delete enabled, 0 disables delete.
                int selectCount = 0;
                if (Pub.isListExists(getAdapter().getData())) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i).isSelect) {
                            selectCount++;
                        }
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

        if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        } else
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);

        // Human-readable size of totalSize, shown as the row status.
        String status = Formatter.formatFileSize(getContext(), item.totalSize);
        GlideHelps.showImage(item.image, (ImageView) helper.getView(R.id.course_status_image));
        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(item.course_title) ? item.course_title : "");
        // A blank cache_section_num shows as "0"; total_section_num is inserted as it stands.
        String str = String.format("已缓存%s讲/课程共%s讲", TextUtils.isEmpty(item.cache_section_num) ? "0" : item.cache_section_num, item.total_section_num);
        ((TextView) helper.getView(R.id.learn_times)).setText(str);
        ((TextView) helper.getView(R.id.course_status)).setText(status);
        ((RelativeLayout) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row opens the cached-folder screen for this course.
                CacheFolderActivity.show(getContext(), item);
            }
        });
    }

    /**
     * The label reads "取消全选" when every row is selected and "全选" otherwise.
     */
    public void checkSelectAll(boolean isAll) {
        tvAll.setText(isAll ? "取消全选" : "全选");
    }

    @Override
    protected void onDestroy() {
        // The header is released before the base class tears down the activity.
        if (cacheIngHeadView != null) {
            cacheIngHeadView.onDestroy();
        }
        super.onDestroy();
    }
}
