/*
 * Shows summary statistics for one learn circle. A single request fetches a CollectData record,
 * and showDetail writes it into the bound text views and two percentage charts. newInstance stores
 * learn_id and share_customer_id as arguments, getParamsFromBundle copies them into fields, and
 * init styles the card backgrounds before it starts the request that sends both ids. Because the
 * answer can arrive after the views are unbound, showDetail checks that they are still set before
 * it touches them.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.CollectData;
import com.dorrera.jiheuniversity.ui.PercentCircleChart;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;

public class SubCollectFragment extends WxFragment {

    /**
     * The two ids are stored in the argument Bundle under the same keys that getParamsFromBundle
     * reads, so renaming a key means renaming it in both places.
     */
    public static SubCollectFragment newInstance(String learn_id, String share_customer_id) {

        Bundle args = new Bundle();
        args.putString("learn_id", learn_id);
        args.putString("share_customer_id", share_customer_id);
        SubCollectFragment fragment = new SubCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_collect;
    }

    /**
     * Filled from the arguments and used only as request parameters in getCollectData.
     */
    String learn_id;
    String share_customer_id;
    @BindView(R.id.tv_title_tg)
    TextView tvTitleTg;
    @BindView(R.id.iv_content_tg)
    ImageView ivContentTg;
    @BindView(R.id.layout_bg_tg)
    LinearLayout layoutBgTg;
    @BindView(R.id.layout_tg)
    FrameLayout layoutTg;
    @BindView(R.id.tv_title_rw)
    TextView tvTitleRw;
    @BindView(R.id.layout_bg_rw)
    LinearLayout layoutBgRw;
    @BindView(R.id.layout_rw)
    FrameLayout layoutRw;
    @BindView(R.id.tv_title_bx)
    TextView tvTitleBx;
    @BindView(R.id.layout_bg_bx)
    LinearLayout layoutBgBx;
    @BindView(R.id.layout_bx)
    FrameLayout layoutBx;
    @BindView(R.id.tv_title_zx)
    TextView tvTitleZx;
    @BindView(R.id.tv_total_zx)
    TextView tvTotalZx;
    @BindView(R.id.layout_bg_zx)
    LinearLayout layoutBgZx;
    @BindView(R.id.layout_zx)
    FrameLayout layoutZx;
    @BindView(R.id.tv_title_gx)
    TextView tvTitleGx;
    @BindView(R.id.tv_gx_idea_num)
    TextView tvGxIdeaNum;
    @BindView(R.id.tv_gx_doc_num)
    TextView tvGxDocNum;
    @BindView(R.id.layout_bg_gx)
    LinearLayout layoutBgGx;
    @BindView(R.id.layout_gx)
    FrameLayout layoutGx;
    @BindView(R.id.tv_rw_my_finished_num)
    TextView tv_rw_my_finished_num;
    @BindView(R.id.tv_rw_my_unfinished_num)
    TextView tv_rw_my_unfinished_num;

    @BindView(R.id.tv_bx_my_finished_num)
    TextView tv_bx_my_finished_num;
    @BindView(R.id.tv_bx_my_unfinished_num)
    TextView tv_bx_my_unfinished_num;

    @BindView(R.id.tv_rw_my_rank)
    TextView tv_rw_my_rank;
    @BindView(R.id.tv_rw_total)
    TextView tv_rw_total;
    @BindView(R.id.tv_bx_my_rank)
    TextView tv_bx_my_rank;
    @BindView(R.id.tv_bx_total)
    TextView tv_bx_total;

    @BindView(R.id.chart_rw)
    PercentCircleChart chart_rw;
    @BindView(R.id.chart_bx)
    PercentCircleChart chart_bx;
    @BindView(R.id.tv_gx_course_num)
    TextView tv_gx_course_num;

    @Override
    protected void init(View rooView) {
        super.init(rooView);
        // Each background comes from its own helper call. The five cards share the white style and
        // the five titles share the yellow one.
        layoutBgTg.setBackground(getWhiteBg());
        layoutBgRw.setBackground(getWhiteBg());
        layoutBgBx.setBackground(getWhiteBg());
        layoutBgZx.setBackground(getWhiteBg());
        layoutBgGx.setBackground(getWhiteBg());
        tvTitleTg.setBackground(getYellowBg());
        tvTitleRw.setBackground(getYellowBg());
        tvTitleBx.setBackground(getYellowBg());
        tvTitleZx.setBackground(getYellowBg());
        tvTitleGx.setBackground(getYellowBg());
        // The request starts last, after every bound view has been styled; its result is applied
        // in showDetail.
        getCollectData();

    }

    private void getCollectData() {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        map.put("share_customer_id", share_customer_id);
        // Both ids are sent to the stat total endpoint. On success, the data part of the HttpModel
        // goes to showDetail.
        HttpPackage.newInstance(RetrofitClientCompat.getLearnCircleService().userLearnCircleHomeStatTotal(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<CollectData>>() {
                    @Override
                    public void onSuccess(HttpModel<CollectData> collectDataHttpModel) {
                        showDetail(collectDataHttpModel.getData());
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * getContext and getResources are used here, so these helpers only work while the fragment is
     * attached.
     */
    private GradientDrawable getWhiteBg() {
        return DrawableUtil.createGradient(getContext(), 8, Color.WHITE);
    }

    private GradientDrawable getYellowBg() {
        return DrawableUtil.createGradient(getContext(), 13, getResources().getColor(R.color.yellow1));
    }

    private void showDetail(final CollectData data) {

        // A response without data leaves the views as they were.
        if (data == null) {
            return;
        }
        // unbind nulls all bound fields together, so checking this one field makes a late response
        // return instead of writing to the views of a destroyed layout.
        if (tvTitleTg == null) {
            return;
        }

        // Game status -1 hides the whole card. Status 0, 1 and 2 each pick one of three images,
        // and any other value keeps the card visible with its current image.
        layoutTg.setVisibility(data.getGame().getStatus() == -1 ? View.GONE : View.VISIBLE);
        if (data.getGame().getStatus() == 0) {
            ivContentTg.setImageResource(R.mipmap.ic_pass_tongguanzhong);
        } else if (data.getGame().getStatus() == 1) {
            ivContentTg.setImageResource(R.mipmap.pic_kongbaiy_chengg_brk_xxh);
        } else if (data.getGame().getStatus() == 2) {
            ivContentTg.setImageResource(R.mipmap.pic_kongbaiy_shibai_xxh);
        }

        tvGxDocNum.setText(data.getShare().getDoc_num());
        tvGxIdeaNum.setText(data.getShare().getIdea_num());

        tv_gx_course_num.setText(data.getShare().getCourse_num());

        //学习课程
        tvTotalZx.setText(data.getCourse0().getTotal());

        //日常任务
        tv_rw_my_finished_num.setText(data.getTask().getMy_finished_num());
        tv_rw_my_unfinished_num.setText(data.getTask().getMy_unfinished_num());

        //必修课程
        tv_bx_my_finished_num.setText(data.getCourse().getMy_finished_num());
        tv_bx_my_unfinished_num.setText(data.getCourse().getMy_unfinished_num());

        // Each value is inserted into its label template at %s; for example, a rank of 5 is shown
        // as 第5名.
        tv_rw_my_rank.setText(String.format("第%s名", data.getTask().getMy_rank()));
        tv_rw_total.setText(String.format("%s人", data.getTask().getTotal()));
        tv_bx_my_rank.setText(String.format("第%s名", data.getCourse().getMy_rank()));
        tv_bx_total.setText(String.format("%s人", data.getCourse().getTotal()));

        // The task chart shows finished divided by finished plus unfinished, with both counts
        // converted by Pub.GetInt. For finished 3 and unfinished 1 this gives 3 / 4 = 0.75.
        int rfinish = Pub.GetInt(data.getTask().getMy_finished_num());
        int rtotal = Pub.GetInt(data.getTask().getMy_finished_num()) + Pub.GetInt(data.getTask().getMy_unfinished_num());
        // With both counts at zero, the float division would give NaN, so the chart gets 0
        // instead.
        float rprecent = (rtotal == 0) ? 0.0f : rfinish * 1.0f / rtotal;

        chart_rw.setPaintColor(getResources().getColor(R.color.green), getResources().getColor(R.color.yellow1));
        chart_rw.setPercent(rprecent);

        // The course chart repeats the same ratio using the course counts; 0 finished out of 0 in
        // total again gives 0.
        int bfinish = Pub.GetInt(data.getCourse().getMy_finished_num());
        int btotal = Pub.GetInt(data.getCourse().getMy_finished_num()) + Pub.GetInt(data.getCourse().getMy_unfinished_num());
        float bprecent = (btotal == 0) ? 0f : bfinish * 1.0f / btotal;

        // Unlike the task chart, this one uses fixed ARGB values rather than color resources.
        chart_bx.setPaintColor(0xFF3E75FF, 0xFF40BDFF);
        chart_bx.setPercent(bprecent);
    }
}
