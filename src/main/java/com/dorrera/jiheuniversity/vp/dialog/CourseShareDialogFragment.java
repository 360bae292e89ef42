/*
 * Presents a bottom-anchored, full-screen share sheet for a course, built on the inherited share
 * dialog. newInstance stores a ShareModel in the arguments. getParamsFromBundle reads it back and
 * copies its title, content, image, URL and QR flag into inherited fields, and getShareDataList
 * builds the share targets from the model's flags. onCreateView wires the course preview view
 * found on the already created dialog. Choosing the poster entry reveals that preview and drops
 * the entry from the grid, and before each share the preview is handed over as the wallpaper view.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.detail.tools.CourseShareView;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class CourseShareDialogFragment extends ShareDialogFragment {
    private CourseShareView mCourseShareView;

    /**
     * Model read from the arguments; when the arguments hold none it stays null and the inherited
     * share fields are left unassigned.
     */
    private ShareModel mModel;

    public static CourseShareDialogFragment newInstance(ShareModel shareModel) {
        Bundle args = new Bundle();
        args.putSerializable("model", shareModel);
        CourseShareDialogFragment fragment = new CourseShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up on the dialog rather than inflated, because DialogFragment builds
        // the dialog before it calls onCreateView.
        mCourseShareView = getDialog().findViewById(R.id.course_share_view);
        getDialog().findViewById(R.id.frame_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A long press on the preview opens a child bottom dialog that is given the pressed view
        // to save.
        mCourseShareView.setLongClick(new CourseShareView.onLongClick() {
            @Override
            public void saveImage(View shareView) {
                BottomDialogFragment bottomFragment = BottomDialogFragment.newInstance();
                bottomFragment.setSaveView(shareView);
                bottomFragment.show(getChildFragmentManager(), "ButtomDialog");
            }
        });
        if (mModel != null) {
            // Visibility follows the QR flag, so a model with the flag off hides the preview until
            // the poster entry is chosen.
            mCourseShareView.setVisibility(mModel.isShowQrCod() ? View.VISIBLE : View.GONE);
            mCourseShareView.setShareData(mModel);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            mModel = (ShareModel) getArguments().getSerializable("model");
        }

        if (mModel != null) {
            titleStr = mModel.getTitle();
            contentStr = mModel.getContent();
            img = mModel.getShareImage();
            url = mModel.getShareUrl();
            showImage = mModel.isShowQrCod();
        }
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> data = new ArrayList<>();
        // The two fixed targets always come first, with codes 0 and 1; the poster entry (3) and
        // local save entry (2) follow in that order, so a model with both flags on yields four
        // entries.
        data.add(new ShareBean("微信", R.drawable.share_ic_wechat2_xh, 0));
        data.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        if (mModel != null) {
            if (mModel.isShowBill()) {
                data.add(new ShareBean("生成海报", R.drawable.share_ic_baocunbdi_xh, 3));
            }
            if (mModel.isShowLocalSave()) {
                data.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
            }
        }
        return data;
    }

    @Override
    public void generatePostersClick(ShareBean shareBean) {
        // Setting the flag matters later: share copies it into showImage, so the next share
        // includes the preview.
        mModel.setShowQrCod(true);
        if (mCourseShareView != null) {
            mCourseShareView.setVisibility(View.VISIBLE);
        }
        if (shareAdapter != null) {
            shareAdapter.getData().remove(shareBean);
            shareAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null && shareAdapter != null) {
            // The column count tracks the remaining entries, so four entries minus the poster one
            // leaves a three-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Pub.getListSize(shareAdapter.getData())));
        }
    }

    @Override
    protected void share(String title, String content, String iconUrl, String targetUrl, SHARE_MEDIA mShareMedia) {
        if (mModel != null) {
            // The flag is read again here because generatePostersClick may have turned it on after
            // getParamsFromBundle ran.
            showImage = mModel.isShowQrCod();
            setWallPaperView(mCourseShareView.getViewItem());
        }
        super.share(title, content, iconUrl, targetUrl, mShareMedia);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_course_share;
    }
}
