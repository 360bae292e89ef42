/*
 * Shows a screen of position tags laid out as wrapping chips, where the user picks one tag and
 * saves it. A JSON list of earlier chosen tags can arrive in the "model" extra; it is parsed and
 * handed to the presenter, which marks matching fetched tags before the adapter binds them.
 * doConvert keeps a single selection in the selectPosition and tvSelected fields, updating both
 * the views and the data flags on each tap. The button passes the whole adapter list to the
 * presenter, which sends only the flagged tags.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.GsonUtils;

import java.util.List;

public class SelectPositionActivity extends WxListQuickActivity<HttpTags, SelectPositionView, SelectPositionPresenter> implements SelectPositionView {
    /**
     * The model argument is a JSON array of TagModel objects. Passing null starts the screen with
     * nothing marked.
     */
    public static void show(Context context, String  model) {
        Intent intent = new Intent(context, SelectPositionActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // When the extra is absent, the presenter's list stays null and getSelectList leaves every
        // fetched tag unmarked.
        String string = getParamsString("model");
        if (string != null) {
            List<TagModel> tagModels = GsonUtils.gsonToList(string, TagModel.class);
            // The presenter reads this list only when the tag request succeeds, to mark the
            // matching fetched tag.
            getPresenter().setSelectList(tagModels);
        }
    }

    @Override
    protected void init() {
        super.init();
        mSwipeRefreshLayout.setBackgroundColor(Color.WHITE);
        WxButton wxButton = findViewById(R.id.wx_button);
        wxButton.setOnClickListener(v -> {
            // Nothing is sent while the adapter is empty. Otherwise the presenter keeps only the
            // tags whose select flag is set.
            if (Pub.isListExists(getAdapter().getData())) {
                getPresenter().saveUserTags(getAdapter().getData());
            }
        });
    }

    @Override
    protected void initRecycleViewSelf() {
        super.initRecycleViewSelf();
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(mRecyclerView, getContext());
        // Sets 16dp padding on the left and right, 10dp on top and none at the bottom.
        int padingleft = DensityUtil.dp2px(getContext(), 16);
        int padingRight = padingleft;
        int padingHei = DensityUtil.dp2px(getContext(), 10);
        mRecyclerView.setPadding(padingleft, padingHei, padingRight, 0);
        // Adds spacing between the chips: 10dp and 8dp passed to SpacingItemDecoration.
        mRecyclerView.addItemDecoration(
                new SpacingItemDecoration(DensityUtil.dp2px(getContext(), 10),
                        DensityUtil.dp2px(getContext(), 8)));
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_hasbutton)
                .setItemResourceId(R.layout.item_position_round_tag);
    }

    @Override
    public SelectPositionPresenter createPresenter() {
        return new SelectPositionPresenter();
    }

    @Override
    public String setAppTitle() {
        return "职务标签";
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpTags model, int position) {
        // The root of the item layout is itself a WxTextView, and its selected state gives the
        // chip's look.
        final WxTextView tv = (WxTextView) helper.itemView;
        tv.setText(model.getName());
        // An item bound with its flag already set, such as one pre-marked by the presenter,
        // becomes the current selection so that a later tap can clear it.
        if (model.isSelect()) {
            selectPosition = position;
            tvSelected = tv;
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous choice in both the view and the data. Example: item 1 is
                // selected and item 3 is tapped. Item 1's view and data flag are cleared, then
                // item 3 is flagged and selectPosition becomes 3. The tapped model's flag is
                // briefly cleared here and set again below.
                if (tvSelected != null) {
                    tvSelected.setSelected(false);
                    model.setSelect(false);
                    if (selectPosition >= 0) {
                        HttpTags httpTags = getData().get(selectPosition);
                        httpTags.setSelect(false);
                        getData().set(selectPosition, httpTags);
                    }
                    tvSelected = null;
                }
                selectPosition = position;
                tvSelected = tv;
                model.setSelect(true);
                tv.setSelected(true);
            }
        });
    }

    /**
     * A value of -1 means nothing is selected yet. tvSelected is the chip view of the current
     * selection, or null.
     */
    int selectPosition = -1;
    WxTextView tvSelected;

}
