/*
 * Home-screen section that lists free courses under a visible title with a see-all link. The link
 * opens the course list fragment inside the generic fragment activity. Each row shows a course
 * image, title, subtitle, learner count and section count, and a tap opens the knowledge details
 * fragment for that row's recommended package section. Data comes in through setFreeData, which
 * also shows or hides the whole section.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.home.course_list.CourseListFragment;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeDetailsFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeFreeExperienceView extends RelativeLayout {

    private RelativeLayout titleLayout;
    private TextView titleName;
    private RecyclerView mRecyclerView;
    private EasyAdapter<HttpCourseDetail, ViewHolder> mAdapter;

    public HomeFreeExperienceView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFreeExperienceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFreeExperienceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.home_page_view_base, this);
        titleLayout = inflate.findViewById(R.id.title_layout);
        titleName = inflate.findViewById(R.id.title_name);
        mRecyclerView = inflate.findViewById(R.id.recycle_view);
        // The shared base layout has a title bar; this section switches it on and sets its own
        // title text.
        titleLayout.setVisibility(VISIBLE);
        titleName.setText("免费课单");
        TextView tvRight = inflate.findViewById(R.id.see_all);
        // The right-hand link is shown in gray and opens the full course list with no extra
        // arguments.
        tvRight.setVisibility(VISIBLE);
        tvRight.setTextColor(ContextCompat.getColor(getContext(),R.color.gray1));
        tvRight.setText("更多>>");
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), CourseListFragment.class);
            }
        });

        // Plain list setup, with focus and nested scrolling turned off so the list moves with the
        // page.
        RecyclerViewUtils.initRecyclerView(mRecyclerView, context);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }
    private void initAdapter(Context context) {
        mAdapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.view_home_free_experience_item) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {
                // The brand label from the shared item layout is hidden, and title and subtitle
                // fall back to empty strings. The section count passes through String.valueOf
                // before formatting, so 12 becomes "12" ahead of the suffix.
                GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                ((TextView)holder.getView(R.id.course_brand)).setVisibility(GONE);
                ((TextView)holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle())?model.getTitle():"");
                ((TextView)holder.getView(R.id.course_name2)).setText(Pub.isStringNotEmpty(model.getSub_title())?model.getSub_title():"");
                ((TextView)holder.getView(R.id.learn_times)).setText(String.format("%s人已学",model.getPv_index()));
                ((TextView)holder.getView(R.id.teacher)).setText(String.format("%s讲", Pub.getDefaultString("",String.valueOf(model.getSection_num()))));
                //常规课程跳转
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Arguments go in a Bundle, with key type set to 1 and key
                        // rcm_pkg_section_id set to this row's id.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("rcm_pkg_section_id", model.getRcm_pkg_section_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), KnowledgeDetailsFragment.class, bundle);
                    }
                });

            }
        };
    }

    public void setFreeData(List<HttpCourseDetail> models) {
        // A null or empty list hides the section, and the list still goes to the adapter either
        // way.
        setVisibility(Pub.isListExists(models) ? VISIBLE : GONE);
        mAdapter.putList(models);
    }
}
