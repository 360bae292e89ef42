/*
 * Builds a share sheet for banner content on top of ShareDialogFragment, which owns the share
 * fields, adapter, grid and share call. Arguments carry a ShareModel plus two image strings.
 * getParamsFromBundle copies the model's title, content, image, URL and QR flag into the base
 * fields. onCreateView fills the embedded BannerShareView. The tile list depends on the model's
 * bill and local-save flags. Choosing the poster tile reveals the share view and removes that
 * tile. Long-pressing the share view opens BottomDialogFragment so the user can save it as an
 * image.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.detail.tools.BannerShareView;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class BannerShareDialogFragment extends ShareDialogFragment {
    /**
     * Filled only by getParamsFromBundle; the other methods check it for null before reading it.
     */
    private ShareModel mModel;
    private BannerShareView mCourseShareView;
    private String image;
    private String posterImage;

    /**
     * The model must be Serializable to go into the Bundle; image and posterImage travel alongside
     * and are passed to the share view unchanged.
     */
    public static BannerShareDialogFragment newInstance(ShareModel model, String image, String posterImage) {

        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putString("image", image);
        args.putString("posterImage", posterImage);
        BannerShareDialogFragment fragment = new BannerShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the whole screen from the bottom edge; a touch outside, or a tap on frame_layout in
     * onCreateView, closes it.
     */
    @Override
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Views come from getDialog() rather than the inflater, because DialogFragment creates the
     * dialog before onCreateView. This relies on the layout from getDialogLayoutId already being
     * set on that dialog.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mCourseShareView = getDialog().findViewById(R.id.course_share_view);
        View layout = getDialog().findViewById(R.id.frame_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The long-pressed content view becomes the save target of a child BottomDialogFragment.
        // Returning true consumes the press so no click follows.
        mCourseShareView.getLlContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                BottomDialogFragment fragment = BottomDialogFragment.newInstance();
                fragment.setSaveView(view);
                fragment.show(getChildFragmentManager(), "ButtomDialog");
                return true;
            }
        });
        // The QR/poster view is visible only when the model's isShowQrCod is true; without a model
        // the view keeps its layout state and gets no data.
        if (mModel != null) {
            mCourseShareView.setVisibility(mModel.isShowQrCod()?View.VISIBLE:View.GONE);
            mCourseShareView.setShareData(mModel, image, posterImage);
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            mModel = (ShareModel) getArguments().getSerializable("model");
            image = getArguments().getString("image");
            posterImage = getArguments().getString("posterImage");
        }
        // Moves the model values into the fields the base class shares with; showImage starts as
        // the model's QR flag.
        if (mModel != null) {
            titleStr = mModel.getTitle();
            contentStr = mModel.getContent();
            img = mModel.getShareImage();
            url = mModel.getShareUrl();
            showImage = mModel.isShowQrCod();
        }
    }

    /**
     * Both WeChat tiles are always present. Poster (3) is added before local save (2), so with
     * both flags set there are 4 tiles in that order.
     */
    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> dataList = new ArrayList<>();
        dataList.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        dataList.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        if (mModel != null) {
            if (mModel.isShowBill()) {
                dataList.add(new ShareBean("生成海报", R.drawable.share_ic_baocunbdi_xh, 3));
            }
            if (mModel.isShowLocalSave()) {
                dataList.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
            }
        }
        return dataList;
    }

    /**
     * Turns the QR view on in the model and on screen, so later shares include it.
     */
    @Override
    public void generatePostersClick(ShareBean bean) {
        mModel.setShowQrCod(true);
        if (mCourseShareView != null) {
            mCourseShareView.setVisibility(View.VISIBLE);
        }
        if (shareAdapter != null) {
            // Removes the chosen tile from the adapter's list and refreshes the grid.
            shareAdapter.getData().remove(bean);
            shareAdapter.notifyDataSetChanged();
        }
        if(recyclerView != null&&shareAdapter != null) {
            // The span equals the remaining tile count, so the tiles stay in one row. For example,
            // 4 tiles minus the poster leaves 3 columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Pub.getListSize(shareAdapter.getData())));
        }
    }

    /**
     * Reads the QR flag again just before sharing, so a poster chosen earlier in
     * generatePostersClick is reflected. It also hands the share view's content to
     * setWallPaperView before the base share runs.
     */
    @Override
    protected void share(final String title, final String content, final String url, final String image, final SHARE_MEDIA platform) {
        if (mModel != null) {
            showImage = mModel.isShowQrCod();
            setWallPaperView(mCourseShareView.getLlContent());
        }
        super.share(title, content, url, image, platform);
    }

    /**
     * Supplies the layout that holds course_share_view and frame_layout, which onCreateView looks
     * up.
     */
    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_banner_share;
    }
}
