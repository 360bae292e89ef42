/*
 * Lists the gift records a study master has received. The base list activity builds a refreshable
 * list from the quick-control settings, and StudyReceiveCardPresenter fetches the pages. doConvert
 * fills each row with the card type, an optional duration, the creation time and the count.
 */
package com.dorrera.jiheuniversity.vp.study_master.receiver_card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;

public class StudyReceiveCardActivity extends WxListQuickActivity<CardDetailModel, StudyReceiverCardView, StudyReceiveCardPresenter> implements StudyReceiverCardView {

    public static void show(Context context)
    {
        context.startActivity(new Intent(context, StudyReceiveCardActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        // Tapping the title opens the add-child-agency screen, not anything in this list.
        mTitleLayout.getTitleTv().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AddChildAgencyActivity.show(getContext());
            }
        });
    }

    @Override
    public StudyReceiveCardPresenter createPresenter()
    {
        return new StudyReceiveCardPresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Refresh is on, and the item layout and the title-bar container layout go to the base
        // class, which inflates and binds the rows.
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_study_receiver_card)
                .setRefreshEnable(true)
                .setAppTitle("获赠记录")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int pos) {
        TextView tvTitle = helper.getView(R.id.wtv_title);
        String name = item.getCodeCardTypeString();
        // The duration is appended only when it is present and not the string "0". For example,
        // duration "30" shows "name-30天", while "0" or an empty duration shows just the name.
        if (!TextUtils.isEmpty(item.getDuration()) && !TextUtils.equals(item.getDuration(), "0")) {
            tvTitle.setText(name + "-" + item.getDuration() + "天");
        }else{
            tvTitle.setText(name);
        }
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvNumber = helper.getView(R.id.tv_number);
        // The status field shows the creation time, and the count gets a suffix, so 5 becomes
        // "5张".
        tvStatus.setText(item.getCreated_at());
        tvNumber.setText(item.getCode_num() + "张");
    }
}
