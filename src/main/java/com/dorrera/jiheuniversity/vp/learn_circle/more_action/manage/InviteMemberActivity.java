/*
 * Shows a swipeable gallery of invitation poster images for a learning circle and lets the user
 * share the selected one. onRefresh asks MyQrCodePresenter, set to type "1" in init, for data.
 * setData unpacks a QrImagesModel, fills InviteMemberAdapter and mirrors the current image into
 * the background ImageView and the activity's own InviteMemberView. Page changes keep that
 * background and view in step with the pager. The share button hands that view's layout to a
 * ShareDialogFragment created once in init.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.dorrera.jiheuniversity.vp.base.CommonEmptyView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodePresenter;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodeView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

public class InviteMemberActivity extends
        WxActivtiy<Object, MyQrCodeView, MyQrCodePresenter> implements MyQrCodeView {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.vp_gallery_vp)
    ViewPager mViewPager;
    @BindView(R.id.invite_view)
    InviteMemberView inviteView;
    @BindView(R.id.view_empty)
    CommonEmptyView wxQuickEmptyView;

    private InviteMemberAdapter mQrCodeAdapter;
    //分享的弹窗
    private ShareDialogFragment mDialogFragment;

    /**
     * Starts the activity with the circle id under the "learn_id" extra.
     */
    public static void showInvite(Context context, String learnId) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("learn_id", learnId);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_invite)
    public void onClick(View view) {
        // Relies on init having created mDialogFragment; the dialog receives the layout of the
        // activity's own InviteMemberView, not of a pager page.
        mDialogFragment.setWallPaperView(inviteView.getViewLayout());
        showShareFragment();
    }

    @Override
    protected void init() {
        super.init();
        // Created before any click can happen, so onClick can use the dialog directly.
        getShareFragment();
        // The type has to be set before onRefresh calls getData.
        getPresenter().setType("1");
        mQrCodeAdapter = new InviteMemberAdapter(getContext());
        mViewPager.setAdapter(mQrCodeAdapter);
        //两边显示图片范围设定
        mViewPager.setOffscreenPageLimit(2);
        //两侧边距
        int pageMargin = DensityUtil.dp2px(this.getContext(), 8);
        mViewPager.setPageMargin(pageMargin);
        initListener();
    }

    @Override
    public MyQrCodePresenter createPresenter() {
        return new MyQrCodePresenter();
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Reads the item from the adapter's list at the pager's current index. For
                // example, selecting page 2 loads the url of img_list[2] into ivBg and gives that
                // item to inviteView.
                if (getCurrentData() != null) {
                    //选择页面刷新
                    GlideHelps.showImage(getCurrentData().getUrl(), ivBg);
                    if (inviteView != null){
                        inviteView.setViewData(getCurrentData());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getData();
    }

    @Override
    public void setData(Object o) {
        super.setData(o);
        if (o != null) {
            // The cast requires the delivered object to be a QrImagesModel; any other non-null
            // type throws ClassCastException.
            List<ImgListBean> img_list = ((QrImagesModel) o).getImg_list();
            if (Pub.isListExists(img_list)) {
                mQrCodeAdapter.setData(img_list);
                // Page 0 is applied directly, so the background and share view are filled before
                // any page-selection event.
                inviteView.setViewData(img_list.get(0));
                //设置第一张图片
                GlideHelps.showImage(img_list.get(0).getUrl(), ivBg);
                // Because the adapter returns POSITION_NONE from getItemPosition, this rebuilds
                // every page from the new list.
                mQrCodeAdapter.notifyDataSetChanged();
                showEmptyView(false);
            } else {
                // An empty or missing image list hides the background and shows the empty view;
                // the pager itself is not hidden.
                showEmptyView(true);
            }

        } else {
            showEmptyView(true);
        }

    }

    /**
     * Returns null only before the pager or adapter exist; otherwise it indexes the adapter's live
     * list with the current page.
     */
    private ImgListBean getCurrentData() {
        if (mViewPager != null && mQrCodeAdapter != null) {
            return mQrCodeAdapter.getmImg().get(mViewPager.getCurrentItem());
        }
        return null;
    }

    private void showEmptyView(boolean show) {
        ivBg.setVisibility(show ? View.GONE : View.VISIBLE);
        wxQuickEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showShareFragment() {
        if (mDialogFragment != null) {
            mDialogFragment.show(getSupportFragmentManager(), "ShareDialogFragment");
        }
    }

    @Override
    public String setAppTitle() {
        return "邀请成员";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_member;
    }

    private void getShareFragment() {
        if (mDialogFragment == null) {
            mDialogFragment = ShareDialogFragment.getMyQrCodeShare(getContext());
        }
    }
}
