/*
 * Shows a refreshable two-column grid of short-talk search results for the keyword string passed
 * in through show(). The presenter sends the keyword with each request. doConvert fills each card:
 * when there is exactly one result it uses a wide layout with the description and learn count, and
 * when there are more it uses a compact grid card. Tapping a card opens the course detail screen.
 */
package com.dorrera.jiheuniversity.vp.home.search.smalltalk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.DensityUtil;

public class SearchSmalltalkActivity extends WxListQuickActivity<HttpSearchCourseDetail, SearchSmalltalkView, SearchSmalltalkPresenter> implements SearchSmalltalkView {

    /**
     * The extra name "keys" must match the name SearchSmalltalkPresenter.handleArguments reads.
     */
    public static void show(Context context, String keys) {
        Intent intent = new Intent(context, SearchSmalltalkActivity.class);
        intent.putExtra("keys", keys);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_search_smalltalk)
                .setRefreshEnable(true)
                .setAppTitle("相关小讲")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }


    @Override
    protected void initLayoutManger() {
        // 16 dp on each side is converted to pixels so the padding scales with screen density, and
        // the grid then uses 2 spans.
        int padding = DensityUtil.dp2px(getContext(), 16);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, getContext(), 2);
    }



    @Override
    public SearchSmalltalkPresenter createPresenter() {
        return new SearchSmalltalkPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpSearchCourseDetail model, int position) {
        // With exactly one item, the description and learn-count views are shown; with any other
        // count they are hidden.
        helper.getView(R.id.course_description).setVisibility(getAdapter().getItemCount() == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.learn_times).setVisibility(getAdapter().getItemCount() == 1 ? View.VISIBLE : View.GONE);
        if(getAdapter().getItemCount() > 1) {

            RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.item_layout);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemLayout.getLayoutParams();
            // Even positions sit in the left column and get 8 px on the right, and odd positions
            // get 8 px on the left. So the two cards in a row, for example positions 0 and 1, are
            // 16 px apart, each with 20 px below.
            if(position % 2 == 0) {
                layoutParams.setMargins(0, 0, 8, 20);

            } else {
                layoutParams.setMargins(8, 0, 0, 20);

            }
            itemLayout.setLayoutParams(layoutParams);
        }

        // The brand label comes from the section type: "1" and "2" each map to a fixed label, and
        // any other value, including null, leaves it empty.
        GlideHelps.showImage169Hold(model.getImage(), (ImageView) helper.getView(R.id.course_image));
        ((TextView) helper.getView(R.id.course_brand)).setText(TextUtils.equals(model.getSection_type(), "1") ? "视频" : TextUtils.equals(model.getSection_type(), "2") ? "音频" : "");
        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        ((TextView) helper.getView(R.id.course_description)).setText(Pub.isStringNotEmpty(model.getIntro()) ? model.getIntro() : "");
        ((TextView) helper.getView(R.id.learn_times)).setText(String.format("学习次数：%s", model.getPv_index()));

        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the course search screen, this passes an extra 1 along with the course id
                // and section id.
                if(model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                    CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id(), 1);
                }
            }
        });
    }
}
