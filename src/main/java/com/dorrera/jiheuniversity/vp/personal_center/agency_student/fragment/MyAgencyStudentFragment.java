/*
 * One classmate list tab, created through getInstance with a type from 0 to 3 that both the
 * fragment and its presenter read from the arguments. Paging, refresh and adapter wiring come from
 * WxListQuickFragment, configured by initWxQuickParams; this class only sets the layouts and binds
 * each row. A row shows avatar, nickname, a status label, creation time and the formatted mobile
 * number. For types 0 and 1 the number is blue and tapping it opens a phone call; for other types
 * it is gray and taps do nothing.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

public class MyAgencyStudentFragment extends WxListQuickFragment<ClassmateModel, AgencyStudentView, AgencyStudentPresenter> implements AgencyStudentView {

    /**
     * Copied from the arguments in getParamsFromBundle; decides row number colour and whether
     * tapping the number calls.
     */
    int type;

    /**
     * Arguments, rather than a constructor, carry the type so that it is read again when the
     * fragment is recreated.
     */
    public static MyAgencyStudentFragment getInstance(int type) {
        MyAgencyStudentFragment myFragment = new MyAgencyStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myFragment.setArguments(bundle);

        return myFragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        type = getParamsInt("type");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets this base class flag each time the fragment leaves its activity.
        isSetEmptyViewAfterData = false;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Row layout, wrapping empty view and list layout for every tab.
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_my_agency_student)
                .setUseWrapEmptyView(true)
                .setLayoutResId(R.layout.recycle_view_refresh_nocontain_notitle);
    }

    @Override
    public AgencyStudentPresenter createPresenter() {
        return new AgencyStudentPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel item, int position) {
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(item.getAvatar(), ivIcon);

        TextView wtvTitle = (TextView) helper.getView(R.id.wtv_title);
        wtvTitle.setText(item.getNickname());
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        TextView tvInfo = (TextView) helper.getView(R.id.tv_info);
        TextView tvInfo2 = (TextView) helper.getView(R.id.tv_info2);

        tvStatus.setText(item.getCollageTypeString());
        // A colour of 0 keeps the layout's own text colour; the colour is looked up a second time
        // to apply it.
        if (item.getCollageTypeColor(getContext()) != 0) {
            tvStatus.setTextColor(item.getCollageTypeColor(getContext()));
        }
        tvInfo2.setText(item.getCreated_at());
        tvInfo.setText(Pub.getPhoneNum(item.getMobile()));
        // Same type test as the click handler below, so the blue number is always the one that can
        // be tapped.
        if (type == 0 || type == 1) {
            tvInfo.setTextColor(Pub.FONT_COLOR_BLUE1);
        } else {
            tvInfo.setTextColor(Pub.FONT_COLOR_GRAY3);
        }

        // Attached on every bound row, replacing any earlier listener on a recycled view; for
        // types 2 and 3 the click does nothing.
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0 || type == 1) {
                    BusinessTool.showPhoneCall(getContext(), item.getMobile());
                }
            }
        });
    }
}
