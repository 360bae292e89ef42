/*
 * Shows the user's classmates as a refreshable list in which rows are grouped under year-month
 * headers, and each row's phone number can be tapped to place a call. MyClassmatePresenter
 * supplies pages of ClassmateModel, and the base list activity binds each row through doConvert,
 * which reads the previous item from getData() to decide whether a header is needed. A User
 * delivered under USER_INFO decides whether the right title action is shown. Tapping that action
 * opens the study-master list, but only when Config's stored user is a spokesman.
 */
package com.dorrera.jiheuniversity.vp.personal_center.classmate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.personal_center.study_master.StudyMasterListActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

/**
 * Describe：我的同学
 */
public class MyClassMateActivity extends WxListQuickActivity<ClassmateModel, MyClassmateView, MyClassmatePresenter> implements MyClassmateView {

    /**
     * Starts this screen with no extras, because the list request needs no arguments from the
     * caller.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MyClassMateActivity.class));
    }

    @Override
    protected void init() {
        super.init();

        // Tapping the title text opens the child-agency creation screen rather than doing anything
        // list-related.
        mTitleLayout.getTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddChildAgencyActivity.show(getContext());
            }
        });

        // Passes this activity as the owner, and each User delivered under USER_INFO re-decides
        // the right title action, so the action follows changes to the spokesman flag.
        LiveDataBus.viscous("USER_INFO", User.class, this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                // A null user leaves the title bar exactly as it was.
                if (user != null) {
                    boolean isWechatGive = user.isSpokeMan();
                    // The callback can arrive when the title layout is absent, so the title bar is
                    // only touched when it exists.
                    if(mTitleLayout!=null){
                        if(isWechatGive){
                            mTitleLayout.getTvRightComplete().setText("学习委员");
                            mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
                            mTitleLayout.getTvRightComplete().setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                            mTitleLayout.setViewsVisible(17);
                        }else {
                            mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
                            mTitleLayout.setViewsVisible(16);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        // Re-checks the stored user instead of relying on the action being visible, so the list
        // opens only for a spokesman.
        if(Config.getUser()!=null && Config.getUser().isSpokeMan()){
            StudyMasterListActivity.show(getContext());
        }
    }

    @Override
    public MyClassmatePresenter createPresenter() {
        return new MyClassmatePresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Sets the row layout, pull-to-refresh, the page title and a page layout that includes a
        // title bar.
        return new BaseQuickControl.Builder().setItemResourceId(R.layout.item_my_classmate)
                .setRefreshEnable(true)
                // 设置标题
                .setAppTitle("我的同学")
                // 设置布局
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel item, int position) {

        ImageView imageView = helper.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(item.getAvatar(),imageView);

        // The header shows the first seven characters of created_at with dashes turned into dots,
        // so a value shaped like yyyy-MM-dd hh:mm is shown as yyyy.MM.
        TextView mTvViewDate = helper.getView(R.id.tv_classify);
        String date = "";
        // An empty created_at, or one of six characters or fewer, gives an empty header string.
        // Two such rows still compare equal to each other.
        if (!TextUtils.isEmpty(item.getCreated_at()) && item.getCreated_at().length()>6) {
            date = item.getCreated_at().substring(0, 7);
        }
        mTvViewDate.setText(date.replace("-","."));
        // The first row always shows its header.
        if (position == 0) {
            mTvViewDate.setVisibility(View.VISIBLE);
        } else {
            String date2 = "";
            // The row compares its month with the row just above it in getData(), and a match
            // hides the header. Headers therefore only group rows that sit next to each other in
            // the list.
            ClassmateModel model = getData().get(position - 1);
            if (!TextUtils.isEmpty(model.getCreated_at()) && model.getCreated_at().length()>6) {
                date2 = model.getCreated_at().substring(0, 7);
            }
            mTvViewDate.setVisibility(TextUtils.equals(date, date2) ? View.GONE : View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.wtv_title)).setText(item.getNickname());
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView mTvInfo = helper.getView(R.id.tv_info);
        TextView mTvInfo2 = helper.getView(R.id.tv_info2);
        tv_status.setText(item.getCollageTypeString());
        // A colour of 0 is treated as no colour, so the status text keeps whatever colour the view
        // already has.
        if (item.getCollageTypeColor(getContext()) != 0) {
            tv_status.setTextColor(item.getCollageTypeColor(getContext()));
        }
        // The second info line shows the full, unshortened created_at.
        mTvInfo2.setText(item.getCreated_at());
        // Pub.getPhoneNum formats the number for display only. The call listener below dials the
        // raw getMobile value.
        mTvInfo.setText(Pub.getPhoneNum(item.getMobile()));
        mTvInfo.setTextColor(Pub.FONT_COLOR_BLUE1);

        // A new listener is set on each bind. It replaces the one left on a recycled row and
        // captures this row's item.
        mTvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessTool.showPhoneCall(getContext(),item.getMobile());
            }
        });
    }

    /**
     * Supplies the right title text to the base class. init then shows or hides it depending on
     * the user.
     */
    @Override
    public String setRightTitleText() {
        return "学习委员";
    }
}
