/*
 * Home-screen row of brand labels in a flowing RecyclerView, filled through setBrandData. A flag
 * read from XML attributes chooses which of two layouts is inflated. Tapping an entry flagged as
 * the add-brand item turns the latest tag list into JSON and opens the interest editor with it.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.vp.login.interested.InterestedModuleActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeBrandView extends RelativeLayout {
    private List<TagModel> mTagModels;
    private RecyclerView mRecyclerView;
    private EasyAdapter<HttpBrand, ViewHolder> mAdapter;
    /**
     * Read once from XML attributes; it stays false when the view is built in code without
     * attributes.
     */
    private boolean isHome;
    /**
     * Set from outside through setView; the click handler reads it for entries that are not the
     * add-brand item.
     */
    private BaseView mView;

    public HomeBrandView(Context context) {
        super(context);
        initView(context,null);
    }

    public HomeBrandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public HomeBrandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        if(attrs!=null){
            // Index 0 of the HomeBrandView styleable array, defaulting to false; it has to be read
            // before the inflate below because it selects the layout.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBrandView);
            isHome = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        View inflate = View.inflate(context, isHome?R.layout.home_page_view_has_recycle_related:R.layout.home_page_view_has_recycle, this);
        mRecyclerView =inflate.findViewById(R.id.recycle_view);
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(mRecyclerView,context);
        // Focus and nested scrolling are turned off, so the list neither takes focus nor scrolls
        // on its own inside the page around it.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Must run before setAdapter, or mAdapter would still be null when it is attached.
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initAdapter(Context context) {
        mAdapter = new EasyAdapter<HttpBrand, ViewHolder>(context, R.layout.view_home_brand_item) {
            @Override
            public void convert(ViewHolder holder, final HttpBrand model, int position) {
                ((TextView)holder.getView(R.id.brand)).setText(model.getName());
                ((TextView)holder.getView(R.id.brand)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model.isAddBrand()){
                            // Uses the tag list from the most recent setBrandData call; Gson
                            // writes a null list as the text null.
                            String tagsModels = new Gson().toJson(mTagModels);
                            InterestedModuleActivity.showEdit(getContext(),tagsModels);
                        }else {
                            BaseView baseView = mView;
                        }
                    }
                });
            }
        };
    }

    public void setBrandData(List<HttpBrand> models,List<TagModel> tagModels) {
        // A null or empty list hides the row, but the list is still handed to the adapter either
        // way.
        setVisibility(Pub.isListExists(models) ? VISIBLE : GONE);
        mTagModels = tagModels;
        mAdapter.putList(models);
    }

    public BaseView getView() {
        return mView;
    }

    public void setView(BaseView view) {
        this.mView = view;
    }
}
