/*
 * Share sheet for a course, built on ShareDialogFragment. Two factories fill the title,
 * description, image and link arguments; the longer one also sets a course id and whether a poster
 * option appears. The share targets always include chat and moments. Local saving is added when
 * the base class has a wallpaper view, and poster generation when that option is enabled. Choosing
 * the poster opens a half-screen web page for the course poster.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.os.Bundle;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class CourseShareDialog extends ShareDialogFragment {
    private boolean isShowQrCode;
    private String courseId;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // With the four-argument factory these keys are absent, so the flag reads false and the id
        // reads null, which hides the poster entry.
        isShowQrCode=getArguments().getBoolean("showQrCode");
        courseId=getArguments().getString("course_id");
    }

    public static CourseShareDialog getInstance(String title, String content, String imgUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", content);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("url", url);
        CourseShareDialog shareDialogFragment = new CourseShareDialog();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }
    public static CourseShareDialog getInstance(String title, String content, String imgUrl, String url,String courseId,boolean isShowQrCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", content);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("url", url);
        bundle.putString("course_id", courseId);
        bundle.putBoolean("showQrCode", isShowQrCode);
        CourseShareDialog shareDialogFragment = new CourseShareDialog();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> shareDatas = new ArrayList<>();
        shareDatas.add(new ShareBean("微信", R.drawable.share_ic_wechat2_xh, 0));
        shareDatas.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        // Local saving needs a view to capture, so it is offered only when the base class holds
        // one.
        if (mWallPaperView!=null)
            shareDatas.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
        if(isShowQrCode)
        {
            shareDatas.add(new ShareBean("生成海报", R.drawable.ic_share_haibao, 3));
        }
        return shareDatas;
    }


    /**
     * 生成海报
     */
    @Override
    public void generatePostersClick(ShareBean bean) {

        // With no course id there is no poster page to open, but the dialog still closes below.
        if(Pub.isStringNotEmpty(courseId)) {
            // The course id is substituted into the poster URL template, and the share title, text
            // and image from the base class are passed along.
            BaseX5WebViewActivity.showHalfUrlWithShare(getContext(), String.format(H5WebUrl.SINGLE_COURSE_POSTER,courseId), titleStr, contentStr, img,null);
        }
        dismiss();
    }
}
