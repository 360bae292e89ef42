/*
 * Shows a 相关课程 home-page section that splits one course list across two RecyclerViews.
 * mRecyclerView1 is a one- or two-column grid for the leading items, and mRecyclerView2 holds the
 * rest. initView builds both adapters and keeps the section hidden until setRelatedData decides,
 * from the list size, which list gets which items and how many grid columns to use. Tapping any
 * course opens CourseDetailActivity. The see-all text and icon send WxAction.REFRESH_RELATE_COURSE
 * to the BaseView given through setView.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeRelatedCourseView extends RelativeLayout {
    private RelativeLayout mTitleLayout;
    private TextView mTitleName;
    private TextView mSeeAll;
    private ImageView mSeeAllIcon;
    /**
     * Receiver of the see-all event; while it is null, see-all taps do nothing.
     */
    private BaseView mView;

    private RecyclerView mRecyclerView1;
    private EasyAdapter mAdapter1;
    private RecyclerView mRecyclerView2;
    private EasyAdapter mAdapter2;

    public HomeRelatedCourseView(Context context) {
        super(context);
        initView(context);
    }

    public HomeRelatedCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRelatedCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_page_view_base, this);
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleName = findViewById(R.id.title_name);
        mSeeAll = findViewById(R.id.see_all);
        mSeeAllIcon = findViewById(R.id.see_all_icon);

        // mRecyclerView1 gets no RecyclerViewUtils setup here; setRelatedData calls
        // initGridRecyclerView on it on every update, with 1 or 2 columns.
        mRecyclerView1 = findViewById(R.id.recycle_view);
        mRecyclerView1.setFocusable(false);
        mRecyclerView1.setNestedScrollingEnabled(false);
        initAdapter1(context);
        mRecyclerView1.setAdapter(mAdapter1);

        mRecyclerView2 = findViewById(R.id.recycle_view2);
        RecyclerViewUtils.initRecyclerView(mRecyclerView2, context);
        mRecyclerView2.setFocusable(false);
        mRecyclerView2.setNestedScrollingEnabled(false);
        initAdapter2(context);
        mRecyclerView2.setAdapter(mAdapter2);
        mTitleLayout.setVisibility(VISIBLE);
        mTitleName.setText("相关课程");
        mSeeAll.setOnClickListener(getListener());
        mSeeAllIcon.setOnClickListener(getListener());

        // The section starts hidden and without view_block, so nothing shows before setRelatedData
        // runs.
        this.setVisibility(GONE);
        findViewById(R.id.view_block).setVisibility(GONE);
    }

    private void initAdapter1(Context context) {
        mAdapter1 = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.view_home_related_course_item1) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {

                // A single course fills the one-column grid, so only then are its description and
                // learn count shown; with two items both stay hidden.
                holder.<TextView>getView(R.id.course_description).setVisibility(mAdapter1.getItemCount() == 1 ? View.VISIBLE : View.GONE);
                holder.<TextView>getView(R.id.learn_times).setVisibility(mAdapter1.getItemCount() == 1 ? View.VISIBLE : View.GONE);

                // Two grid items sit side by side: position 0 gets 8 px on the right and position
                // 1 gets 8 px on the left, both with 20 px below. The cast relies on item_layout
                // carrying GridLayoutManager params.
                if(mAdapter1.getItemCount() > 1) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.<RelativeLayout>getView(R.id.item_layout).getLayoutParams();
                    if (position == 0) {//第0个，右引人间距
                        params.setMargins(0, 0, 8, 20);
                    } else if (position == 1) {
                        params.setMargins(8, 0, 0, 20);
                    }
                    holder.<RelativeLayout>getView(R.id.item_layout).setLayoutParams(params);
                }

                GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                holder.<TextView>getView(R.id.course_brand).setText(Pub.isStringNotEmpty(model.getSection_name()) ? model.getSection_name() : "");
                // The brand text is filled in, but this row keeps it GONE.
                holder.<TextView>getView(R.id.course_brand).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                holder.<TextView>getView(R.id.course_description).setText(Pub.isStringNotEmpty(model.getIntro()) ? model.getIntro() : "");
                holder.<TextView>getView(R.id.learn_times).setText(String.format("学习次数：%s", model.getPv_index()));
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(),model.getSection_id());
                    }
                });
            }
        };
    }

    private void initAdapter2(Context context){
        // Rows for the items after the grid, bound like mAdapter1's rows but without the
        // size-dependent visibility and margins.
        mAdapter2 = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.view_home_related_course_item2) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {
                GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                holder.<TextView>getView(R.id.course_brand).setText(Pub.isStringNotEmpty(model.getSection_name()) ? model.getSection_name() : "");
                holder.<TextView>getView(R.id.course_brand).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                holder.<TextView>getView(R.id.course_description).setText(Pub.isStringNotEmpty(model.getIntro()) ? model.getIntro() : "");
                holder.<TextView>getView(R.id.learn_times).setText(String.format("学习次数：%s", model.getPv_index()));
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(),model.getSection_id());
                    }
                });
            }
        };
    }

    /**
     * The text and the icon each get their own listener with the same behaviour; the event is
     * dropped while mView is null.
     */
    private OnClickListener getListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mView != null)
                    mView.event(WxAction.REFRESH_RELATE_COURSE);
            }
        };
    }

    /**
     * listAll supplies the courses, while total only decides see-all: it must exceed 5, so a total
     * of 6 shows it and 5 hides it.
     */
    public void setRelatedData(List<HttpCourseDetail> listAll, int total) {
        this.setVisibility(Pub.isListExists(listAll) ? View.VISIBLE : View.GONE);
        mSeeAll.setVisibility(total > 5 ? VISIBLE : GONE);
        mSeeAllIcon.setVisibility(total > 5 ? VISIBLE : GONE);
        // Traced by size: 1 item gives a one-column grid and no second list. 2 items give a
        // two-column grid and no second list. 3 items hide the grid and put all three in the
        // second list. 5 items put items 0 and 1 in the grid and items 2 to 4 in the second list.
        mRecyclerView1.setVisibility(Pub.getListSize(listAll) == 3 ? GONE : VISIBLE);
        mRecyclerView2.setVisibility(Pub.getListSize(listAll) > 2 ? VISIBLE : GONE);
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView1,getContext(),Pub.getListSize(listAll)>1?2:1);
        // For more than two items, the grid gets the first two through subList, a view onto
        // listAll. With two or fewer items, mAdapter2 receives null.
        mAdapter1.putList(Pub.getListSize(listAll) > 2 ? listAll.subList(0, 2) : listAll);
        // With exactly three items the whole list goes to the vertical list
        mAdapter2.putList(Pub.getListSize(listAll) > 2 ? (Pub.getListSize(listAll) == 3 ? listAll : listAll.subList(2, Pub.getListSize(listAll))) : null);
    }

    public BaseView getView() {
        return mView;
    }

    /**
     * Sets the BaseView that receives REFRESH_RELATE_COURSE; setting null turns see-all taps into
     * no-ops.
     */
    public void setView(BaseView view) {
        mView = view;
    }
}
