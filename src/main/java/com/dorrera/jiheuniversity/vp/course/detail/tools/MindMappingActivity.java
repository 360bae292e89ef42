/*
 * Zoomable image viewer for mind maps that adds a share action for the picture on screen. show
 * packs the image list, start position and course id into the Intent, and getParamsFromBundle
 * reads the course id back. share then builds a ShareModel from that id and the current image and
 * opens CourseShareDialogFragment with it.
 */
package com.dorrera.jiheuniversity.vp.course.detail.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialogFragment;

import java.util.ArrayList;

public class MindMappingActivity extends ZoomableActivity {

    private CourseShareDialogFragment mDialogFragment;
    private String courseId = "";

    public static void show(Context context, ArrayList<String> dataList, int position, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context,MindMappingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", dataList);
        bundle.putInt("position", position);
        // This key must match the one getParamsFromBundle reads.
        bundle.putString("course_id",courseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId = getParamsString("course_id");
    }

    @Override
    protected void init() {
        super.init();
        // Makes the inherited share icon visible, which exposes share to the user.
        shareIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void share() {
        ShareModel shareModel = new ShareModel();
        // The URL carries the course id, plus the customer id, which is empty when Config has no
        // user.
        shareModel.setShareUrl("https://university.example" + String.format("/pay/course?course_id=%s&expand_customer_id=%s", courseId, Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
        shareModel.setShowQrCod(true);
        // Shares the path at the current index, so the shared image follows the one being viewed.
        shareModel.setShowImage(mPaths.get(mIndex));
        shareModel.setMindMapping(true);
        mDialogFragment = CourseShareDialogFragment.newInstance(shareModel);
        showShareFragment();
    }

    private void showShareFragment() {
        // Guards against showing before share has created the fragment.
        if (mDialogFragment != null) {
            mDialogFragment.show(getSupportFragmentManager(), "ShareDialogFragment");
        }
    }
}
