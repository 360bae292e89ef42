/*
 * Lists the records under one agent, paged with load-more but no pull-to-refresh. show() launches
 * it with agentId and type extras, the paired presenter reads the same keys to build its request,
 * and doConvert binds each ClassmateModel row. Rows are grouped by month: a row shows a month
 * header only when its month key differs from the previous row's. Unsorted data would therefore
 * show the same month header more than once.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.classmate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

import java.util.List;

/**
 * 同学记录
 */

public class AgencyRoleClassmateActivity extends WxListQuickActivity<ClassmateModel, AgencyRoleClassmateView, AgencyRoleClassmatePresenter> implements AgencyRoleClassmateView {

    private String agentId;
    private String type;
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setAppTitle("同学记录")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_white)
                .setItemResourceId(R.layout.item_agency_role_classmate)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }
    String titlePre = "";
    /**
     * The extra keys must stay "agentId" and "type", because this activity and
     * AgencyRoleClassmatePresenter.handleArguments both read them back by those names.
     */
    public static void show(Context context,String agentId,String type){
        Intent intent = new Intent(context,AgencyRoleClassmateActivity.class);
        intent.putExtra("agentId",agentId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        agentId = getParamsString("agentId");
        type = getParamsString("type");
    }

    @Override
    protected void init() {
        super.init();

        if(TextUtils.equals("0",type)) {
            titlePre="主任记录";
        }else if(TextUtils.equals("1",type)) {
            titlePre="学习委员记录";
        }else if(TextUtils.equals("2",type)) {
            titlePre="同学记录";
        }

    }

    @Override
    public AgencyRoleClassmatePresenter createPresenter() {
        return new AgencyRoleClassmatePresenter();
    }

    @Override
    public void setTotal(int total) {
    }

    @Override
    public void setList(List<ClassmateModel> list, boolean isLoadMore) {
        super.setList(list, isLoadMore);

    }

    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel item, int position) {
        TextView tv_classify = (TextView) helper.getView(R.id.tv_classify);
        // The month key is the first seven characters of created_at, so a value shaped "YYYY-MM-DD
        // hh:mm:ss" yields "YYYY-MM" and the next line shows "YYYY.MM". Null, or a string of six
        // characters or fewer, gives an empty key.
        String s = TextUtils.isEmpty(item.getCreated_at())||item.getCreated_at().length()<=6?"":item.getCreated_at().substring(0,7);
        tv_classify.setText(s.replace("-","."));
        int visible = View.GONE;
        // The first row has no predecessor, so it always opens with a header.
        if(position==0){
            visible = View.VISIBLE;
        }else{
            // show the month header only when the month differs from the previous item
            ClassmateModel classmateModel = getData().get(position-1);
            // Same key rule as above; when both keys are empty, the header stays hidden.
            String s2 = TextUtils.isEmpty(classmateModel.getCreated_at())||classmateModel.getCreated_at().length()<=6?"":classmateModel.getCreated_at().substring(0,7);
            visible = TextUtils.equals(s,s2)?View.GONE:View.VISIBLE;
        }
        tv_classify.setVisibility(visible);

        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(item.getAvatar(),ivIcon);

        TextView wtvTitle = (TextView) helper.getView(R.id.wtv_title);
        TextView wtvStatus = (TextView) helper.getView(R.id.tv_status);
        wtvStatus.setText(Pub.getPhoneNum(item.getMobile()));
        wtvTitle.setText(item.getNickname());


        TextView wtvInfo = (TextView) helper.getView(R.id.tv_info);
        // The full created_at is shown here. The presenter puts status_at into this field when its
        // type is "0".
        wtvInfo.setText(Pub.getDefaultString("", item.getCreated_at()));
        // The color is set on every bind, so a recycled view holder never keeps another row's
        // color.
        wtvStatus.setTextColor(Pub.FONT_COLOR_GRAY1);
    }

}
