/*
 * Home-screen grid of colleges, four per row, filled through setCollegesData. Each cell shows the
 * college icon and name, and a tap starts the college detail screen with the college's id passed
 * as the college_id extra.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.vp.home.college.CollegeDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeCollegesGridView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private EasyAdapter<HttpColleges, ViewHolder> mAdapter;

    public HomeCollegesGridView(Context context) {
        super(context);
        initView(context);
    }

    public HomeCollegesGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeCollegesGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.home_page_view_base_college, this);
        mRecyclerView = inflate.findViewById(R.id.recycle_view);
        // Four columns; focus and nested scrolling are turned off below, so the grid moves with
        // the surrounding page.
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, context,4);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        // The layout's view_block element is hidden for this grid.
        inflate.findViewById(R.id.view_block).setVisibility(GONE);

    }

    /**
     * context is final so the click listener can capture it and start the activity from the
     * context the view was built with.
     */
    private void initAdapter(final Context context) {
        mAdapter = new EasyAdapter<HttpColleges, ViewHolder>(context, R.layout.view_home_college_item) {
            @Override
            public void convert(ViewHolder holder, final HttpColleges model, int position) {
                // The icon is loaded as given, while the name below falls back to an empty string
                // when it is missing.
                GlideHelps.showImage(model.getIcon(),(ImageView) holder.getView(R.id.logo));  
                ((TextView)holder.getView(R.id.name)).setText(Pub.isStringNotEmpty(model.getName())?model.getName():"");
                ((LinearLayout)holder.getView(R.id.item_layout)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The intent is built on getContext() but started through the captured
                        // context; both are the constructor's context argument.
                        Intent intent = new Intent(getContext(), CollegeDetailActivity.class);
                        intent.putExtra("college_id",model.getCollege_id());
                        context.startActivity(intent);
                    }
                });


            }
        };
    }

    public void setCollegesData(List<HttpColleges> models) {
        // A null or empty list hides the grid, and the list still goes to the adapter either way.
        setVisibility(Pub.isListExists(models) ? VISIBLE : GONE);
        mAdapter.putList(models);
    }
}
