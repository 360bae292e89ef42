/*
 * Shows up to four learning-circle entries in a RecyclerView that does not scroll on its own, and
 * keeps the whole view hidden until a non-empty list arrives. Rows at positions 0 to 2 show the
 * circle title and an optional status mark. A row at position 3 shows only a "see more" control,
 * which sends SEE_MORE_CIRCLE to the BaseView set through setView. setLearnCircleDate trims the
 * list, toggles visibility and refreshes the adapter.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class ViewLearnCircleName extends LinearLayout {

    private RecyclerView   mRecyclerView;
    private EasyAdapter    mAdapter;
    private BaseView       mView;

    public ViewLearnCircleName(Context context) {
        super(context);
        initView(context);
    }

    public ViewLearnCircleName(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewLearnCircleName(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.view_mission_course_layout, this);
        mRecyclerView = findViewById(R.id.view_mission_recycle);
        mRecyclerView.setPadding(0,0,0,0);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        RecyclerViewUtils.initRecyclerView(mRecyclerView, context);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        // The view starts hidden. Only setLearnCircleDate with a non-empty list makes it visible.
        setVisibility(GONE);
    }

    private void initAdapter(Context context) {
        mAdapter = new EasyAdapter<HttpCircleInfo, ViewHolder>(context, R.layout.view_learn_circle_item) {
            @Override
            public void convert(final ViewHolder holder, HttpCircleInfo item, final int position) {
                // Position 3 is the fourth row. It hides the item layout and shows "see more" in
                // its place, so at most three circles appear as entries.
                holder.getView(R.id.item_layout).setVisibility( position > 2 ? GONE : VISIBLE );
                holder.getView(R.id.see_more).setVisibility( position > 2 ? VISIBLE : GONE );
                holder.getView(R.id.status).setVisibility(item.getIsShowStatus()? VISIBLE : GONE );
                ((TextView) holder.getView(R.id.circle_name)).setText(Pub.isStringNotEmpty(item.getTitle()) ? item.getTitle() : "");
                ((TextView) holder.getView(R.id.see_more)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing until setView has supplied a BaseView.
                        if(mView != null)
                            mView.event(WxAction.SEE_MORE_CIRCLE);
                    }
                });
            }
        };
    }

    public void setLearnCircleDate(List<HttpCircleInfo> list){
        setVisibility(Pub.isListExists(list) ? VISIBLE : GONE);
        // More than three items are cut to the first four. For example, 6 circles become indices 0
        // to 3, and index 3 is rendered as the "see more" row. Three or fewer are passed through
        // unchanged, so no "see more" row appears.
        mAdapter.putList( (Pub.getListSize(list) > 3) ? list.subList(0, 4) : list);
        mAdapter.notifyDataSetChanged();
    }

    public BaseView getView() {
        return mView;
    }

    public void setView(BaseView mView) {
        this.mView = mView;
    }
}
