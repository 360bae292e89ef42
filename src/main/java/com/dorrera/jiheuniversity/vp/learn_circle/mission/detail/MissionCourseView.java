/*
 * Shows a mission's linked courses as a vertical list inside a frame. Every constructor inflates
 * the layout and wires a RecyclerView to an EasyAdapter, and setCourseData later supplies the list
 * and the learn id. Each row shows a title and an image, hides its divider on the last row, and
 * opens a live or a regular course detail screen when tapped.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpMissionCourse;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class MissionCourseView extends FrameLayout {

	public MissionCourseView(Context context) {
		super(context);
		initView(context);
	}

	public MissionCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MissionCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	RecyclerView viewMissionRecycle;
	EasyAdapter mEasyAdapter;
	/**
	 * Row click handlers read this field when the click happens, so they pass on the value from
	 * the latest setCourseData call.
	 */
	private String learnId;

	private void initView(Context context) {
		inflate(context, R.layout.view_mission_course_layout, this);
		viewMissionRecycle = (RecyclerView) findViewById(R.id.view_mission_recycle);
		RecyclerViewUtils.initRecyclerView(viewMissionRecycle, context);
		// The adapter has to exist before setAdapter on the next line runs, or the RecyclerView
		// would receive a null adapter.
		initAdapter(context);
		viewMissionRecycle.setAdapter(mEasyAdapter);
	}

	private void initAdapter(Context context) {
		mEasyAdapter = new EasyAdapter<HttpMissionCourse, ViewHolder>(context, R.layout.view_mission_course_item) {
			@Override
			public void convert(ViewHolder holder, HttpMissionCourse model, int position) {
				// Rows are recycled, so the divider is first made visible and then hidden only on
				// the last row. With three courses, only position 2 hides it.
				holder.getView(R.id.line_view).setVisibility(View.VISIBLE);
				if (position == Pub.getListSize(mEasyAdapter.getListData()) - 1) {
					holder.getView(R.id.line_view).setVisibility(View.GONE);
				}
				((TextView) holder.getView(R.id.course_name)).setText(model.getTitle());
				GlideHelps.showImage(model.getImage(), (ImageView) holder.getView(R.id.course_image));
				holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A course_from that parses to 2 opens the live detail screen with the
						// learn id. Any other value opens the regular detail screen with an empty
						// third argument.
						if (Pub.GetInt(model.getCourse_from()) == 2) {
							LiveCourseDetailActivity.show(context,model.getCourse_id(),learnId);
						} else {
							CourseDetailActivity.show(context,model.getCourse_id(),"");
						}
					}
				});
			}
		};
	}

	public void setCourseData(List<HttpMissionCourse> list , String learnId){
		// The whole view collapses when Pub.isListExists rejects the list, but the list is still
		// handed to the adapter.
		this.setVisibility(Pub.isListExists(list) ? VISIBLE : GONE);
		this.learnId = learnId;
		mEasyAdapter.putList(list);
	}
}
