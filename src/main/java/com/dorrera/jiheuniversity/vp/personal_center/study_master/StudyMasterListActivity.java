/*
 * Shows the paged list of study-committee members on the WxListQuickActivity base. The builder
 * fixes the row layout, the title, pull-to-refresh and a layout that includes a bottom button.
 * That button opens AddStudyMasterDialogFragment. A LiveDataBus event on
 * "ADD_STUDY_MASTER_SUCCESS" reloads the list. doConvert binds each row and shows a year-month
 * header only where the month changes from the previous row. StudyMasterListPresenter loads the
 * data.
 */
package com.dorrera.jiheuniversity.vp.personal_center.study_master;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.model.personal_center.StudyMasterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.dialog.AddStudyMasterDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

public class StudyMasterListActivity extends WxListQuickActivity<StudyMasterModel, StudyMasterListView, StudyMasterListPresenter> implements StudyMasterListView {

    public static void show(Context context) {
        context.startActivity(new Intent(context, StudyMasterListActivity.class));
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        BaseQuickControl.Builder builder = new BaseQuickControl.Builder();
        builder.setItemResourceId(R.layout.item_learn_committee_member);
        builder.setRefreshEnable(true);
        builder.setAppTitle("学习委员");
        builder.setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_hasbutton);
        return builder;
    }

    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, StudyMasterModel model, int position) {
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(model.getAvatar(), ivIcon);
        TextView tvClassify = baseViewHolder.getView(R.id.tv_classify);
        // created_at must be at least 7 characters or substring throws. A value shaped yyyy-MM-dd…
        // gives the prefix yyyy-MM, which is displayed as yyyy.MM. classify itself keeps the
        // hyphen, because replace returns a new string.
        String classify = model.getCreated_at().substring(0, 7);
        tvClassify.setText(classify.replace("-", "."));
        // The first row always shows its header. Any other row hides it when the previous row has
        // the same yyyy-MM prefix. This gives one header per run of consecutive same-month items,
        // so the data must arrive ordered by date for the grouping to hold.
        if (position == 0) {
            tvClassify.setVisibility(View.VISIBLE);
        } else {
            tvClassify.setVisibility(classify.equals(getData().get(position - 1).getCreated_at().substring(0, 7)) ? View.GONE : View.VISIBLE);
        }
        TextView tvTitle = baseViewHolder.getView(R.id.wtv_title);
        tvTitle.setText(model.getNickname());
        TextView tvInfo = baseViewHolder.getView(R.id.tv_info);
        TextView textView2 = baseViewHolder.getView(R.id.tv_info2);
        textView2.setText(model.getCreated_at());
        // The phone number is shown formatted through Pub.getPhoneNum. Tapping it passes the raw
        // mobile value to BusinessTool.showPhoneCall.
        tvInfo.setText(Pub.getPhoneNum(model.getMobile()));
        tvInfo.setTextColor(Pub.FONT_COLOR_BLUE1);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessTool.showPhoneCall(getContext(), model.getMobile());
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        // wx_button exists because initWxQuickParams selected the "hasbutton" layout.
        TextView tvAdd = (TextView) findViewById(R.id.wx_button);
        tvAdd.setText("添加学习委员");
        findViewById(R.id.wx_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddStudyMasterDialogFragment.getInstance().show(getSupportFragmentManager(), "AddStudyMasterDialogFragment");

            }
        });

        // 数据的分发
        LiveDataBus.noViscous("ADD_STUDY_MASTER_SUCCESS", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRefresh();
            }
        });

    }

    @Override
    public StudyMasterListPresenter createPresenter() {
        return new StudyMasterListPresenter();
    }
}
