/*
 * Builds a share dialog for a live course and offers a custom set of share targets. The factory
 * returns null when no user is logged in. Otherwise it stores show_image as true, isShowImage from
 * isColumn, a null model, and courseName under the "image_url" key. The overridden list always has
 * the two WeChat entries, plus a save-poster entry with id 2 when mWallPaperView is set.
 */
package com.dorrera.jiheuniversity.vp.dialog.share;

import android.content.Context;
import android.os.Bundle;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CourseCertificateDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseShareDialogFragment extends CourseCertificateDialogFragment {


    public static LiveCourseShareDialogFragment getCourseCertificate(
        Context context, String courseName, boolean isColumn) {


        if (Config.getUser() == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_image", true);
        bundle.putBoolean("isShowImage", isColumn);
        bundle.putSerializable("model", null);
        bundle.putString("image_url", courseName);
        LiveCourseShareDialogFragment fragment = new LiveCourseShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;


    }

    /**
     * The list is rebuilt on every call, so the save entry appears only if mWallPaperView was set
     * before the dialog reads this list.
     */
    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> list = new ArrayList<>();
        list.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        list.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        if (mWallPaperView != null) {
            list.add(new ShareBean("保存海报", R.drawable.share_ic_baocunbdi_xh, 2));
        }
        return list;
    }
}
