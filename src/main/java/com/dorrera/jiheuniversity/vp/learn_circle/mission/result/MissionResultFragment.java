/*
 * Shows one check-in post of a task, with a header for the author, text, images or video, likes
 * and the parent circle, then a list of comments. The post arrives through setCustomerTaskDetail,
 * which stores it in circleDetali, and the click handlers read that field. Loading starts in
 * onRefresh through requestMethod, and a CIRCLE_DK_SUCCESS event with a true message reloads it. A
 * second presenter, likePresenter, sends likes and comments; it is attached in init and detached
 * in onDestroy. addViewComment is an empty hook that subclasses can override to update the screen
 * before the request goes out.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.video.VideoViewFragment;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.dialog.PunchCardShareFragment;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.AddClockInPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.LCDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.VideoModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxTextView;

public class MissionResultFragment
        extends WxListQuickFragment<HttpComment, MissionResultView, MissionResultPresenter>
        implements MissionResultView {

    /**
     * These fields are filled by MissionResultFragment_ViewBinding; the header fields declared
     * below are looked up by hand in execHeadView instead.
     */
    @BindView(R.id.user_name)
    protected TextView userName;
    @BindView(R.id.user_image)
    RatioCornerImageView userImage;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.edit)
    WxTextView edit;
    @BindView(R.id.like_image)
    ImageView likeImage;
    @BindView(R.id.like_count)
    TextView likeCount;

    FrameLayout videoLayout;
    RelativeLayout circleTaskLayout;
    protected RatioCornerImageView videoImage;
    protected RatioCornerImageView taskImage;
    ImageView playBtn;

    protected RecyclerView taskImagesRecycle;
    protected EasyAdapter mImagesAdapter;

    protected LikeAndCommentPresenter likePresenter;
    /**
     * Read from the "image_url" argument. When it and the task id are both present, init fetches
     * the task detail, and setMissionDetail copies this URL onto the mission as its back image.
     */
    private String backImageUrl;

    private String learnCircleTaskId;
    /**
     * The current post; it stays null until setCustomerTaskDetail runs, and the handlers check it
     * before use.
     */
    protected HttpCircleOfFriends circleDetali;
    TextView content;
    protected TextView taskArea;
    public TextView userNum;
    TextView commentAllNum;
    TextView zanNum;
    ViewGivePointHead viewGivePointHead;
    ViewTaskDetail taskContent;

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Load-more is turned off, so the comment list arrives whole with the post. The right icon
        // opens the share dialog in onRightMenuClick.
        return new BaseQuickControl.Builder()
                .setAppTitle("任务结果")
                .setSetViewInVisible(17)
                .setLoadEnable(false)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
                .setLayoutResId(R.layout.fragment_mission_result)
                .setItemResourceId(R.layout.fragment_mission_result_item)
                .setHeadViewId(R.layout.fragment_mission_result_head)
                ;
    }


    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learnCircleTaskId = getParamsString("learn_circle_task_id");
        backImageUrl = getParamsString("image_url");
    }


    @Override
    protected void init(View view) {
        super.init(view);
        likePresenter = new LikeAndCommentPresenter();
        likePresenter.attachView(this);
        if (Pub.isStringNotEmpty(backImageUrl) && Pub.isStringNotEmpty(learnCircleTaskId)) {
            getPresenter().getTaskDetail(getPresenter().getLearnId(), learnCircleTaskId);
        }
    }


    @Override
    protected void execHeadView() {
        super.execHeadView();
        content = domHeadView(R.id.content);
        taskContent = domHeadView(R.id.task_content);
        taskImagesRecycle = domHeadView(R.id.images);
        videoLayout = domHeadView(R.id.video_view);
        videoImage = domHeadView(R.id.video_image);
        playBtn = domHeadView(R.id.play_btn);
        taskImage = domHeadView(R.id.task_image);
        taskArea = domHeadView(R.id.task_area);
        userNum = domHeadView(R.id.user_num);
        circleTaskLayout = domHeadView(R.id.circle_task_layout);
        zanNum = domHeadView(R.id.zan_num);
        viewGivePointHead = domHeadView(R.id.view_give_point_head);
        commentAllNum = domHeadView(R.id.comment_all_num);

        circleTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleDetali != null) {
                    LCDetailActivity.show(getContext(), circleDetali.getLearn_id());
                }
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first video is played, and a missing or empty src stops here. The src
                // is prefixed with a fixed host and handed over as "video_url".
                if (circleDetali != null && Pub.isListExists(circleDetali.getVideo())) {
                    VideoModel videoModel = circleDetali.getVideo().get(0);
                    if (videoModel == null || !Pub.isStringNotEmpty(videoModel.getSrc())) {
                        return;
                    }
                    String speed = "http://img2019.media.example" + videoModel.getSrc();
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url", speed);
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), VideoViewFragment.class, bundle);
                }
            }
        });
        // Focus and nested scrolling are turned off so the image list inside the header does not
        // take scrolling or focus from the outer comment list.
        RecyclerViewUtils.initRecyclerView(taskImagesRecycle, getContext());
        taskImagesRecycle.setFocusable(false);
        taskImagesRecycle.setNestedScrollingEnabled(false);
        initImagesAdapter();
        taskImagesRecycle.setAdapter(mImagesAdapter);
    }

    /**
     * Each item is an image URL string, shown in one task_image view.
     */
    private void initImagesAdapter() {
        mImagesAdapter = new EasyAdapter<String, ViewHolder>(getContext(), R.layout.fragment_mission_result_head_item) {
            @Override
            public void convert(ViewHolder holder, String processModels, int position) {
                GlideHelps.showImage(processModels, (ImageView) holder.getView(R.id.task_image));
            }
        };
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestMethod();
    }

    /**
     * Subclasses can override this to load the post through another presenter call.
     */
    protected void requestMethod() {
        getPresenter().getCustomerTaskDetail();
    }


    @OnClick({R.id.edit, R.id.comment_layout, R.id.iv_like_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                editTask();
                break;
            case R.id.comment_layout:
                if (circleDetali != null) {
                    CommentKeyBoardFragment dialogFragment = CommentKeyBoardFragment.getInstance("你的评论是对他人最好的鼓励");
                    dialogFragment.show(getFragmentManager(), "EditWordCommentFragment");
                    // The comment goes to addViewComment before the request is sent, so a subclass
                    // can show it at once. Type "4" and the post's task_idea_id identify what is
                    // being commented on.
                    dialogFragment.setOnFinishListener(input -> {
                        HttpCommentModel commentModel = new HttpCommentModel();
                        commentModel.setType("4");
                        commentModel.setDynamics_id(circleDetali.getTask_idea_id());
                        commentModel.setLearn_id(getPresenter().getLearnId());
                        commentModel.setContents(input);
                        addViewComment(commentModel);
                        likePresenter.addComment(commentModel);
                    });
                }
                break;
            case R.id.iv_like_layout:
                if (circleDetali != null) {
                    HttpCommentModel commentModel = new HttpCommentModel();
                    commentModel.setLearn_id(circleDetali.getLearn_id());
                    commentModel.setDynamics_id(circleDetali.getTask_idea_id());
                    // The action follows the current like state: "1" when the post is already
                    // liked and "0" otherwise. The like state is not changed locally here.
                    commentModel.setAction(BoolEnum.isTrue(circleDetali.getIs_like()) ? "1" : "0");
                    commentModel.setType("4");
                    addViewComment(commentModel);
                    likePresenter.setLikeDynamics(commentModel);
                }
                break;
        }
    }

    /**
     * Empty here; subclasses override it to update their views before the like or comment request
     * goes out.
     */
    protected void addViewComment(HttpCommentModel commentModel) {

    }


    protected void editTask() {
        if (circleDetali != null) {
            AddClockInPresenter.showEidtPunchCard(getContext(), circleDetali.getTask_title(), circleDetali.getTask_idea_id(), circleDetali.getLearn_id());
        }

    }

    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        if (circleDetali == null) {
            return;
        }
        ShareDialogFragment.getInstance(String.format("%s的打卡内容", circleDetali.getNickname()), "点击查看内容详情", circleDetali.getImage(), String.format("/study-circle/join-circle/task-detail/checkin-detail?task_idea_id=%s&expand_customer_id=%s", circleDetali.getTask_idea_id(), Config.getCustomerId())).show(getFragmentManager(), "MissionResultFragment");
    }


    @Override
    public MissionResultPresenter createPresenter() {
        return new MissionResultPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, final HttpComment baseModel, int position) {
        final ImageView userHead = baseViewHolder.getView(R.id.user_head);
        GlideHelps.showImageRadiusHold(baseModel.getAvatar(), userHead, R.drawable.pic_defa2ult_chart_xxh, 3);
        TextView userName = baseViewHolder.getView(R.id.user_name);
        userName.setText(Pub.isStringNotEmpty(baseModel.getNickname()) ? baseModel.getNickname() : "");
        TextView timer = baseViewHolder.getView(R.id.comment_timer);
        timer.setText(baseModel.getCreated_at());

        WxTextView commentArea = baseViewHolder.getView(R.id.comment_area);
        commentArea.setCommentArea(baseModel.getPname(), baseModel.getContents());
        baseViewHolder.getView(R.id.comment_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentKeyBoardFragment dialogFragment = CommentKeyBoardFragment.getInstance(Pub.isStringNotEmpty(baseModel.getNickname()) ? baseModel.getNickname() : "");
                dialogFragment.show(getFragmentManager(), "MissionResultFragment");
                dialogFragment.setOnFinishListener(input -> {
                    HttpCommentModel commentModel = new HttpCommentModel();
                    commentModel.setType("4");
                    commentModel.setDynamics_id(circleDetali.getTask_idea_id());
                    commentModel.setLearn_id(circleDetali.getLearn_id());
                    commentModel.setContents(input);
                    commentModel.setPid(baseModel.getCustomer_id());
                    addViewComment(commentModel);
                    likePresenter.addComment(commentModel);
                });
            }
        });
    }

    @Override
    public void setCustomerTaskDetail(HttpCircleOfFriends circleDetali) {
        this.circleDetali = circleDetali;
        if (circleDetali == null) {
            return;
        }
        GlideHelps.showUserHeaderImage(circleDetali.getAvatar(), userImage);
        userName.setText(circleDetali.getFullname());
        timer.setText(circleDetali.getCreated_at());
        edit.setVisibility(BoolEnum.isTrue(circleDetali.getCan_edit()) ? View.VISIBLE : View.GONE);
        likeImage.setSelected(BoolEnum.isTrue(circleDetali.getIs_like()));
        likeCount.setText(Pub.getListSize(circleDetali.getLike_list()) + "");
        content.setVisibility(Pub.isStringNotEmpty(circleDetali.getContent()) ? View.VISIBLE : View.GONE);
        content.setText(circleDetali.getContent());
        videoLayout.setVisibility(Pub.isListExists(circleDetali.getVideo()) ? View.VISIBLE : View.GONE);
        setImagesView(circleDetali);

        taskArea.setText(circleDetali.getTitle());
        userNum.setText(String.format("成员%s", circleDetali.getLearn_customer_count()));

        zanNum.setText(String.format("%s人点赞", Pub.getListSize(circleDetali.getLike_list())));
        viewGivePointHead.setViewPointData(circleDetali.getLike_list());
        commentAllNum.setVisibility(Pub.isListExists(circleDetali.getComment_list()) ? View.VISIBLE : View.GONE);
        commentAllNum.setText(String.format("全部评论(%s)", Pub.getListSize(circleDetali.getComment_list())));

        // The comments go into the quick list all at once; since load-more is off, this is the
        // full set the response carries.
        setList(circleDetali.getComment_list());

    }

    /**
     * With a video, the cover comes from the first image when there is one, or else from the
     * video's first frame, and a src without "http" gets the fixed host prepended. For example,
     * one video and two images puts image 0 on videoImage and hides the image list, which shows
     * only when there are images and no video.
     */
    protected void setImagesView(HttpCircleOfFriends circleDetali) {
        if (Pub.isListExists(circleDetali.getVideo())) {
            VideoModel videoModel = circleDetali.getVideo().get(0);
            if (Pub.isListExists(circleDetali.getImageList())) {
                GlideHelps.showImage(circleDetali.getImageList().get(0), videoImage);
            } else if (videoModel != null && Pub.isStringNotEmpty(videoModel.getSrc())) {
                GlideHelps.showVideoFirstFrame(videoModel.getSrc().contains("http") ? videoModel.getSrc() : "http://img2019.media.example" + videoModel.getSrc(), videoImage);
            }
        }

        taskImagesRecycle.setVisibility(Pub.isListExists(circleDetali.getImageList()) && !Pub.isListExists(circleDetali.getVideo()) ? View.VISIBLE : View.GONE);
        mImagesAdapter.putList(circleDetali.getImageList());

        GlideHelps.showImage(circleDetali.getImage(), taskImage);
    }

    @Override
    public void setMissionDetail(HttpMission httpMission) {
        if (httpMission != null) {
            httpMission.setBackImage(backImageUrl);
            PunchCardShareFragment.newInstance(httpMission).show(getFragmentManager(), "PunchCardShareFragment");
        }
    }

    @Override
    public void event(int code, String msg) {
        super.event(code, msg);
        if (code == WxAction.CIRCLE_DK_SUCCESS) {
            if (BoolEnum.isTrue(msg)) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (likePresenter != null) {
            likePresenter.detachView(true);
        }
        super.onDestroy();
    }
}
