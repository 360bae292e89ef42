/*
 * Shows a paged list of shared viewpoints for one learning item and turns each row's broadcast
 * events into list actions. The fragment builds each row and sends delete, pin and edit actions
 * through ViewpointListPresenter, while likes and comments go through a separate
 * LikeAndCommentPresenter that it attaches in init() and detaches in onDestroy(). Row views report
 * clicks as an event code plus the row serialized as JSON, which event() parses back with Gson
 * before acting. A successful add or status change ends in onRefresh(), which reloads the list.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.AddPointActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.dorrera.jiheuniversity.vp.learn_circle.share.detail.ViewPointDetailFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;

public class ViewpointListFragment extends WxListQuickFragment<HttpCircleOfFriends, ViewpointListView, ViewpointListPresenter> implements ViewpointListView {

    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    /**
     * Second presenter bound to this same view, used only for likes and comments, so its lifetime
     * is tied to init() and onDestroy().
     */
    private LikeAndCommentPresenter likePresenter;


    /**
     * Returning true opts this fragment into event delivery, which is how the codes handled in
     * event() reach it.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recycleview_no_title_no_container_has_right_button)
                .setItemResourceId(R.layout.circle_friends_list_item);
    }

    @Override
    protected void init(View views) {
        super.init(views);
        // Created after super.init() so the presenter exists before any row event can use it.
        likePresenter = new LikeAndCommentPresenter();
        likePresenter.attachView(this);
        mRightIcon.setImageResource(R.drawable.ic_gxiang_gd_xh);
        // The add button shows only when no share_customer_id argument was given; any non-null
        // value, even an empty string, hides it.
        if (getPresenter().getShare_customer_id() == null) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewpointListPresenter createPresenter() {
        return new ViewpointListPresenter();
    }

    /**
     * Runs for every bound row, so the whole row view is set up again each time; the more icon is
     * hidden whenever share_customer_id is a non-empty string.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCircleOfFriends model, int position) {
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setView((BaseView) getMvpView());
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setPoint(true);
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setNotShowMoreIcon(Pub.isStringNotEmpty(getPresenter().getShare_customer_id()));
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setCircleOfFriendsData(model);
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setOnClickListener(v -> {
            // Opens the detail screen keyed by the row's idea_id and learn_id, both captured from
            // the row model.
            Bundle bundle = new Bundle();
            bundle.putString("idea_id", model.getIdea_id());
            bundle.putString("learn_id", model.getLearn_id());
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ViewPointDetailFragment.class, bundle);
        });
    }

    @Override
    public void event(int eventCode, String model) {
        super.event(eventCode, model);
        switch (eventCode) {
            case WxAction.ADD_SHARE_POINT_SUCCESS:
                onRefresh();
                break;
            case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK:
                // The event payload is the row as JSON; a null parse result skips the action.
                HttpCircleOfFriends idea = new Gson().fromJson(model, HttpCircleOfFriends.class);
                if (idea != null) {
                    // operate 1 asks for confirmation and then sends action "1"; operate 0 sends
                    // no prompt and sends "2" when the row is pinned, else "0", e.g. is_top true
                    // gives setIdeaStatus(id, "1", "2"). Any other operate value does nothing.
                    if (idea.getOperate() == 1) {
                        showDialog(new DialogModel("确认删除")
                                .setSureText("确认")
                                .setCancelText("取消")
                                .setSureClickListen((dialog, which) -> {
                                    getPresenter().setIdeaStatus(idea.getIdea_id(), "1", "1");
                                }));
                    } else if (idea.getOperate() == 0) {
                        getPresenter().setIdeaStatus(idea.getIdea_id(), "1", BoolEnum.isTrue(idea.getIs_top()) ? "2" : "0");
                    }
                }

                break;
            case WxAction.CIRCLE_FRIENDS_ADD_COMMENT:
                HttpCircleOfFriends mComment = new Gson().fromJson(model, HttpCircleOfFriends.class);
                if (mComment != null) {
                    HttpComment comment = mComment.getComment();
                    // An empty name is passed when the row has no comment or the comment's
                    // nickname is empty.
                    String name = "";
                    if (comment != null && Pub.isStringNotEmpty(comment.getNickname())) {
                        name = comment.getNickname();
                    }
                    CommentKeyBoardFragment dialog = CommentKeyBoardFragment.getInstance(name);
                    dialog.show(getFragmentManager(), "EditWordCommentFragment");
                    dialog.setOnFinishListener(content -> {
                        HttpCommentModel addCommentModel = new HttpCommentModel();
                        addCommentModel.setType("2");
                        addCommentModel.setDynamics_id(mComment.getIdea_id());
                        addCommentModel.setLearn_id(mComment.getLearn_id());
                        addCommentModel.setContents(content);
                        // A reply target is set only when the row carries a comment, and it uses
                        // the row's customer_id.
                        if (comment != null) {
                            addCommentModel.setPid(mComment.getCustomer_id());
                        }
                        likePresenter.addComment(addCommentModel);
                    });
                }
                break;
            case WxAction.ADD_LIKE_DYNAMIC: {
                HttpCircleOfFriends circleOfFriends = new Gson().fromJson(model, HttpCircleOfFriends.class);
                if (circleOfFriends != null) {
                    HttpCommentModel likeModel = new HttpCommentModel();
                    likeModel.setLearn_id(circleOfFriends.getLearn_id());
                    likeModel.setDynamics_id(circleOfFriends.getIdea_id());
                    // Action is "1" when the row's is_like is true and "0" otherwise, taken from
                    // the row state as it arrives in the event.
                    likeModel.setAction(BoolEnum.isTrue(circleOfFriends.getIs_like()) ? "1" : "0");
                    likeModel.setType("2");
                    likePresenter.setLikeDynamics(likeModel);
                }
            }
            break;
            case WxAction.EDIT_CIRCLE_OF_FRIENDS: {
                HttpCircleOfFriends circleOfFriends = new Gson().fromJson(model, HttpCircleOfFriends.class);
                if (circleOfFriends != null) {
                    // Passes the row's idea_id, so the add screen opens on an existing point.
                    AddPointActivity.newInstance(getContext(), circleOfFriends.getLearn_id(), circleOfFriends.getIdea_id());
                }
            }
        }
    }

    @OnClick(R.id.right_icon)
    void onClick(View view) {
        // An empty idea id makes the add screen start a new point for the current learn_id.
        AddPointActivity.newInstance(getContext(), getPresenter().getLearnId(), "");
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy() so the extra presenter holds no reference to this view
        // once it is gone; the null check covers init() never having run.
        if (likePresenter != null) {
            likePresenter.detachView(true);
        }
        super.onDestroy();
    }
}
