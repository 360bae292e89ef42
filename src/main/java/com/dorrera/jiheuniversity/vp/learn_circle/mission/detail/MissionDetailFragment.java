/*
 * Shows one learning-circle task: a header with its image, title, creation time, linked courses
 * and content, and below it a list of members' clock-in posts. A refresh asks
 * MissionDetailPresenter for the task, and the presenter answers through setMissionDetail and
 * setFinishNum. Rows are drawn by doConvert through CircleOfFriendsView. Row actions arrive as
 * JSON in event and go to the main presenter for delete and pin, or to a separate
 * LikeAndCommentPresenter2 for likes and comments. That presenter's success callbacks patch the
 * adapter's data in place. mMission is null until a task is set, and the click handlers return
 * early while it is null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.detail;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.comment.HttpAllLike;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.AddClockInPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter2;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentView;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.ViewTaskDetail;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxButton;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailFragment extends WxListQuickFragment<HttpCircleOfFriends, MissionDetailView, MissionDetailPresenter> implements MissionDetailView, LikeAndCommentView {
	@BindView(R.id.wx_button)
	WxButton mWxButton;
	@BindView(R.id.punch_card_record)
	TextView punchCardRecord;
	private LikeAndCommentPresenter2 likePresenter;
	/**
	 * Holds the latest task from setMissionDetail. It stays null before the first load, and
	 * becomes null again if the presenter passes null.
	 */
	HttpMission mMission;
	TextView completeNum;
	TextView createAt;
	MissionCourseView mMissionCourseView;
	RatioCornerImageView taskImage;
	TextView taskTitle;
	ViewTaskDetail mContent;
	private String backImage;

	@OnClick({R.id.wx_button, R.id.punch_card_record})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.wx_button:
				if (mMission == null) return;
				// When can_dk is true, the button opens the clock-in editor for this task.
				// Otherwise it pushes the result screen for task_idea_id.
				if (BoolEnum.isTrue(mMission.getCan_dk())) {
					AddClockInPresenter.showPunchCard(getContext(), mMission.getTask_title(), mMission.getLearn_circle_task_id(), getPresenter().getLearnId());
				} else {
					addFragment(MissionResultPresenter.newInstance(mMission.getTask_idea_id(), getPresenter().getLearnId()));
				}
				break;
			case R.id.punch_card_record:
				if (mMission == null) return;
				BaseX5WebViewActivity.showHalfUrl(getContext(), String.format(String.format(H5WebUrl.PUNCH_CARD_RECORD, mMission.getLearn_circle_task_id(), getPresenter().getLearnId())));
				break;
		}
	}

	@Override
	protected BaseQuickControl.Builder initWxQuickParams() {
		return new BaseQuickControl.Builder().setSetViewInVisible(17)
				.setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
				.setLayoutResId(R.layout.fragment_mission_detail)
				.setHeadViewId(R.layout.fragment_mission_detail_head)
				.setItemResourceId(R.layout.circle_friends_list_item)
				.setAppTitle("任务详情");
	}

	@Override
	protected void init(View view) {
		super.init(view);
		// This presenter is separate from getPresenter(). It is attached here and detached in
		// onDestroy, and it reports back through commentSuccess and likeSuccess.
		likePresenter = new LikeAndCommentPresenter2();
		likePresenter.attachView(this);
		mWxButton.setText("打卡");
	}

	@Override
	protected void onRightMenuClick(View view) {
		super.onRightMenuClick(view);
		if (mMission == null) return;
		// The share card carries the task title, the image and a path built from the learn id, the
		// task id and the current customer id from Config.
		ShareDialogFragment.getInstance(mMission.getTask_title(), String.format("赶快来做任务啦--%s！", mMission.getTitle()), mMission.getImage(),
				String.format("/study-circle/join-circle/task-detail?learn_id=%s&learn_circle_task_id=%s&expand_customer_id=%s", mMission.getLearn_id(), mMission.getLearn_circle_task_id(), Config.getCustomerId())).show(getFragmentManager(), "MissionDetailFragment");
	}

	@Override
	protected void execHeadView() {
		super.execHeadView();
		// Header views come from the header layout through domHeadView. The @BindView fields cover
		// only the button and the record text.
		taskImage = (RatioCornerImageView) domHeadView(R.id.task_image);
		taskTitle = (TextView) domHeadView(R.id.task_title);
		createAt = (TextView) domHeadView(R.id.create_at);
		mMissionCourseView = (MissionCourseView) domHeadView(R.id.mission_view);
		mContent = (ViewTaskDetail) domHeadView(R.id.content);
		completeNum = (TextView) domHeadView(R.id.complete_num);
		completeNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMission == null) return;
				// The completed-count text opens a half-height page for this task's learn id and
				// task id.
				BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/task/info?learn_id=%s&task_id=%s", mMission.getLearn_id(), mMission.getLearn_circle_task_id()));
			}
		});
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Besides the base refresh, reloads the task header itself.
		getPresenter().getTaskDetail();
	}


	@Override
	public MissionDetailPresenter createPresenter() {
		return new MissionDetailPresenter();
	}


	@Override
	protected void doConvert(BaseViewHolder holder, HttpCircleOfFriends model, int position) {
		boolean is_self = false;
		// A row counts as the user's own only when its customer id is non-empty and equals
		// Config's customer id. The result is written back as Y or N for CircleOfFriendsView to
		// read.
		if (Pub.isStringNotEmpty(model.getCustomer_id()) && TextUtils.equals(model.getCustomer_id(), Config.getCustomerId())) {
			is_self = true;
		}
		model.setIs_self(is_self ? "Y" : "N");
		model.setLearn_id(getPresenter().getLearnId());
		((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setView((BaseView) getMvpView());
		((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setTaskDetail(true);
		// The stored position leaves out header rows, so it indexes getAdapter().getData()
		// directly. With one header, adapter position 3 becomes 2, the index later used by
		// likeSuccess and commentSuccess.
		model.setPosition(position - getAdapter().getHeaderLayoutCount());
		((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setCircleOfFriendsData(model);

	}

	@Override
	public void setMissionDetail(HttpMission mission) {
		mMission = mission;
		if (mMission == null) return;
		// Without a task image the view is hidden and no image load is started.
		taskImage.setVisibility(Pub.isStringNotEmpty(mission.getTask_image()) ? View.VISIBLE : View.GONE);
		if (Pub.isStringNotEmpty(mission.getTask_image()))
			GlideHelps.showImage(mission.getTask_image(), taskImage);
		taskTitle.setText(Pub.isStringNotEmpty(mission.getTask_title()) ? mission.getTask_title() : "");
		createAt.setText(mission.getCreated_at());
		mMissionCourseView.setCourseData(mission.getCourses(), mission.getLearn_id());
		mContent.setContentData(mission.getContents());

		// The button appears only when the task applies to the user and the user is in the circle.
		// Even then it needs can_dk to be true or a next clock-in date to be present. It is
		// enabled only when can_dk is true, so a next-date button shows but is disabled.
		mWxButton.setVisibility(BoolEnum.isTrue(mission.getIs_taskforusr()) && BoolEnum.isTrue(mission.getIs_incircle())
				&& (BoolEnum.isTrue(mission.getCan_dk()) || Pub.isStringNotEmpty(mission.getTask_dk_nextday()))
				? View.VISIBLE : View.GONE);
		// The record link needs only the first two conditions of the button, so it can show while
		// the button is hidden.
		punchCardRecord.setVisibility(BoolEnum.isTrue(mission.getIs_taskforusr()) && BoolEnum.isTrue(mission.getIs_incircle()) ? View.VISIBLE : View.GONE);
		// The label is the clock-in text when can_dk is true, otherwise the next-date text,
		// otherwise empty.
		mWxButton.setText(BoolEnum.isTrue(mission.getCan_dk()) ? "去打卡" :
				Pub.isStringNotEmpty(mission.getTask_dk_nextday()) ? String.format("下一次打卡：%s", mission.getTask_dk_nextday()) : "");
		mWxButton.setEnabled(BoolEnum.isTrue(mission.getCan_dk()));
	}

	@Override
	public void setFinishNum(String num) {
		completeNum.setText(String.format("%s人已完成>", num));
	}

	@Override
	public void event(int event, String data) {
		super.event(event, data);
		switch (event) {
			case WxAction.CIRCLE_DK_SUCCESS://更新列表
				// After a successful clock-in, the refresh reloads both the task and the list.
				onRefresh();
				break;
			case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK://删除或置顶
				HttpCircleOfFriends circle = new Gson().fromJson(data, HttpCircleOfFriends.class);
				if (circle != null) {
					// Operate 1 asks for confirmation and then deletes. Operate 0 changes the pin,
					// sending "2" when the row is already on top and "1" when it is not. Any other
					// value does nothing.
					if (circle.getOperate() == 1) {
						showDialog(new DialogModel("确认删除").setSureText("确认").setCancelText("取消")
								.setSureClickListen(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										getPresenter().taskDelete(circle.getTask_idea_id());
									}
								}));
					} else if (circle.getOperate() == 0) {
						getPresenter().setTaskTop(circle.getTask_idea_id(), BoolEnum.isTrue(circle.getIs_top()) ? "2" : "1");
					}
				}
				break;
			case WxAction.ADD_LIKE_DYNAMIC://点赞
				HttpCircleOfFriends circle1 = new Gson().fromJson(data, HttpCircleOfFriends.class);
				if (circle1 != null) {
					HttpCommentModel model = new HttpCommentModel();
					model.setLearn_id(getPresenter().getLearnId());
					model.setDynamics_id(circle1.getTask_idea_id());
					// Action is "1" when the row is currently liked and "0" otherwise. The row's
					// stored position goes along so likeSuccess patches the same row.
					model.setAction(BoolEnum.isTrue(circle1.getIs_like()) ? "1" : "0");
					model.setType("4");
					likePresenter.setLikeDynamics(model, circle1.getPosition());
				}
				break;
			case WxAction.CIRCLE_FRIENDS_ADD_COMMENT://评论
				HttpCircleOfFriends circle2 = new Gson().fromJson(data, HttpCircleOfFriends.class);
				if (circle2 != null) {
					HttpComment mHttpComment = circle2.getComment();
					CommentKeyBoardFragment dialog = CommentKeyBoardFragment
							.getInstance(mHttpComment != null && Pub.isStringNotEmpty(mHttpComment.getNickname()) ? mHttpComment.getNickname() : "");
					dialog.show(getFragmentManager(), "EditWordCommentFragment");
					dialog.setOnFinishListener(contents -> {
						HttpCommentModel commentModel = new HttpCommentModel();
						commentModel.setType("4");
						commentModel.setDynamics_id(circle2.getTask_idea_id());
						commentModel.setLearn_id(getPresenter().getLearnId());
						commentModel.setContents(contents);
						// Only when the row carries a comment is pid set, and it takes the row's
						// customer id.
						if (mHttpComment != null)
							commentModel.setPid(circle2.getCustomer_id());
						likePresenter.addComment(commentModel, circle2.getPosition());
					});
				}
				break;
			case WxAction.EDIT_CIRCLE_OF_FRIENDS://编辑打卡
				HttpCircleOfFriends circle3 = new Gson().fromJson(data, HttpCircleOfFriends.class);
				if (circle3 != null) {
					AddClockInPresenter.showEidtPunchCard(getContext(), circle3.getTask_title(), circle3.getTask_idea_id(), getPresenter().getLearnId());
				}
				break;

		}
	}

	@Override
	public boolean eventEnable() {
		return true;
	}

	@Override
	public void onDestroy() {
		if (likePresenter != null) {
			// Detaching here stops the like presenter from calling back into a destroyed fragment.
			likePresenter.detachView(true);
		}
		super.onDestroy();
	}

	@Override
	public void commentSuccess(int position, HttpComment httpComment) {
		// position is the header-adjusted index stored by doConvert. A new comment goes to the
		// front of an existing list. When the row has no list, a one-element list is created and
		// set on it.
		HttpCircleOfFriends circle = getAdapter().getData().get(position);
		List<HttpComment> comments = circle.getComment_list();
		if (comments != null) {
			comments.add(0, httpComment);
		} else {
			comments = new ArrayList<>();
			comments.add(httpComment);
			circle.setComment_list(comments);
		}
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void likeSuccess(int position) {
		HttpCircleOfFriends circle = getAdapter().getData().get(position);
		// Mirrors the server toggle locally. A liked row becomes N and loses the first like whose
		// customer id matches the current user, comparing against null when no user is known. An
		// unliked row gains a new like at index 0, filled from Config.getUser when present, and
		// becomes Y.
		if (BoolEnum.isTrue(circle.getIs_like())) {
			circle.setIs_like("N");
			List<HttpAllLike> likes = circle.getLike_list();
			if (likes != null && likes.size() > 0) {
				for (int i = 0; i < likes.size(); i++) {
					if (TextUtils.equals(likes.get(i).getCustomer_id(), Config.getUser() == null ? null : Config.getUser().getCustomer_id())) {
						likes.remove(i);
						break;
					}
				}
			}
		} else {
			HttpAllLike like = new HttpAllLike();
			if (Config.getUser() != null) {
				like.setCustomer_id(Config.getUser().getCustomer_id());
				like.setAvatar(Config.getUser().getAvatar());
				like.setNickname(Config.getUser().getNickname());
			}
			if (circle.getLike_list() == null) {
				List<HttpAllLike> likes = new ArrayList<>();
				likes.add(0, like);
				circle.setLike_list(likes);
			} else {
				circle.getLike_list().add(0, like);
			}
			circle.setIs_like("Y");
		}
		// The whole list is redrawn rather than only the changed row.
		getAdapter().notifyDataSetChanged();
	}
}
