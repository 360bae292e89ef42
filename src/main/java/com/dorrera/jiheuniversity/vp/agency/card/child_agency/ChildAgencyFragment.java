/*
 * Shows the sub-agent list as a letter-grouped list with a side index bar, on top of
 * WxListQuickFragment, which supplies the adapter, refresh and list view. init() wires the index
 * bar and the two header buttons and caches three colors. doConvert() renders view type 0 as a
 * member with swipe buttons for stop or enable and edit, and type 1 as a letter heading. The
 * presenter resolves letter positions, performs the stop action and pushes the bar's letters
 * through setSlidBarData(). Success events for edits and status changes call onRefresh().
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;
import com.dorrera.jiheuniversity.ui.swipe.EasySwipeMenuLayout;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.edit.EditChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.ChildAgencyInfoActivity;
import com.dorrera.jiheuniversity.vp.agency.child.invite.ChildInviteActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.tools.DateUtil;

import java.util.List;

public class ChildAgencyFragment
		extends WxListQuickFragment<ChildBean, ChildAgencyView, ChildAgencyPresenter>
		implements ChildAgencyView {
	@BindView(R.id.tv_stop)
	TextView tvStop;
	@BindView(R.id.tv_edit)
	TextView tvEdit;
	@BindView(R.id.side_letter_bar)
	SideLetterXBar sideLetterXBar;

	/**
	 * Resolved once in init() and reused in every doConvert() call. They stay 0 until init() has
	 * run.
	 */
	int gray3;
	int black1;
	int gray1;

	/**
	 * Returns a new fragment with an empty arguments Bundle; nothing in this class reads from it.
	 */
	public static ChildAgencyFragment getInstance() {
		ChildAgencyFragment fragment = new ChildAgencyFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Resets the base class's isSetEmptyViewAfterData flag when the fragment leaves its host.
		isSetEmptyViewAfterData = false;
	}

	@Override
	protected BaseQuickControl.Builder initWxQuickParams() {
		// Loading more is switched off with setLoadEnable(false). Two item layouts are registered:
		// the member row and the letter label that doConvert() fills.
		return new BaseQuickControl.Builder()
				.setLayoutResId(R.layout.fragment_child_agency)
				.setLoadEnable(false)
				.setmAdpaterType((byte) 3)
				.setItemResourceIds(new int[]{R.layout.item_child_agency_member, R.layout.item_child_agency_label});
	}

	@Override
	public boolean eventEnable() {
		return true;
	}

	@Override
	public void event(int action) {
		super.event(action);
		// Only edit and status-change successes reload the list; every other action goes only to
		// the base handler.
		if (action == WxAction.EDIT_CHILD_AGENCY_SUCCESS || action == WxAction.SET_AGENCY_STATUS_SUCCESS) {
			onRefresh();
		}
	}

	@Override
	public ChildAgencyPresenter createPresenter() {
		return new ChildAgencyPresenter();
	}

	@Override
	protected void init(View view) {
		super.init(view);
		sideLetterXBar.setOnLetterChangedListener(new SideLetterXBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				List<ChildBean> datas = getAdapter().getData();
				new ChildBean(letter);
				// A result of -1 is treated as no match and ignored. Any other value is an adapter
				// position, scrolled to with offset 0 so that entry lands at the top edge.
				int currentPosition = getPresenter().getCurrentLetterPosition(datas, letter);

				if (currentPosition != -1) {
					// 使列表滚动到指定的位置
					LinearLayoutManager manager =
							(LinearLayoutManager) mRecyclerView.getLayoutManager();
					manager.scrollToPositionWithOffset(currentPosition, 0);
				}
			}
		});
		tvStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tv_stop opens the invite screen and tv_edit opens the add screen, whatever their
				// ids suggest.
				ChildInviteActivity.show(getContext());
			}
		});
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddChildAgencyActivity.show(getContext());
			}
		});
		gray3 = ContextCompat.getColor(getContext(), R.color.gray3);
		black1 = ContextCompat.getColor(getContext(), R.color.black1);
		gray1 = ContextCompat.getColor(getContext(), R.color.gray1);
	}

	@Override
	protected void doConvert(final BaseViewHolder helper, final ChildBean model, int position) {
		// Type 0 is a member row and type 1 a letter heading; any other type is left untouched.
		switch (helper.getItemViewType()) {
			case 0:
				final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easy_swipe_layout);
				((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe_layout)).setCanLeftSwipe(true);
				ImageView ivIcon = helper.getView(R.id.iv_icon);
				GlideHelps.showUserHeaderImage(model.getAvatar(), ivIcon);

				TextView wtvTitle = helper.getView(R.id.wtv_title);
				wtvTitle.setText(model.getNickname());

				final TextView tvStatus = helper.getView(R.id.tv_status);
				final TextView tvChildStatus = helper.getView(R.id.tv_child_status);
				ImageView ivMoney = helper.getView(R.id.iv_money);
				// The money icon shows only when the last change is newer than the last view. For
				// example, change 1700 and view 1600 show it, while equal values hide it.
				long changeTime = DateUtil.parseLong(model.getLast_change_time());
				long viewTime = DateUtil.parseLong(model.getLast_view_time());
				if (changeTime > viewTime) {
					ivMoney.setVisibility(View.VISIBLE);
				} else {
					ivMoney.setVisibility(View.GONE);
				}

				final TextView tvInfo = helper.getView(R.id.tv_info);
				final TextView tvInfo2 = helper.getView(R.id.tv_info2);
				tvInfo.setText(Pub.getDefaultString("", model.getMobile()));
				tvInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessTool.showPhoneCall(getContext(), model.getMobile());
					}
				});
				final TextView btnStop = helper.getView(R.id.stop);
				final TextView btnEdit = helper.getView(R.id.edit);
				// getIsEnable() drives the buttons. An enabled agent gets a visible edit button
				// and a "停用" stop button; a disabled one hides edit and shows "启用".
				btnEdit.setVisibility(model.getIsEnable() ? View.VISIBLE : View.GONE);
				btnStop.setText(model.getIsEnable() ? "停用" : "启用");
				btnStop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the swipe menu first so the row does not stay swiped open after
						// the action starts.
						easySwipeMenuLayout.resetStatus();
						// A disabled agent is re-enabled through AddChildAgencyActivity with the
						// model. Stopping an enabled one first asks for confirmation and only then
						// calls stopChildAgency().
						if (!model.getIsEnable()) {
							AddChildAgencyActivity.show(getContext(), model);
						} else {
							showDialog(new DialogModel("停用后，子代理不再享有你设置的分成；" + "子代理邀请人员购卡你也不再获得收益。")
									.setTitle("确定要停用子代理吗？").setSureText("停用")
									.setSureClickListen(new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											getPresenter().stopChildAgency(model);
										}
									})
									.setCancelText("取消")
									.setCancelable(true));
						}
					}
				});
				btnEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easySwipeMenuLayout.resetStatus();
						EditChildAgencyActivity.show(getContext(), model);
					}
				});

				// Both the inner member view and the whole row open the info screen for the same
				// model.
				helper.getView(R.id.member_view_item)
						.setOnClickListener(view -> ChildAgencyInfoActivity.show(getContext(), model));
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChildAgencyInfoActivity.show(getContext(), model);
					}
				});
				// The shared money passes through getFenToYuan and then getStringTwoZero, and is
				// prefixed with ￥.
				tvStatus.setText("￥" + Pub.getStringTwoZero(Pub.getFenToYuan(Pub.getDefaultString("", model
						.getShared_money()))));
				tvInfo2.setText(Pub.getDefaultString("", model.getRole_name()));
				// Styling follows isStop(), a separate flag from getIsEnable(). Each branch
				// restyles the title, mobile, role and amount and sets the label text, so a
				// recycled row does not keep the previous model's look.
				if (model.isStop()) {
					tvChildStatus.setText("已停用");
					tvChildStatus.setTextColor(gray3);

					wtvTitle.setTextColor(gray3);
					// blue1 and red1 are looked up on each bind, and only while a context is
					// attached; without one, those colors stay as they were.
					if (getContext() != null) {
						tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
					}
					tvInfo2.setTextColor(gray3);
					tvStatus.setTextColor(gray3);
				} else {
					wtvTitle.setTextColor(black1);
					tvInfo2.setTextColor(gray1);
					if (getContext() != null) {
						tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
						tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
					}
					tvChildStatus.setText("");
				}
				break;
			case 1:
				TextView tvLabel = helper.getView(R.id.tv);
				// Headings show the letter stored on the model.
				tvLabel.setText(model.getLetter());
				break;
			default:
				break;
		}
	}

	@Override
	public void setSlidBarData(Object[] objects) {
		// The bar is null before binding and after ChildAgencyFragment_ViewBinding.unbind() clears
		// it, so presenter calls that arrive then are dropped.
		if (sideLetterXBar != null) {
			sideLetterXBar.setLetters(objects);
		}
	}
}
