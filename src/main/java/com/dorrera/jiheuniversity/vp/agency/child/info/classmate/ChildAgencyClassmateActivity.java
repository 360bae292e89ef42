/*
 * Shows a paged list of classmates for one agent, opened through show() with the agent id as an
 * intent extra. The presenter reads that extra, fetches pages, and calls setTotal before setList
 * on each success. doConvert binds each row, and setTotal rewrites the title with the count.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.classmate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

import java.util.List;

public class ChildAgencyClassmateActivity extends WxListQuickActivity<ClassmateModel, ChildAgencyClassmateView, ChildAgencyClassmatePresenter> implements ChildAgencyClassmateView {


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The title starts with a count of zero and is replaced when setTotal receives the server
        // total. Load-more is enabled and refresh is disabled.
        return new BaseQuickControl.Builder().setAppTitle("同学记录（0）")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_white)
                .setItemResourceId(R.layout.item_child_agency_classmate)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }

    /**
     * The extra key "agentId" must match the key the presenter reads in handleArguments, or the
     * requests go out without the agent.
     */
    public static void show(Context mContext, String agentId) {
        Intent intent = new Intent(mContext, ChildAgencyClassmateActivity.class);
        intent.putExtra("agentId", agentId);
        mContext.startActivity(intent);
    }

    @Override
    public ChildAgencyClassmatePresenter createPresenter() {
        return new ChildAgencyClassmatePresenter();
    }


    @Override
    public void setList(List<ClassmateModel> list, boolean loadMore) {
        super.setList(list, loadMore);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel model, int position) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(model.getAvatar(), ivIcon);
        TextView wtvTitle = helper.getView(R.id.wtv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // The status view shows the number formatted by Pub.getPhoneNum, while the click handler
        // below dials the unformatted model value.
        tvStatus.setText(Pub.getPhoneNum(model.getMobile()));
        wtvTitle.setText(model.getNickname());
        // The creation time goes through Pub.getDefaultString with an empty default.
        helper.<TextView>getView(R.id.tv_info).setText(Pub.getDefaultString("", model.getCreated_at()));
        tvStatus.setTextColor(Pub.FONT_COLOR_BLUE1);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessTool.showPhoneCall(getContext(), model.getMobile());
            }
        });
    }

    @Override
    public void setTotal(int total) {
        // The presenter calls this on every successful page, so the title always reflects the
        // latest server total.
        mTitleLayout.getTitleTv().setText("同学记录（" + total + ")");
    }
}
