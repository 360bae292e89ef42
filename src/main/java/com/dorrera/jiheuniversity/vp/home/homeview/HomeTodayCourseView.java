/*
 * A home-page section that inflates a shared base layout and shows a titled two-column grid of
 * knowledge items, each opening KnowledgeDetailsFragment when tapped. Every constructor runs
 * initView, which wires the title, the "more" link, the change control and the adapter.
 * setNewCourseData later supplies the items and decides whether the section and the change control
 * are visible. Taps on the change control call the OnChangeListener, so setOnChangeListener must
 * have supplied one before the first tap.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeDetailsFragment;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

public class HomeTodayCourseView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private TextView titleName;
    private RecyclerView mRecyclerView;
    private EasyAdapter mAdapter;
    /**
     * Horizontal gap in pixels, converted once in initView from 8dp; each grid cell gets it on one
     * side only.
     */
    private int padding;
    private LinearLayout llChange;
    /**
     * Stays null until setOnChangeListener is called.
     */
    OnChangeListener listener;

    public interface OnChangeListener {
        void onChange();
    }


    public HomeTodayCourseView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTodayCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTodayCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        padding = DensityUtil.dp2px(getContext(), 8);
        // Inflates the shared section layout into this RelativeLayout itself, so the findViewById
        // lookups below search that inflated tree.
        inflate(context, R.layout.home_page_view_base, this);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleName = (TextView) findViewById(R.id.title_name);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        titleLayout.setVisibility(VISIBLE);
        llChange = findViewById(R.id.ll_change);
        llChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the click to the registered listener; this view does not change the items
                // itself.
                listener.onChange();
            }
        });
        titleName.setText("今日知识点");

        TextView seeAll = (TextView) findViewById(R.id.see_all);
        seeAll.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        seeAll.setVisibility(VISIBLE);
        seeAll.setText("更多>>");
        seeAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Sends type 3 with no id, unlike an item tap, which sends type 2 plus that item's
                // rcm_video_id.
                bundle.putInt("type", 3);
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), KnowledgeDetailsFragment.class, bundle);
            }
        });

        // Two spans per row; the position parity check in convert relies on this count.
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, context, 2);
        mRecyclerView.setFocusable(false);
        // With focus and nested scrolling turned off, the grid does not claim focus or scroll
        // gestures for itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        listener = onChangeListener;
    }

    private void initAdapter(Context context) {
        mAdapter = new EasyAdapter<KnowledgeModel, ViewHolder>(context, R.layout.view_home_today) {
            @Override
            public void convert(final ViewHolder holder, final KnowledgeModel model, int position) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.getView(R.id.item_layout).getLayoutParams();
                // With two spans, even positions sit in the left column and get the gap on their
                // right, and odd positions sit in the right column and get it on their left. For
                // example, positions 0 and 1 end up 2 × padding (16dp) apart, with no margin at
                // the outer edges. Both branches set all four margins, so a recycled cell never
                // keeps old ones.
                if (position % 2 == 0) {
                    layoutParams.setMargins(0, 0, padding, 0);
                } else {
                    layoutParams.setMargins(padding, 0, 0, 0);
                }
                holder.getView(R.id.item_layout).setLayoutParams(layoutParams);
                // With no image URL the ImageView is cleared, so a recycled holder does not keep
                // the image it last showed.
                if (!TextUtils.isEmpty(model.getVideo_image())) {
                    GlideHelps.showImage169Hold(model.getVideo_image(), (ImageView) holder.getView(R.id.course_image));
                } else {
                    ((ImageView) holder.getView(R.id.course_image)).setImageDrawable(null);
                }
                ((TextView) holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                ((TextView) holder.getView(R.id.tv_intro)).setVisibility(Pub.isStringNotEmpty(model.getTeacher_name()) ? View.VISIBLE : View.GONE);
                ((TextView) holder.getView(R.id.tv_intro)).setText(Pub.isStringNotEmpty(model.getTeacher_name()) ? model.getTeacher_name() + "  " +
                        (Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "") : "");

                ((TextView) holder.getView(R.id.tv_length)).setText(model.getDuration());

                // The listener is rebuilt on each bind, so a recycled cell opens the item it now
                // shows.
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("id", model.getRcm_video_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), KnowledgeDetailsFragment.class, bundle);
                    }
                });
            }
        };
    }

    public void setNewCourseData(List<KnowledgeModel> mList,int total) {
        // The whole section is hidden when Pub.isListExists rejects the list, but the adapter
        // still receives the list below.
        setVisibility(Pub.isListExists(mList) ? View.VISIBLE : View.GONE);
        // The change control shows only when total exceeds 4: a total of 4 hides it and 5 shows
        // it.
        if (total > 4)
            llChange.setVisibility(VISIBLE);
        else
            llChange.setVisibility(GONE);
        mAdapter.putList(mList);
    }

}
