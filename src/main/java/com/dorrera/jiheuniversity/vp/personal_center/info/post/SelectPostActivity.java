/*
 * Shows the root post tags in a list. Tapping a tag that has children hands those children to the
 * shared SelectContainer and opens SelectPostFragment at level 2; tapping a leaf toggles its
 * check. Check changes reach the container through the ItemChangedListener set on each bound tag,
 * and the container keeps the bottom horizontal strip of chosen tags. That strip is seeded from
 * the "model" extra, and the bottom button sends its list to the presenter. The container is
 * created on first use and reached by fragments through SelectPostView.getContainer().
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.container.SelectContainer;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.fragment.SelectPostFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxButton;
import com.raltevia.core.tools.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPostActivity extends WxListQuickActivity<HttpTags, SelectPostView, SelectPostPresenter>
        implements SelectPostView {

    private SelectContainer selectcontainer;

    public static void show(Context context, String model) {
        Intent intent = new Intent(context, SelectPostActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Paging is off, so the whole root list comes from a single load.
        return new BaseQuickControl.Builder()
                .setAppTitle("岗位标签")
                .setLoadEnable(false)
                .setLayoutResId(R.layout.activity_select_post)
                .setItemResourceId(R.layout.fragment_choosing_position_item);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        String string = getParamsString("model");
        // initBottomAdapter reads mSelectedList during init, so the preset tags appear only if
        // this parsing has already run.
        if ( string!= null) {
            mSelectedList = GsonUtils.gsonToList(string, TagModel.class);
            getPresenter().setSelectList(mSelectedList);
        }
    }

    private List<TagModel> mSelectedList;

    @Override
    protected void init() {
        super.init();
        recyclerLayout = findViewById(R.id.bottom_recycler_layout);
        // Saves whatever the bottom strip holds, including preset items that carry only an id and
        // a name.
        findViewById(R.id.bottom_button).setOnClickListener(v -> {
            getPresenter().savePostTags(bottomAdapter.getListData());
        });
        bottomRecycler = (RecyclerView) findViewById(R.id.bottom_recycler);
        mWxButton = (WxButton) findViewById(R.id.bottom_button);
        initBottomAdapter();
    }

    View recyclerLayout;

    private RecyclerView bottomRecycler;
    WxButton mWxButton;

    private EasyAdapter<HttpTags, ViewHolder> bottomAdapter;

    /**
     * Takes the adapter from the container and then registers the recycler, the adapter and the
     * button with that same container, so that it can update them on check changes.
     */
    private void initBottomAdapter() {
        RecyclerViewUtils.initHorizotalRecyclerView(bottomRecycler, getContext());
        bottomAdapter = getContainer().getBottomAdapter(getContext());
        bottomRecycler.setAdapter(bottomAdapter);
        getContainer().setBottomRecyclerView(bottomRecycler);
        getContainer().setBottomAdapter(bottomAdapter);
        getContainer().setWxButton(mWxButton);
        if (Pub.isListExists(mSelectedList)) {
            // Rebuilds the earlier choices with only id and name. Under HttpTags.equals they equal
            // fetched tags that have the same id.
            List<HttpTags> categoris = new ArrayList<>();
            for (int i = 0; i < mSelectedList.size(); i++) {
                HttpTags tags = new HttpTags();
                tags.setId(mSelectedList.get(i).getId());
                tags.setName(mSelectedList.get(i).getName());
                categoris.add(tags);
            }
            bottomAdapter.putList(categoris);
        }
    }

    @Override
    public SelectContainer getContainer() {
        if (selectcontainer == null) {
            selectcontainer = new SelectContainer();
        }
        return selectcontainer;
    }

    @Override
    public SelectPostPresenter createPresenter() {
        return new SelectPostPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpTags model, int position) {
        helper.setText(R.id.classify_name, model.getName());
        helper.itemView.setBackgroundColor(model.getBackgroundColor(getContext()));
        helper.setTextColor(R.id.classify_name, model.getTextColor(getContext()));
        // The listener is attached again on every bind, so each shown tag reports its checks to
        // the container.
        model.setItemChangedListener(getContainer().getItemChangedListener());
        helper.itemView.setOnClickListener(v -> {
            // Inserts the select-all delegate and links the parents before the children are shown.
            model.setParentInChlid(true);
            if (model.hashChlid()) {
                ((SelectPostView) getHoldingActivity()).getContainer().setChildTagList(model.getChildren());
                getContainer().notifyDataSetChanged();
                addFragment(  SelectPostFragment.newInstance( 2));
            } else {
                // A leaf toggles its own check, and the listener adds it to the bottom strip or
                // removes it.
                model.checked();
            }
        });
    }
}
