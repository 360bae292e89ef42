/*
 * Builds a home-page section from home_page_view_has_recycle that shows new courses as cards in a
 * RecyclerView set up by RecyclerViewUtils.initHorizotalRecyclerView. Every constructor runs
 * initView, which sets the title and creates the EasyAdapter. Later, setNewCourseData puts the
 * course count into the title, toggles the section's visibility and passes the list to the
 * adapter. Tapping a card opens CourseDetailActivity with that course's course and section ids.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeNewCourseView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private TextView titleName;
    private RecyclerView mRecyclerView;
    private EasyAdapter mAdapter;

    public HomeNewCourseView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNewCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNewCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_page_view_has_recycle, this);
        titleLayout = findViewById(R.id.title_layout);
        titleName = findViewById(R.id.title_name);
        mRecyclerView = findViewById(R.id.recycle_view);
        titleLayout.setVisibility(VISIBLE);
        titleName.setText("新增课程");
        RecyclerViewUtils.initHorizotalRecyclerView(mRecyclerView, context);
        // Focus and nested scrolling are turned off so the list neither grabs focus nor joins the
        // enclosing page's nested scrolling.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initAdapter(Context context) {
        // Rows use view_home_new_course_item, but with a teacher line in place of a lesson count.
        // The brand and teacher views are hidden rather than left empty when their text is
        // missing. The click wiring casts item_layout to ShadowViewCard, so that view in the row
        // layout must be of that type or binding throws ClassCastException.
        mAdapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.view_home_new_course_item) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {
                GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                holder.<TextView>getView(R.id.course_brand).setVisibility(Pub.isStringNotEmpty(model.getSection_name()) ? View.VISIBLE : View.GONE);
                holder.<TextView>getView(R.id.course_brand).setText(Pub.isStringNotEmpty(model.getSection_name()) ? model.getSection_name() : "");
                holder.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                holder.<TextView>getView(R.id.teacher).setVisibility(Pub.isStringNotEmpty(model.getTeacher_name()) ? View.VISIBLE : View.GONE);
                // A teacher named A shows as 讲师：A; with no name the view is GONE and its text is
                // cleared.
                holder.<TextView>getView(R.id.teacher).setText(Pub.isStringNotEmpty(model.getTeacher_name()) ? String.format("讲师：%s", model.getTeacher_name()) : "");

                ((ShadowViewCard)holder.getView(R.id.item_layout)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(),model.getSection_id());
                    }
                });
            }
        };

    }

    public void setNewCourseData(List<HttpCourseDetail> list) {
        // The title carries the count from Pub.getListSize, so 5 courses give 新增课程(5门). It is set
        // even when the section is hidden on the next line.
        titleName.setText(String.format("新增课程(%s门)", Pub.getListSize(list)));
        // Visibility follows Pub.isListExists, and the list reaches the adapter either way.
        this.setVisibility(Pub.isListExists(list) ? View.VISIBLE : View.GONE);
        mAdapter.putList(list);
    }
}
