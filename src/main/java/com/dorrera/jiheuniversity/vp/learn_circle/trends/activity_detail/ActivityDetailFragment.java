/*
 * Shows one official activity: a header with its title, time, content and like and comment counts,
 * and under it a list of shared ideas loaded by ActivityDetailPresenter. onRefresh reloads the
 * list through super and the header through getActivityDetail, which answers in setActivityDetail
 * and stores activityInfo. Likes and comments go through a second presenter,
 * LikeAndCommentPresenter, which is attached in init and detached in onDestroy. List rows raise
 * events that event() handles for delete or top, like, comment and edit, and a web-page close
 * event triggers a reload. Comment and history pages open as half-height web pages built from the
 * presenter's learnId and activityId.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.ViewTaskDetail;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;

public class ActivityDetailFragment extends WxListQuickFragment<HttpCircleOfFriends, ActivityDetailView, ActivityDetailPresenter> implements ActivityDetailView {
    /**
     * Header views below are looked up in execHeadView and are null until it runs.
     */
    TextView tvCircleTag;
    TextView tvCircleName;
    TextView tvCircleTime;
    TextView tvHistory;
    LinearLayout llComment;
    TextView commentCount;
    LinearLayout llLike;
    ImageView ivLike;
    TextView likeCount;
    TextView tvNew;
    TextView tvHot;
    ViewTaskDetail contents;
    /**
     * The last activity detail received. It is null until the first load and again after a null
     * load, and the like and share actions do nothing while it is null.
     */
    private HttpActivity activityInfo;

    /**
     * Bound to comment_layout; opens the same half-height comment page as the ll_comment header
     * click.
     */
    @OnClick(R.id.comment_layout)
    void onClick(View view) {
        BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/dynamic/activity-detail/comment?learn_id=%s&activity_id=%s", getPresenter().getLearnId(), getPresenter().getActivityId()));
    }


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The list uses circle_friends_list_item for rows and head_circle_trend as the header. The
        // right icon leads to onRightMenuClick, which opens the share dialog.
        return new BaseQuickControl.Builder()
                .setAppTitle("活动详情")
                .setSetViewInVisible(17)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
                .setLayoutResId(R.layout.fragment_activity_detail)
                .setItemResourceId(R.layout.circle_friends_list_item)
                .setHeadViewId(R.layout.head_circle_trend);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvCircleTag = domHeadView(R.id.tv_circle_tag);
        tvCircleName = domHeadView(R.id.tv_circle_name);
        tvCircleTime = domHeadView(R.id.tv_circle_time);
        tvHistory = domHeadView(R.id.tv_history);
        llComment = domHeadView(R.id.ll_comment);
        commentCount = domHeadView(R.id.tv_comment_count);
        llLike = domHeadView(R.id.ll_like);
        ivLike = domHeadView(R.id.iv_like);
        likeCount = domHeadView(R.id.tv_like_count);
        tvNew = domHeadView(R.id.tv_new);
        tvHot = domHeadView(R.id.tv_hot);
        contents = domHeadView(R.id.contents);

        // On this screen the tag is always shown, with fixed text.
        tvCircleTag.setVisibility(View.VISIBLE);
        tvCircleTag.setText("官方活动");
        // All five header controls share one listener that switches on the view id. A new
        // clickable header view needs both a registration here and a case in getListener.
        llLike.setOnClickListener(getListener());
        llComment.setOnClickListener(getListener());
        tvHot.setOnClickListener(getListener());
        tvNew.setOnClickListener(getListener());
        tvHistory.setOnClickListener(getListener());
    }

    /**
     * Each call returns a new listener instance, but the instances behave the same because they
     * switch only on the clicked view's id.
     */
    private View.OnClickListener getListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_comment:
                        BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/dynamic/activity-detail/comment?learn_id=%s&activity_id=%s", getPresenter().getLearnId(), getPresenter().getActivityId()));
                        break;
                    case R.id.ll_like:
                        // Likes are ignored until the activity detail has loaded. The action is
                        // "1" when the activity is currently liked and "0" otherwise, and the type
                        // is "5", while list rows use "1".
                        if (activityInfo != null) {
                            HttpCommentModel httpCommentModel = new HttpCommentModel();
                            httpCommentModel.setLearn_id(activityInfo.getLearn_id());
                            httpCommentModel.setDynamics_id(activityInfo.getActivity_id());
                            httpCommentModel.setAction(BoolEnum.isTrue(activityInfo.getIs_like()) ? "1" : "0");
                            httpCommentModel.setType("5");
                            likePresenter.setLikeDynamics(httpCommentModel);
                        }
                        break;
                    case R.id.tv_history:
                        BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/activity?learn_id=%s", getPresenter().getLearnId()));
                        break;
                    // The hot and new tabs swap font size (18 for the selected tab, 14 for the
                    // other) and color. setSort then stores the sort and calls onRefresh on this
                    // view. The presenter starts with sort "1", the same value tv_hot sets.
                    case R.id.tv_hot:
                        tvNew.setTextSize(14);
                        tvHot.setTextSize(18);
                        tvHot.setTextColor(Pub.FONT_COLOR_BLACK);
                        tvNew.setTextColor(Pub.FONT_COLOR_GRAY1);
                        getPresenter().setSort("1");
                        break;
                    case R.id.tv_new:
                        tvHot.setTextSize(14);
                        tvNew.setTextSize(18);
                        tvNew.setTextColor(Pub.FONT_COLOR_BLACK);
                        tvHot.setTextColor(Pub.FONT_COLOR_GRAY1);
                        getPresenter().setSort("0");
                        break;
                }
            }
        };
    }


    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        HttpCircleInfo circleInfo = Config.getCircleInfo();
        // Sharing needs both the loaded activity and the circle info cached in Config; if either
        // is missing, no dialog appears. The shared path also carries Config's customer id as
        // expand_customer_id.
        if (activityInfo == null || circleInfo == null) return;

        ShareDialogFragment.getInstance(circleInfo.getTitle(), activityInfo.getTitle(), circleInfo.getImage(),
                String.format("/study-circle/dynamic/activity-detail?activity_id=%s&learn_id=%s&expand_customer_id=%s",
                        activityInfo.getActivity_id(), activityInfo.getLearn_id(), Config.getCustomerId()))
                .show(getFragmentManager(), "ActivityDetailFragment");


    }

    private LikeAndCommentPresenter likePresenter;

    @Override
    protected void init(View view) {
        super.init(view);
        // Likes and comments use this separate presenter with the fragment as its view, so its
        // callbacks reach this fragment as well.
        likePresenter = new LikeAndCommentPresenter();
        likePresenter.attachView(this);
    }

    @Override
    public void onRefresh() {
        // super reloads the list page, and the detail request then reloads the header. The two
        // requests are independent of each other.
        super.onRefresh();
        getPresenter().getActivityDetail();
    }

    @Override
    public ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, HttpCircleOfFriends itemBean, int position) {
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setView(getMvpView());
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setActivity(true);
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setCircleOfFriendsData(itemBean);
    }

    @Override
    public void setActivityDetail(HttpActivity data) {
        activityInfo = data;
        if (activityInfo == null) return;
        tvCircleName.setText(activityInfo.getTitle());
        tvCircleTime.setText(activityInfo.getCreated_at());
        contents.setTextSize(14f);
        contents.setContentData(activityInfo.getContents());
        commentCount.setText(activityInfo.getComment_num());
        likeCount.setText(activityInfo.getLike_num());
        // The like icon's selected state follows is_like, the same flag the ll_like case reads to
        // choose the action.
        ivLike.setSelected(BoolEnum.isTrue(activityInfo.getIs_like()));
    }

    @Override
    public void event(int eventType, String value) {
        super.event(eventType, value);
        switch (eventType) {
            case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK:
                HttpCircleOfFriends circleOfFriends = new Gson().fromJson(value, HttpCircleOfFriends.class);
                if (circleOfFriends != null) {
                    // When operate is 1, the user confirms first and then setIdeaStatus(ideaId,
                    // "0", "1") is sent. When operate is 0 there is no dialog, and the action is
                    // "2" if is_top is true, else "0": for example, a topped row sends "2". Any
                    // other operate value does nothing.
                    if (circleOfFriends.getOperate() == 1) {
                        showDialog(new DialogModel("确认删除")
                                .setSureText("确认")
                                .setCancelText("取消")
                                .setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getPresenter().setIdeaStatus(circleOfFriends.getIdea_id(), "0", "1");

                                    }
                                }));
                    } else if (circleOfFriends.getOperate() == 0) {
                        getPresenter().setIdeaStatus(circleOfFriends.getIdea_id(), "0", BoolEnum.isTrue(circleOfFriends.getIs_top()) ? "2" : "0");
                    }
                }
                break;
            case WxAction.ADD_LIKE_DYNAMIC:
                HttpCircleOfFriends itemData = new Gson().fromJson(value, HttpCircleOfFriends.class);
                if (itemData != null) {
                    HttpCommentModel httpCommentModel = new HttpCommentModel();
                    httpCommentModel.setLearn_id(itemData.getLearn_id());
                    httpCommentModel.setDynamics_id(itemData.getIdea_id());
                    // Uses the same action rule as the header like, but sends the row's idea_id as
                    // dynamics_id and type "1".
                    httpCommentModel.setAction(BoolEnum.isTrue(itemData.getIs_like()) ? "1" : "0");
                    httpCommentModel.setType("1");
                    likePresenter.setLikeDynamics(httpCommentModel);
                }
                break;
            case WxAction.CIRCLE_FRIENDS_ADD_COMMENT:
                HttpCircleOfFriends commentBean = new Gson().fromJson(value, HttpCircleOfFriends.class);
                if (commentBean != null) {
                    HttpComment comment = commentBean.getComment();
                    // The keyboard hint is the nickname from the row's comment when it is
                    // non-empty, and an empty string otherwise.
                    final CommentKeyBoardFragment commentKeyBoardFragment = CommentKeyBoardFragment.getInstance(comment != null && Pub.isStringNotEmpty(comment.getNickname()) ? comment.getNickname() : "");
                    commentKeyBoardFragment.show(getFragmentManager(), "EditWordCommentFragment");
                    commentKeyBoardFragment.setOnFinishListener(content -> {
                        if (commentBean != null) {
                            HttpCommentModel httpCommentModel = new HttpCommentModel();
                            httpCommentModel.setType("1");
                            httpCommentModel.setDynamics_id(commentBean.getIdea_id());
                            httpCommentModel.setLearn_id(commentBean.getLearn_id());
                            httpCommentModel.setContents(content);
                            // A pid is sent only when the row carries a comment, and its value is
                            // the row's customer_id.
                            if (comment != null) {
                                httpCommentModel.setPid(commentBean.getCustomer_id());
                            }
                            likePresenter.addComment(httpCommentModel);
                        }
                    });

                }
                break;
            case WxAction.EDIT_CIRCLE_OF_FRIENDS:
                HttpCircleOfFriends detail = new Gson().fromJson(value, HttpCircleOfFriends.class);
                if (detail != null) {
                    // Opens the same comment page as the header, with the row's idea_id appended.
                    BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/dynamic/activity-detail/comment?learn_id=%s&activity_id=%s&idea_id=%s", getPresenter().getLearnId(), getPresenter().getActivityId(), detail.getIdea_id()));
                }
                break;
            case WxAction.WEB_TO_APP_REFRESH:
                // Reload only when the closed page was this activity's comment page
                if (Pub.isStringNotEmpty(value) && value.contains("/study-circle/dynamic/activity-detail/comment")) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // likePresenter is detached before super.onDestroy. The null check covers a destroy that
        // happens before init.
        if (likePresenter != null)
            likePresenter.detachView(true);
        super.onDestroy();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
