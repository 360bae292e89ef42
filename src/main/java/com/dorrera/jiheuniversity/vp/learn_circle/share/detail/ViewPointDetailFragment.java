/*
 * Reuses the mission result detail screen to show one shared viewpoint. newInstance stores the
 * idea and learn ids as arguments, and requestMethod asks the presenter for the detail. The
 * overrides then fill the user and circle header, choose between the image grid and a video cover,
 * and open the edit screen or share dialog. They tag new comments with type "2" and the idea id.
 * The list reloads when a share-point success event arrives with a true message.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.detail;

import android.os.Bundle;
import android.view.View;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.AddPointActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.VideoModel;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

import java.util.Arrays;
import java.util.List;

public class ViewPointDetailFragment extends MissionResultFragment {

    /**
     * Stores both ids under the "idea_id" and "learn_id" keys in the fragment's argument bundle.
     */
    public static ViewPointDetailFragment newInstance(String ideaId, String learnId) {
        Bundle bundle = new Bundle();
        bundle.putString("idea_id", ideaId);
        bundle.putString("learn_id", learnId);
        ViewPointDetailFragment fragment = new ViewPointDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setAppTitle() {
        return "观点详情";
    }

    @Override
    protected void editTask() {
        // Opens the edit screen with the learn id and idea id of the loaded detail.
        AddPointActivity.newInstance(getContext(), circleDetali.getLearn_id(), circleDetali.getIdea_id());
    }

    @Override
    protected void onRightMenuClick(View v) {
        // Does nothing until the detail has loaded.
        if (circleDetali == null) return;
        // The share path carries the idea id and the current customer id as expand_customer_id.
        ShareDialogFragment.getInstance(String.format("%s的共享观点", circleDetali.getNickname()),
                "点击查看内容详情", circleDetali.getCircle_image(),
                String.format("/study-circle/join-circle/share/point-dtail?idea_id=%s&expand_customer_id=%s",
                        circleDetali.getIdea_id(),
                        Config.getCustomerId()))
                .show(getFragmentManager(), "ViewPointDetailFragment");
    }

    @Override
    protected void requestMethod() {
        getPresenter().getInfoDetail();
    }


    @Override
    public void setCustomerTaskDetail(HttpCircleOfFriends httpContext) {
        // The superclass fills its views first, then this override sets nickname, circle title and
        // member count; for example, a customer_num of 12 shows "成员12".
        super.setCustomerTaskDetail(httpContext);
        userName.setText(httpContext.getNickname());
        taskArea.setText(httpContext.getCircle_title());
        userNum.setText(String.format("成员%s", httpContext.getCustomer_num()));
    }

    @Override
    protected void setImagesView(HttpCircleOfFriends httpContext) {
        List<String> images = null;
        // The image field is a comma-separated string, so "a.jpg,b.jpg" becomes two entries. An
        // empty field leaves images null, and the grid is hidden.
        if (Pub.isStringNotEmpty(httpContext.getImage())) images = Arrays.asList(httpContext.getImage().split(","));
        // The image grid shows only when there are images and no video.
        taskImagesRecycle.setVisibility(Pub.isListExists(images) && !Pub.isListExists(httpContext.getVideo()) ? View.VISIBLE : View.GONE);
        mImagesAdapter.putList(images);

        // Only the first video is used. If images also exist, the first image becomes the cover.
        // Otherwise a frame is taken from the video source, with a host prefixed when the source
        // has no "http".
        if (Pub.isListExists(httpContext.getVideo())) {
            VideoModel video = httpContext.getVideo().get(0);
            if (Pub.isListExists(images)) {
                GlideHelps.showImage(images.get(0), videoImage);
            } else if (video != null && Pub.isStringNotEmpty(video.getSrc())) {
                GlideHelps.showVideoFirstFrame(video.getSrc().contains("http") ? video.getSrc() : "http://img2019.media.example" + video.getSrc(), videoImage);
            }
        }
        // The circle image is loaded in every case, whatever media the post has.
        GlideHelps.showImage(httpContext.getCircle_image(), taskImage);
    }

    @Override
    protected void addViewComment(HttpCommentModel commentModel) {
        super.addViewComment(commentModel);
        // These are set after the superclass call, so the comment is always sent as type "2"
        // against the idea id.
        commentModel.setType("2");
        commentModel.setDynamics_id(circleDetali.getIdea_id());
    }

    @Override
    public void event(int eventCode, String msg) {
        super.event(eventCode, msg);
        // Only a share-point success whose message reads as true reloads the detail.
        if (eventCode == WxAction.ADD_SHARE_POINT_SUCCESS && BoolEnum.isTrue(msg)) {
            onRefresh();
        }
    }
}
