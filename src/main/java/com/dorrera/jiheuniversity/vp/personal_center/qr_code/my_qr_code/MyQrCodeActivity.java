/*
 * Shows the user's QR-code cards in a two-page ViewPager and lets them edit the first card, save
 * the selected card as an image, or share it. onRefresh asks MyQrCodePresenter for the server
 * image list, and setData builds exactly two QrCodeGalleryModel pages from it. Page 0 reuses the
 * card saved by the editor when that card belongs to the current user. A copy view mirrors the
 * selected page and is the source for both saving and sharing. When a model arrives through
 * onNewIntent, it replaces page 0 and the share dialog opens.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.SaveUtils;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalQrCodeView;
import com.dorrera.jiheuniversity.vp.base.CommonEmptyView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeAdapter;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeGalleryModel;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit.EditQrCodeActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.view.WxButton;
import com.raltevia.core.tools.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyQrCodeActivity extends WxActivtiy<Object, MyQrCodeView, MyQrCodePresenter> implements MyQrCodeView {

    /**
     * Values for the "type" extra that mType is compared with; MEMBER has no launcher in this
     * class.
     */
    private static int QR_CODE = 1;
    private static int CLASSMATE = 2;
    protected static int MEMBER = 3;

    private CommonEmptyView wxQuickEmptyView;
    private ViewPager mViewPager;
    /**
     * Mirrors the selected page; the save-to-album action and the share dialog both take their
     * image from this view, not from the pager page.
     */
    protected PersonalQrCodeView mViewQrCodeCopy;
    private LinearLayout llContent;
    private ImageView ivBg;
    QrImagesModel mImagesModel;

    private ShareDialogFragment mDialogFragment;
    protected int mType;
    private QrCodeAdapter mQrCodeAdapter;
    /**
     * Assigned only when the stored JSON is non-empty, so a value parsed earlier survives a later
     * setData that finds the slot empty.
     */
    private QrCodeGalleryModel mLocalGalleryModel;
    private FrameLayout flQrCodeCopy;
    private TextView tvMakeBySelf;
    private String[] mStringsPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void showQrCode(Context activity) {
        Intent intent = new Intent(activity, MyQrCodeActivity.class);
        intent.putExtra("type", QR_CODE);
        activity.startActivity(intent);
    }

    public static void showClassmate(Context activity) {
        Intent intent = new Intent(activity, MyQrCodeActivity.class);
        intent.putExtra("type", CLASSMATE);
        activity.startActivity(intent);
    }

    /**
     * Sends no "type" extra, only the edited model; clears any activities above an existing
     * instance, and onNewIntent handles the model if that instance receives the intent.
     */
    public static void showClearTop(Context context, QrCodeGalleryModel qrCodeGalleryModel) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("model", qrCodeGalleryModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    public String setAppTitle() {
        return "我的二维码";
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        mType = getParamsInt("type");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only when a model extra is present; any other new intent changes nothing.
        if (intent != null && intent.getSerializableExtra("model") != null) {
            QrCodeGalleryModel galleryModel = (QrCodeGalleryModel) intent.getSerializableExtra("model");
            //设置二维码和背景图
            mQrCodeAdapter.replaceFirstData(galleryModel);
            //设置复制的二维码
            mViewQrCodeCopy.setData(galleryModel);
            showBgImage(galleryModel);
            // Ensures the dialog exists before setWallPaperView is called on it.
            getShareFragment();
            mDialogFragment.setWallPaperView(mViewQrCodeCopy.getLlContent());
            showShareFragment();
        }
    }

    private void showShareFragment() {
        if (mDialogFragment != null) {
            mDialogFragment.show(getSupportFragmentManager(), "ShareDialogFragment");
        }
    }

    /**
     * Created lazily once and then reused for every share.
     */
    private void getShareFragment() {
        if (mDialogFragment == null) {
            mDialogFragment = ShareDialogFragment.getMyQrCodeShare(getContext());
        }
    }

    @Override
    protected void init() {
        super.init();
        getShareFragment();
        ivBg = findViewById(R.id.iv_bg);
        llContent = findViewById(R.id.ll_content);
        mViewQrCodeCopy = findViewById(R.id.view_qr_code_copy);
        flQrCodeCopy = findViewById(R.id.fl_qr_code_copy);
        tvMakeBySelf = findViewById(R.id.tv_make_by_self_activity);
        // Background, content and copy frame stay hidden until setData calls showEmptyView.
        ivBg.setVisibility(View.GONE);
        flQrCodeCopy.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        wxQuickEmptyView = findViewById(R.id.view_empty);
        wxQuickEmptyView.setVisibility(View.GONE);
        TextView content_view = findViewById(R.id.tv_guide);
        WxButton share = findViewById(R.id.btn_invite);
        mViewPager = findViewById(R.id.vp_gallery_vp);
        mQrCodeAdapter = new QrCodeAdapter(getContext());
        mViewPager.setAdapter(mQrCodeAdapter);
        // A limit of 2 keeps both pages built, since setData creates exactly two.
        mViewPager.setOffscreenPageLimit(2);
        int g = DensityUtil.dp2px(getContext(), 8);
        mViewPager.setPageMargin(g);
        if (mType == CLASSMATE) {
            mTitleLayout.setAppTitle("邀请同学");
        }
        // INVISIBLE hides the guide link but keeps its space in the layout.
        if (mType == CLASSMATE || mType == MEMBER) {
            content_view.setVisibility(View.INVISIBLE);
        }
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        initListener(content_view, share);
        // If the permissions are already granted, checkPermission runs directly with an empty
        // callback; otherwise a dialog explains first, and the request runs only when the user
        // confirms.
        if (EasyPermissions.hasPermissions(getContext(), mStringsPermission)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                }
            }, getString(R.string.app_name) + getString(R.string.permission_camera_sdcard), mStringsPermission);
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("保存图片需要您的存储卡和摄像头授权")
                    .setSureText("确定").setCancelText("取消")
                    .setSureClickListen((dialogInterface, i) ->
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                }
                            }, getString(R.string.app_name) + getString(R.string.permission_camera_sdcard), mStringsPermission)));
        }
    }

    private void initListener(TextView content_view, WxButton share) {
        // Two callbacks: the first debounces and opens the editor; the second saves
        // mViewQrCodeCopy to the album behind the storage permission, with the same
        // grant-or-explain pattern as init.
        mQrCodeAdapter.setOnImageClickListener(position -> {
            if (Pub.isFastDoubleClick()) {
                return;
            }
            // Only page 0 can be edited; taps on page 1 do nothing.
            if (position == 0)
                EditQrCodeActivity.show(getContext(), getCurrentData(), mImagesModel);
        }, position -> {
            if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.SDCARD_PERMISSION)) {
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // The image is written only while a context is still available, and the
                        // toast appears only when SaveUtils reports success.
                        if (getContext() != null && SaveUtils.saveViewImage(getContext(), mViewQrCodeCopy)) {
                            Toast.makeText(getContext(), "已保存至相册", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, getString(R.string.app_name) + getString(R.string.permission_sdcard), EasyPermissions.SDCARD_PERMISSION);
            } else {
                DialogUtils.showDialog(getContext(), new DialogModel("保存图片需要您的存储卡和摄像头授权")
                        .setSureText("确定").setCancelText("取消")
                        .setSureClickListen((dialogInterface, i) ->
                                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        if (getContext() != null && SaveUtils.saveViewImage(getContext(), mViewQrCodeCopy)) {
                                            Toast.makeText(getContext(), "已保存至相册", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, getString(R.string.app_name) + getString(R.string.permission_sdcard), EasyPermissions.SDCARD_PERMISSION)));
            }

        });

        content_view.setOnClickListener(v -> BaseX5WebViewActivity.showInviteGuide(getContext()));

        share.setOnClickListener(v -> {
            // The copy's layout is passed again on each tap, so the dialog shares the card that is
            // selected now.
            mDialogFragment.setWallPaperView(mViewQrCodeCopy.getLlContent());
            showShareFragment();
        });
        // The empty view's first text acts as a retry and reloads from the server.
        wxQuickEmptyView.getWxFirstTextView().setOnClickListener(view -> onRefresh());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The make-it-yourself hint is visible only on the editable page 0; with two
                // pages, positions 0 and 1 cover every case.
                if (position == 0) {
                    tvMakeBySelf.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    tvMakeBySelf.setVisibility(View.INVISIBLE);
                }
                // The copy view and the background follow the newly selected page, keeping save
                // and share in step with what the user sees.
                if (mViewPager != null && mViewQrCodeCopy != null && mQrCodeAdapter != null) {
                    mViewQrCodeCopy.setData(getCurrentData());
                    if (getCurrentData() != null) {
                        //设置背景
                        showBgImage(getCurrentData());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * A remote URL takes precedence over a local path, and a local file is shown only if it
     * exists; when neither applies, ivBg keeps its previous image.
     */
    private void showBgImage(QrCodeGalleryModel qrCodeGalleryModel) {
        if (qrCodeGalleryModel != null) {
            if (!TextUtils.isEmpty(qrCodeGalleryModel.getImageUrl())) {
                //显示网络图片
                GlideHelps.showImage(qrCodeGalleryModel.getImageUrl(), ivBg);
            } else if (!TextUtils.isEmpty(qrCodeGalleryModel.getLocalFilePath())) {
                //显示本地图片
                File file = new File(qrCodeGalleryModel.getLocalFilePath());
                if (file.exists()) {
                    GlideHelps.showLocalImage(file, ivBg);
                }
            }
        }
    }

    /**
     * Reads the adapter list at the pager's current index; it returns null only when the pager or
     * adapter is missing, not when the list lacks that index.
     */
    private QrCodeGalleryModel getCurrentData() {
        if (mViewPager != null && mQrCodeAdapter != null) {
            return mQrCodeAdapter.getmImg().get(mViewPager.getCurrentItem());
        }
        return null;
    }


    @Override
    public MyQrCodePresenter createPresenter() {
        return new MyQrCodePresenter();
    }

    @Override
    public void onRefresh() {
        // The presenter answers through setData, which either fills the pager or shows the empty
        // view.
        super.onRefresh();
        getPresenter().getData();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data != null) {
            mImagesModel = (QrImagesModel) data;
            List<ImgListBean> img_list = mImagesModel.getImg_list();
            if (Pub.isListExists(img_list) && Pub.getListSize(img_list) >= 2) {
                String qrCode;
                // The slot read here must match the one EditWordActivity writes to for the same
                // isCircleQrCode value.
                if (isCircleQrCode()) {
                    //获取本地学圈的学圈二维码
                    qrCode = Config.getLearnCircleQrCode();
                } else {
                    qrCode = Config.getQrCode();
                }
                if (!TextUtils.isEmpty(qrCode)) {
                    mLocalGalleryModel = new Gson().fromJson(qrCode, QrCodeGalleryModel.class);
                }
                List<QrCodeGalleryModel> data1 = new ArrayList<>();
                getPresenter().getLocalQrCode();
                // Images beyond the second are ignored.
                for (int i = 0; i < 2; i++) {
                    QrCodeGalleryModel model = new QrCodeGalleryModel();
                    if (i == 0 && mLocalGalleryModel != null && Config.getUser() != null && TextUtils.equals(mLocalGalleryModel.getCustomer_id(), Config.getUser().getCustomer_id())) {
                        //使用本地数据
                        mLocalGalleryModel.setNickname(Config.getUser().getNickname());
                        model = mLocalGalleryModel;
                    } else {
                        model.setImageUrl(img_list.get(i).getUrl());
                        if (Config.getUser() != null) {
                            model.setNickname(Config.getUser().getNickname());
                        }
                    }
                    //设置二维码图片
                    if (Config.getUser() != null) {
                        // The QR link is set only when a user is logged in; an empty customer id
                        // is passed as "".
                        model.setQrCodeUrl(getQrCodeUrl((Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getCustomer_id())) ? Config.getUser().getCustomer_id() : ""));
                    }
                    model.setCircleName(getCircleName());
                    model.setCircleQrCode(isCircleQrCode());
                    data1.add(model);
                }
                mQrCodeAdapter.setData(data1);
                //设置背景
                showBgImage(data1.get(0));
                mViewQrCodeCopy.setData(data1.get(0));
                mQrCodeAdapter.notifyDataSetChanged();
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Appends the customer id to a fixed invite address; an empty id leaves the parameter empty.
     */
    public String getQrCodeUrl(String customerId) {
        return "https://university.example/recommend-index?expand_customer_id=" + customerId;
    }

    /**
     * The background, content and copy frame are shown together, and the empty view takes the
     * opposite state.
     */
    private void showEmptyView(boolean isShowEmptyView) {
        ivBg.setVisibility(isShowEmptyView ? View.GONE : View.VISIBLE);
        llContent.setVisibility(isShowEmptyView ? View.GONE : View.VISIBLE);
        wxQuickEmptyView.setVisibility(isShowEmptyView ? View.VISIBLE : View.GONE);
        flQrCodeCopy.setVisibility(!isShowEmptyView ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false in this class; because it is public and non-final, a subclass can switch
     * storage to the circle slot.
     */
    public boolean isCircleQrCode() {
        return false;
    }

    public String getCircleName() {
        return "";
    }

    /**
     * Scales pages by their distance from the centre. For example, at position ±0.5, count = 0.5
     * and scale = 0.85 + 0.15 × 0.5 = 0.925, with a 1.85-pixel shift toward the centre. The
     * centred page (position 0) keeps scale 1 with no shift, and pages past position 1 stay at
     * 0.85.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MAX_SCALE = 1.0f; // 初始比例
        private static final float MIN_SCALE = 0.85f; // 最小比例

        @Override
        public void transformPage(View page, float position) {
            if (position <= 1) {
                float count = (1 - Math.abs(position));
                float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * count;
                page.setScaleX(scaleFactor);
                if (position > 0) {
                    // The translation is in raw pixels: pages on the right move left and pages on
                    // the left move right, by twice their scale.
                    page.setTranslationX(-MAX_SCALE * scaleFactor * 2);
                } else if (position < 0) {
                    page.setTranslationX(MAX_SCALE * scaleFactor * 2);
                }
                page.setScaleY(scaleFactor);
            } else {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }

}
