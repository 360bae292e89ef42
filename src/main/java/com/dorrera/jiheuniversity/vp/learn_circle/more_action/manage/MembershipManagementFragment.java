/*
 * Renders one page of a circle's people and turns each row's buttons into membership calls on the
 * presenter. Which buttons appear depends on the list type and the viewer's rank, both read from
 * the presenter. A successful call returns through memberChanged, which broadcasts the circle-edit
 * action. Any edit event this fragment receives triggers onRefresh, so the rows match the server
 * again.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpMembershipManagement;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;

/**
 * A tab of member management. Admins pass or reject pending people and remove members (never
 * the owner); others only see the list. A change reloads every tab and the circle's home (2060).
 */
public class MembershipManagementFragment extends WxListQuickFragment<HttpMembershipManagement, MembershipManagementFragment, MembershipManagementPresenter>
        implements WxListQuickView<HttpMembershipManagement> {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_membership_management);
    }

    @Override
    public MembershipManagementPresenter createPresenter() {
        return new MembershipManagementPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, HttpMembershipManagement model, int position) {
        GlideHelps.showCircleImage(model.getAvatar(), (ImageView) holder.getView(R.id.user_head));
        holder.setText(R.id.user_name, model.getNickname());
        // Only the expired list shows the expiry date with a prefix; every other list shows the
        // record's creation time.
        boolean expired = "5".equals(getPresenter().getType());
        holder.setText(R.id.tv_time, expired ? "到期：" + model.getExpired_time() : model.getCreated_at());
        boolean admin = getPresenter().isAdmin();
        boolean pending = "0".equals(getPresenter().getType());
        // is_owner is consulted only on the member list; there, a true flag hides the remove
        // button.
        boolean member = "1".equals(getPresenter().getType()) && !BoolEnum.isTrue(model.getIs_owner());
        View pass = holder.getView(R.id.tv_pass);
        View refuse = holder.getView(R.id.tv_refuse);
        pass.setVisibility(admin && pending ? View.VISIBLE : View.GONE);
        // Admin on pending shows both buttons, admin on members shows only this one, and
        // non-admins or other lists show neither.
        refuse.setVisibility(admin && (pending || member) ? View.VISIBLE : View.GONE);
        // One view serves as reject on the pending list and remove elsewhere; the label is set
        // even when the button is hidden.
        holder.setText(R.id.tv_refuse, pending ? "拒绝" : "移除");
        pass.setOnClickListener(v -> getPresenter().setCircleUser(model.getCustomer_id(), "audit", "1"));
        refuse.setOnClickListener(v -> {
            // Rejecting a pending request needs no confirmation, and the early return keeps the
            // dialog below from ever showing for it.
            if (pending) {
                getPresenter().setCircleUser(model.getCustomer_id(), "audit", "3");
                return;
            }
            // Removal waits for the dialog's confirm button and sends an empty value.
            showDialog(new DialogModel("确认移除该成员").setSureText("确认").setCancelText("取消")
                    .setSureClickListen((DialogInterface dialog, int which) -> getPresenter().setCircleUser(model.getCustomer_id(), "remove", "")));
        });
    }

    void memberChanged() {
        // Called by the presenter once a set_user request succeeds; other listeners of this action
        // reload through their own event handlers.
        notifyOtherOnRefresh(WxAction.EDIT_LEARN_CIRCLE_SUCCESS);
    }

    @Override
    public boolean eventEnable() {
        // Opts the fragment into the events handled by event().
        return true;
    }

    @Override
    public void event(int event) {
        super.event(event);
        // Any edit event reloads this tab through onRefresh, whichever tab made the change.
        if (event == WxAction.EDIT_LEARN_CIRCLE_SUCCESS) onRefresh();
    }
}
