/*
 * Displays the current user's inviter as a list screen built on WxListQuickActivity. The builder
 * supplies the title, the row layout and the refresh layout, and MyInviterPresenter delivers the
 * data. doConvert fills each row with the avatar, nickname and creation time, and show opens the
 * screen from a Context.
 */
package com.dorrera.jiheuniversity.vp.personal_center.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;

@Deprecated
public class MyInviterActivity extends WxListQuickActivity<InviterModel, MyInviterView, MyInviterPresenter> implements MyInviterView {

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyInviterActivity.class));
    }

    /**
     * Sets the title, the row layout for doConvert and the list layout for the screen.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder().setAppTitle("我的邀请人").setItemResourceId(R.layout.item_my_inviter).setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }

    @Override
    public MyInviterPresenter createPresenter() {
        return new MyInviterPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, InviterModel item, int position) {
        ImageView iv_user_image = helper.getView(R.id.iv_user_image);
        TextView tv_name = helper.getView(R.id.tv_name);
        View view_line = helper.getView(R.id.view_line);
        TextView tv_create_time = helper.getView(R.id.tv_create_time);

        // The avatar goes through the app's GlideHelps helper for user header images.
        GlideHelps.showUserHeaderImage(item.getAvatar(), iv_user_image);
        tv_name.setText(item.getNickname());
        tv_create_time.setText(item.getCreated_at());

    }
}
