/*
 * Reuses the clock-in screen to post or edit a learning-circle idea, identified by an idea_id
 * extra. The idea_id is read together with the parent's extras, and on refresh the screen loads
 * that idea's details if the id is present. setTaskMessageDetail fills the text, video or image
 * grid from the loaded detail. The overridden request turns the selected images into one
 * comma-joined string and calls addIdea. On success the screen broadcasts the id and calls
 * OnLeftMenuClick.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.MediaDetail;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.raltevia.common.base.Pub;

import java.util.Arrays;
import java.util.List;

public class AddPointActivity extends AddClockInActivity
{
    private String ideaId;

    public static void newInstance(Context context, String learn_id, String idea_id)
    {
        Intent intent = new Intent(context, AddPointActivity.class);
        intent.putExtra("learn_id", learn_id );
        intent.putExtra("idea_id", idea_id );
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle()
    {
        super.getParamsFromBundle();
        // Empty or absent means nothing is loaded on refresh.
        ideaId = getParamsString("idea_id");
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        if (Pub.isStringNotEmpty(ideaId))
            getPresenter().getInfoDetail(ideaId);
    }

    @Override
    protected void requestMethod(HttpTaskDkModel postBody)
    {
        // The image list is collapsed into the single image string and then nulled, so the body
        // carries only the joined form.
        postBody.setType("1");
        postBody.setIdea_id(ideaId);
        postBody.setImage(getPresenter().getImageStr(postBody.getImages()));
        postBody.setImages(null);
        getPresenter().addIdea(postBody);
    }

    @Override
    public void setTaskMessageDetail(HttpCircleOfFriends HttpCircleOfFriends)
    {
        etText.setText(HttpCircleOfFriends.getContent());
        // When a video exists, its first image (if any) is used as the cover. Otherwise the
        // video's first frame is loaded, and a relative src gets a fixed host prefix. Either way
        // the src is stored as mVideoDetail's URL.
        if (Pub.isListExists(HttpCircleOfFriends.getVideo()))
        {
            VideoModel video = HttpCircleOfFriends.getVideo().get(0);
            if (Pub.isStringNotEmpty(HttpCircleOfFriends.getImage()))
            {
                // For an image string of "c1,c2", only "c1" is used as the cover.
                List<String> urls = Arrays.asList(HttpCircleOfFriends.getImage().split(","));
                if (mVideoDetail == null)
                    mVideoDetail = new MediaDetail();
                layout_image_add.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                mVideoDetail.setCover(urls.get(0));
                GlideHelps.showImage(urls.get(0), ivVideo);
            }
            else if (video != null && Pub.isStringNotEmpty(video.getSrc()))
            {
                layout_image_add.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                GlideHelps.showVideoFirstFrame(video.getSrc().contains("http") ? video.getSrc() : "http://media.example" + video.getSrc(), ivVideo);
            }
            if (video != null)
            {
                if (mVideoDetail == null)
                    mVideoDetail = new MediaDetail();
                mVideoDetail.setVideoURL(video.getSrc());
            }
        }
        else if (Pub.isStringNotEmpty(HttpCircleOfFriends.getImage()))
        {
            List<String> urls = Arrays.asList(HttpCircleOfFriends.getImage().split(","));
            List<ImageUploadBean> imageList = getPresenter().getSelectImageList(urls);
            // A blank add-slot bean is appended only while the grid is below its maximum. For
            // example, 3 images with a maximum of 9 gives 4 items, but a full grid gets no slot.
            if (Pub.getListSize(imageList) < mRecyclerViewImage.getMaxSelect())
            {
                imageList.add(new ImageUploadBean(2, ""));
            }
            mRecyclerViewImage.setImageList(imageList);
            mRecyclerViewImage.setNewData(mRecyclerViewImage.getImageList());
            layout_image_add.setVisibility(View.GONE);
            mRecyclerViewImage.setVisibility(View.VISIBLE);
        }
        // Posting is allowed if any one of text, video or images is present.
        tvRelease.setEnabled(Pub.isStringNotEmpty(HttpCircleOfFriends.getContent()) ||
                Pub.isListExists(HttpCircleOfFriends.getVideo()) ||
                Pub.isStringNotEmpty(HttpCircleOfFriends.getImage()));
    }

    @Override
    public void dkSuccess(String idea_id)
    {
        Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
        // The idea_id passed in here comes from addIdea and is always "N".
        notifyStringOnRefresh(WxAction.ADD_SHARE_POINT_SUCCESS, idea_id);
        OnLeftMenuClick();
    }
}
