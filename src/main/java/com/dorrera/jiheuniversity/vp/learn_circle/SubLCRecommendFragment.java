/*
 * Shows a discover list of learning circles under a header that holds two horizontal lists:
 * interest tags, and the circle classes under the selected tag. Each refresh reloads the tags, and
 * setInterestTag selects the first tag and requests its classes, which setInterestData puts into
 * the class row. Tapping a tag highlights it and fetches its classes, and tapping a class opens
 * LCListByClassFragment. doConvert draws the main list, whose rows open circle details on tap.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

/**
 * 功能描述： 发现学习圈
 */
public class SubLCRecommendFragment extends WxListQuickFragment<LearnCircleDetail, SubLCRecommendView, SubLCRecommendPresenter> implements SubLCRecommendView {

    RecyclerView recycle_tag;
    RecyclerView recycle_interest;
    EasyAdapter tagAdapter;
    EasyAdapter interestAdapter;

    /**
     * The last tag list received, replaced whole on each non-null setInterestTag.
     */
    List<LearnCircleDetail> tagList;
    List<LearnCircleDetail> circleClassList;
    /**
     * Id of the highlighted tag, compared with each tag in the tag adapter's convert. It is set to
     * the first tag on load and to a tapped tag's id.
     */
    String selectTagId = "";

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setHeadViewId(R.layout.head_sub_lc_recommend)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_sub_lc_recommend);
    }

    @Override
    public void onRefresh() {
        // Besides the base list reload, this re-requests the tag row so the tags and their classes
        // refresh along with the list.
        super.onRefresh();
        getPresenter().userLearnCircleGetType();
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        recycle_tag = mHeadView.findViewById(R.id.recycle_tag);
        initTagAdapter(getContext());
        RecyclerViewUtils.initHorizotalRecyclerView(recycle_tag, getContext());
        recycle_tag.setAdapter(tagAdapter);


        recycle_interest = mHeadView.findViewById(R.id.recycle_interest);
        initAdapter(getContext());
        RecyclerViewUtils.initHorizotalRecyclerView(recycle_interest, getContext());
        recycle_interest.setAdapter(interestAdapter);

    }

    private void initTagAdapter(Context context) {
        tagAdapter = new EasyAdapter<LearnCircleDetail, ViewHolder>(context, R.layout.item_interest_tag) {

            @Override
            public void convert(ViewHolder holder, LearnCircleDetail model, int position) {
                TextView tv_tag = holder.getView(R.id.tv_tag);

                tv_tag.setText(model.getName());
                if (selectTagId.equals(model.getId())) {
                    tv_tag.setBackground(DrawableUtil.createGradient(getContext(), 12, getResources().getColor(R.color.yellow1)));
                } else {
                    tv_tag.setBackground(DrawableUtil.createGradient(getContext(), 12, getResources().getColor(R.color.gray3)));
                }
                // notifyDataSetChanged rebinds every tag so the old highlight turns gray and the
                // new one yellow. The class row is then fetched again for this tag.
                holder.itemView.setOnClickListener(v -> {
                    selectTagId = model.getId();
                    tagAdapter.notifyDataSetChanged();
                    getPresenter().userLearnCircleGetClass(model.getId());
                });

            }
        };
    }

    private void initAdapter(Context context) {
        interestAdapter = new EasyAdapter<LearnCircleDetail, ViewHolder>(context, R.layout.item_interest_icon) {

            @Override
            public void convert(ViewHolder holder, LearnCircleDetail model, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_name = holder.getView(R.id.tv_name);
                GlideHelps.showImage(model.getImage(), iv_image);
                tv_name.setText(model.getName());
                holder.itemView.setOnClickListener(v -> {
                    // Passes class_id and name to LCListByClassFragment in a Bundle, hosted by
                    // SimpleFragmentActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", model.getId());
                    bundle.putString("name", model.getName());
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), LCListByClassFragment.class, bundle);
                });
            }
        };
    }

    @Override
    public void setInterestTag(List<LearnCircleDetail> list) {
        // A null list leaves the previous tags and classes in place. An empty list clears the tag
        // row but keeps the old selection and class row, since no class request is made.
        if (list == null) {
            return;
        }
        tagList = list;
        // Selecting the first tag here acts like a tap on it, so after a reload the class row
        // matches the highlighted tag.
        if (Pub.isListExists(tagList)) {
            selectTagId = tagList.get(0).getId();
            getPresenter().userLearnCircleGetClass(selectTagId);
        }
        tagAdapter.putList(tagList);
    }

    @Override
    public void setInterestData(List<LearnCircleDetail> list) {
        circleClassList = list;
        interestAdapter.putList(circleClassList);
    }

    @Override
    public SubLCRecommendPresenter createPresenter() {
        return new SubLCRecommendPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, LearnCircleDetail model, int position) {
        TextView tvSort = holder.getView(R.id.tv_sort);
        ImageView ivMaster = holder.getView(R.id.iv_master);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCustomerNum = holder.getView(R.id.tv_customer_num);
        TextView tvInfo = holder.getView(R.id.tv_info);

        // Prints the position passed to doConvert as the row's sort label.
        tvSort.setText(String.valueOf(position));
        GlideHelps.showImage169Hold(model.getImage(), ivMaster);
        tvTitle.setText(model.getTitle());
        // For example, 12 members gives "成员12".
        tvCustomerNum.setText(String.format("成员%s", model.getCustomer_num()));
        tvInfo.setText(model.getInfo());

        holder.itemView.setOnClickListener(v -> {
            LCDetailActivity.show(getContext(), model.getLearn_id());
        });
    }
}
