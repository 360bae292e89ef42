/*
 * Shows a course's PPT slides as a list with an "n/total" counter on each slide, and locks all but
 * the first five slides for users who are not VIP. CoursePptPresenter fetches the slides and calls
 * setTotal, then setList; setTotal stores the count the counters use. The VIP flag lives in the
 * presenter and is read on each bind and each tap. VIP users open the full slide set in
 * MindMappingActivity, and others get a purchase dialog.
 */
package com.dorrera.jiheuniversity.vp.course.ppt;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.tools.MindMappingActivity;
import com.raltevia.common.tool.context.DialogModel;

public class CoursePptFragment extends WxListQuickFragment<HttpMaterial, CoursePptView, CoursePptPresenter> implements CoursePptView {
    /**
     * Total slide count from the server; it stays 0 until the first response arrives.
     */
    private int totalNum = 0;


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_course_ppt_item)
                .setAppTitle("课程PPT");
    }

    @Override
    public CoursePptPresenter createPresenter() {
        return new CoursePptPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, HttpMaterial model, int position) {
        View ppt_layout = holder.getView(R.id.fl_ppt);
        ImageView lockImage = holder.getView(R.id.iv_lock);
        ImageView pptImage = holder.getView(R.id.ppt_image);
        View item_layout = holder.getView(R.id.item_layout);

        // A locked slide gets the dark _70000000 overlay, a lock icon and a blurred image. For a
        // non-VIP user, positions 0 to 4 show clearly and position 6 is locked.
        ppt_layout.setBackgroundColor(checkSee(position) ? ContextCompat.getColor(getContext(), R.color.transparent) : ContextCompat.getColor(getContext(), R.color._70000000));
        lockImage.setVisibility(checkSee(position) ? View.GONE : View.VISIBLE);

        if (checkSee(position)) {
            GlideHelps.showImage(model.getPpt(), pptImage);
        } else {
            GlideHelps.showBlurImage(model.getPpt(), pptImage);
        }
        // Positions are zero-based, so position 2 with a total of 12 reads "3/12".
        holder.<TextView>getView(R.id.ppt_num).setText(String.format("%s/%s", position + 1, totalNum));
        //vip可查看大图，否则弹出开通提示
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap checks only the VIP flag, so for a non-VIP user every slide, the first
                // five included, opens the purchase dialog.
                if (getPresenter().isVip()) {
                    // The viewer gets every loaded slide url and the tapped position, so it can
                    // open on that slide.
                    MindMappingActivity.show(getContext(), getPresenter().getImageList(commonAdapter.getData(), commonAdapter.getData().size()), position, model.getCourse_id());
                } else {
                    showDialog(new DialogModel("只有年度正式学员才可以查看完整的PPT")
                            .setSureText("立即开通")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                                }
                            })
                            .setCancelText("暂不开通")
                            .setCancelable(true));

                }
            }
        });
    }

    //是否可以查看该张PPT
    private boolean checkSee(int position) {
        //vip或者就是前5张
        return getPresenter().isVip() || position < 5;
    }

    //设置总条数
    @Override
    public void setTotal(int num) {
        // Redraws all rows so that counters already bound pick up the new total.
        totalNum = num;
        notifyDataSetChanged();
    }


}
