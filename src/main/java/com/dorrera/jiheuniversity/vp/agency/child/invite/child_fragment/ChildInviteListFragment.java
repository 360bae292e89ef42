/*
 * Shows one tab of child-agency invite records as a refreshable list. The "type" argument set by
 * getInstance is read by the same-package presenter to pick the date filter. Each row shows the
 * avatar, the mobile number, the nickname or an unregistered fallback, and the status text and
 * colour. A re-invite button opens the add screen with that row's record, and tapping the row
 * opens the agency info screen. Add or edit success events reload the list.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite.child_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.ChildAgencyInfoActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

/**
 * 子代理邀请列表
 */
public class ChildInviteListFragment extends WxListQuickFragment<InviteChileBean, ChildInviteView, ChildInvitePresenter> implements ChildInviteView {

    /**
     * Stores type under the "type" key, which ChildInvitePresenter.handleArguments reads back. The
     * ChildInviteView and ChildInvitePresenter named in this class are the child_fragment ones
     * from the same package.
     */
    public static ChildInviteListFragment getInstance(String type) {
        ChildInviteListFragment childAgencyListFragment = new ChildInviteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        childAgencyListFragment.setArguments(bundle);
        return childAgencyListFragment;
    }


    @Override
    public void event(int eventCode) {
        super.event(eventCode);
        // Reloads after an agency is added or the child-agency list is edited, so new or changed
        // invites show up in both tabs.
        if (eventCode == WxAction.ADD_AGENCY_SUCCESS || eventCode == WxAction.EDIT_CHILD_AGENCY_LIST_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public ChildInvitePresenter createPresenter() {
        return new ChildInvitePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, InviteChileBean model, int position) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(model.getAvatar(), imageView);
        TextView tvTitle = helper.getView(R.id.wtv_title);
        tvTitle.setText(Pub.getDefaultString("", model.getMobile()));
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvInfo2 = helper.getView(R.id.tv_info2);
        TextView tvInvite = helper.getView(R.id.tv_invite);
        // Visibility, text and listener are set again on every bind, so a reused row view never
        // keeps another record's button state. The listener captures this row's model.
        tvInvite.setVisibility(model.isShowReInvite() ? View.VISIBLE : View.GONE);
        tvInvite.setText("重新邀请");
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddChildAgencyActivity.show(getContext(), model);
            }
        });
        tvInfo2.setText(model.getStatusString());
        // A zero colour means none is applied, and the text keeps its current colour.
        if (model.getStatusStringColor(getContext()) != 0) {
            tvInfo2.setTextColor(model.getStatusStringColor(getContext()));
        }

        // Falls back to the unregistered label when the nickname is null or empty.
        if (!TextUtils.isEmpty(model.getNickname())) {
            tvInfo.setText(model.getNickname());
        } else {
            tvInfo.setText("未注册");
        }
        // Tapping anywhere on the row opens the info screen for this record.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildAgencyInfoActivity.showInfo(getContext(), model);
            }
        });
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Sets the row layout and the page layout, which has a refresh list and no title bar.
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_child_invite_list)
                .setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                ;
    }

    /**
     * Returns true so that the event handler above is enabled for this fragment.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }
}
