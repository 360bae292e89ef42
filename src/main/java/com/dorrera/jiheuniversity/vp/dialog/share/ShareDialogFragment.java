/*
 * Bottom share sheet. Its factories pack title, desc, imgUrl, url and show_image into the
 * arguments, and onCreateDialog copies them into fields. onCreateView lays the entries out as a
 * one-row grid and dispatches taps by entry id: 0 and 1 share to WeChat friends and moments, 2
 * saves mWallPaperView to the gallery after a storage-permission step, and 3 goes to
 * generatePostersClick. share() sends a bitmap of mWallPaperView when showImage is set; otherwise
 * it builds a link share with fallback title, text and image. Subclasses change behavior through
 * getDialogLayoutId, getShareDataList, initRecycleView, setLocalSave and generatePostersClick.
 * setWallPaperView must be called before the view is created for the save entry and the image
 * share to work.
 */
package com.dorrera.jiheuniversity.vp.dialog.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.SaveUtils;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.vp.common.ShareUtils;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.raltevia.youmensharelibrary.share.ShareBody;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment {
    private String TAG = getClass().getSimpleName();
    protected ShareAdapter shareAdapter;
    protected RecyclerView recyclerView;

    /**
     * View rendered to a bitmap for image sharing and saving. While it is null there is no save
     * entry, and image sharing does nothing.
     */
    protected View mWallPaperView;
    /**
     * Read from "show_image". When true, share() ignores title, text and URL and sends the
     * wallpaper bitmap instead.
     */
    protected boolean showImage;

    /**
     * These empty defaults are replaced in getParamsFromBundle. Bundle.getString returns null for
     * missing keys, so they can become null there.
     */
    protected String contentStr = "";
    protected String titleStr = "";
    protected String url = "";
    protected String img = "";

    /**
     * Called only from the link-share path's onResult. The bitmap share does not notify it.
     */
    protected ShareListener mShareListener;

    protected View dialogLayout;

    protected UmengWrapper umengWrapper;

    public ShareListener getShareListener() {
        return mShareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    public interface ShareListener {
        void shareResult(SHARE_MEDIA share_media);
    }

    public static ShareDialogFragment getMyQrCodeShare(Context context) {
        if (Config.getUser() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title",  context.getString(R.string.app_name));
        bundle.putString("desc", "我是" + Config.getUser().getNickname() + "  正在示例学堂 学习  长按识别二维码一起来学习");
        bundle.putString("imgUrl", "");
        bundle.putString("url", "?expand_customer_id=" + Config.getUser().getCustomer_id());
        bundle.putBoolean("show_image", true);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets no show_image key, so showImage reads as false and sharing uses the link path.
     */
    public static ShareDialogFragment getInstance(String title, String desc, String imgUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("url", url);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because share() depends on it.
        umengWrapper = UmengWrapper.newInstance(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // Kept in a field so wxBitmapShare can hide the sheet while the share is starting.
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        // Runs while the dialog is built, so the fields are filled before any grid tap can read
        // them.
        getParamsFromBundle();
        return dialog;
    }

    protected void setWindowAttributes(Dialog dialog) {
        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A tap outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up through the dialog because the content view belongs to the dialog. Layouts
        // without recycle_view simply get no grid.
        recyclerView = getDialog().findViewById(R.id.recycle_view);
        if (recyclerView != null) {
            // The column count equals the number of entries, so every entry fits in one row; three
            // entries give three columns. GridLayoutManager rejects a span count below 1, so
            // getShareDataList must return at least one entry.
            initRecycleView(Pub.getListSize(getShareDataList()));
            shareAdapter = new ShareAdapter(R.layout.item_dialog_share);
            recyclerView.setAdapter(shareAdapter);
            // The list is rebuilt here rather than reused, so an override should return the same
            // entries on each call to match the column count.
            shareAdapter.setNewData(getShareDataList());
            shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    ShareBean listItem = shareAdapter.getItem(position);
                    if (listItem == null) {
                        return;
                    }
                    switch (listItem.getId()) {
                        case 0: {
                            // Without a network the tap is ignored and the sheet stays open.
                            if (!NetWorkUtils.isNetworkConnected())
                                return;

                            share(titleStr, contentStr, url, img, SHARE_MEDIA.WEIXIN);
                            break;
                        }
                        case 1: {
                            if (!NetWorkUtils.isNetworkConnected())
                                return;

                            share(titleStr, contentStr, url, img, SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        }
                        case 2: {
                            // This hook runs on every save tap, even when there is no view to
                            // save.
                            setLocalSave();
                            if (mWallPaperView != null) {
                                BaseActivity activity = (BaseActivity) getActivity();
                                if (activity != null) {
                                    // With the permission already granted, checkPermission is
                                    // called directly. Otherwise an explanation dialog comes
                                    // first, and the request is made only when the user confirms.
                                    if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.SDCARD_PERMISSION)) {
                                        activity.checkPermission(new CheckPermListener() {
                                            @Override
                                            public void superPermission() {
                                                // dismiss below runs as soon as the request has
                                                // started, so this callback checks that the fragment
                                                // still has a context.
                                                if (getContext() != null) {
                                                    saveImage(getContext());
                                                }
                                            }
                                        }, "示例学堂需要您的存储卡授权", EasyPermissions.SDCARD_PERMISSION);
                                    } else {
                                        DialogUtils.showDialog(getContext(), new DialogModel("保存图片需要获取您的存储卡权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activity.checkPermission(new CheckPermListener() {
                                                    @Override
                                                    public void superPermission() {
                                                        // Uses the captured activity rather than
                                                        // getContext(), which can be null once the sheet is
                                                        // dismissed.
                                                        saveImage(activity);
                                                    }
                                                }, "示例学堂需要您的存储卡授权", EasyPermissions.SDCARD_PERMISSION);
                                            }
                                        }));

                                    }
                                }
                            }
                            // The sheet closes on every save tap, whether or not saving can
                            // happen.
                            dismiss();
                            break;
                        }
                        case 3: {
                            // The default list never has id 3; subclasses that add such an entry
                            // handle it through generatePostersClick.
                            generatePostersClick(listItem);
                            break;
                        }

                    }

                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Empty hook that subclasses can override to run when the save entry is tapped.
     */
    protected void setLocalSave() {

    }

    /**
     * Shows the confirmation toast only when SaveUtils reports success; a failure is silent.
     */
    protected void saveImage(Context context) {
        if (SaveUtils.saveViewImage(context, mWallPaperView)) {
            Toast.makeText(context, "已保存至相册", Toast.LENGTH_SHORT).show();
        }
    }

    protected void initRecycleView(int size) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), size));
    }

    protected List<ShareBean> getShareDataList() {
        List<ShareBean> list = new ArrayList<>();
        list.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        list.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        if (mWallPaperView != null) {
            list.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return list;
    }

    /**
     * Falls back to the app logo and returns null when the fragment has no context.
     */
    protected UMImage getDefaultImage() {
        if (getContext() == null || getResources() == null) {
            return null;
        }
        return new UMImage(getContext(), BitmapFactory.decodeResource(this.getResources(), R.mipmap.jihe_u_logo));
    }

    /**
     * In the image path, a null mWallPaperView means nothing is shared and the sheet stays open.
     * The link path fills missing text, resolves the image, shares through umengWrapper and then
     * dismisses.
     */
    protected void share(String title, String content, String targetUrl, String imageUrl, SHARE_MEDIA shareMedia) {
        if (showImage) {
            if (mWallPaperView != null) {
                wxBitmapShare(shareMedia, mWallPaperView);
            }
        } else {
            if (Pub.isStringEmpty(title)) {
                title = getString(R.string.app_name);
            }
            if (Pub.isStringEmpty(content)) {
                content = "喜欢的，" + getString(R.string.app_name) + "在一起";
            }
            UMImage umImage = null;
            if (Pub.isStringEmpty(imageUrl)) {
                umImage = getDefaultImage();
            } else {
                // The resolved image URL is also written back to the img field.
                img = ShareUtils.getImageUrl(imageUrl);
                umImage = new UMImage(getContext(), img);
            }
            // relative paths are resolved against the site host
            if (Pub.isStringExists(targetUrl) && !targetUrl.startsWith("http")) {
                targetUrl = String.format("%s%s", "https://university.example", targetUrl);
            }

            ShareBody.Builder b = new ShareBody.Builder()
                .sharePlatform(shareMedia)
                .title(title)
                .text(content)
                .targetUrl(targetUrl)
                .image(umImage)
                .shareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Forwards the finished platform to the caller's listener, if one is set.
                        if (mShareListener != null) {
                            mShareListener.shareResult(share_media);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            umengWrapper.share(getActivity(), b.build());
            dismiss();
        }

    }

    /**
     * Renders the view to one bitmap and uses it both as the image and as its scaled thumbnail.
     * The context must be an Activity for the ShareAction cast. The sheet is hidden at once and
     * dismissed 1200 ms later through a runnable posted on the shared view.
     * dismissAllowingStateLoss avoids the state-loss check, and any exception from it is
     * swallowed.
     */
    public void wxBitmapShare(SHARE_MEDIA shareMedia, View view) {
        //初始化分享对象
        Bitmap bitmap = ScannerUtils.loadBitmapFromView(view);
        UMImage umImage = new UMImage(getContext(), bitmap);
        UMImage umImageThumb = new UMImage(getContext(), bitmap);
        umImageThumb.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.setThumb(umImageThumb);

        new ShareAction((Activity) getContext())
            .setPlatform(shareMedia)//传入平台
            .withMedia(umImage)
            .setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            })
            .share();

        dialogLayout.setVisibility(View.INVISIBLE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {

                }
            }
        }, 1200);
    }

    /**
     * Missing string keys become null, and a missing show_image becomes false.
     */
    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            titleStr = getArguments().getString("title");
            contentStr = getArguments().getString("desc");
            img = getArguments().getString("imgUrl");
            url = getArguments().getString("url");
            showImage = getArguments().getBoolean("show_image");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before the view is created, because the entry list and image sharing both
     * read this field.
     */
    public void setWallPaperView(View wallPaperView) {
        this.mWallPaperView = wallPaperView;
    }

    /**
     * Empty hook for entries with id 3; subclasses override it to act on the tapped entry.
     */
    public void generatePostersClick(ShareBean listItem) {
    }


    /**
     * Overridable layout. The grid is built only if the layout contains recycle_view.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_layout_share_dialog;
    }

}
