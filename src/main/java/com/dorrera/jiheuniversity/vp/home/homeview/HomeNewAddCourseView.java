/*
 * Builds a home-page section that inflates home_page_view_base, titles it 新增课程, shows a 更多>> link
 * and lists HttpCourseDetail rows in a RecyclerView through an EasyAdapter. Each constructor runs
 * initView, which wires the views and creates the adapter once. Later, setNewCourseData feeds a
 * list into that adapter and shows or hides the whole section. Tapping a row opens
 * CourseDetailActivity for that course and section, while tapping the link is passed to the
 * OnNewAddListener registered through setOnNewAddListener.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class HomeNewAddCourseView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private TextView titleName;
    private RecyclerView mRecyclerView;
    private EasyAdapter mAdapter;
    /**
     * Receives taps on the 更多>> link; it is package-private and only assigned through
     * setOnNewAddListener.
     */
    OnNewAddListener listener;

    public HomeNewAddCourseView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNewAddCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNewAddCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_page_view_base, this);
        titleLayout = findViewById(R.id.title_layout);
        titleName = findViewById(R.id.title_name);
        TextView seeAllView = findViewById(R.id.see_all);
        seeAllView.setVisibility(VISIBLE);
        seeAllView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        seeAllView.setText("更多>>");
        // The handler calls listener without a check, so setOnNewAddListener has to run before the
        // link can be tapped.
        seeAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdd();
            }
        });
        mRecyclerView = findViewById(R.id.recycle_view);
        titleLayout.setVisibility(VISIBLE);
        titleName.setText("新增课程");
        RecyclerViewUtils.initRecyclerView(mRecyclerView, context);
        // With focus and nested scrolling turned off, the list does not take focus and does not
        // join the enclosing page's nested scrolling.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

    }

    public void setOnNewAddListener(OnNewAddListener listener) {
        this.listener = listener;
    }

    private void initAdapter(Context context) {
        // Binds each HttpCourseDetail to a view_home_new_course_item row. Every branch below sets
        // both the shown and the hidden state, because rows are reused and would otherwise keep
        // values from an earlier course.
        mAdapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.view_home_new_course_item) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {
                GlideHelps.showImage169VerticalHold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                holder.<TextView>getView(R.id.course_brand).setVisibility(Pub.isStringNotEmpty(model.getSection_name()) ? View.VISIBLE : View.GONE);
                holder.<TextView>getView(R.id.course_brand).setText(Pub.isStringNotEmpty(model.getSection_name()) ? model.getSection_name() : "");
                holder.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                // A count such as 12 shows as 12讲; an empty count leaves the field blank.
                holder.<TextView>getView(R.id.teacher).setText(Pub.isStringNotEmpty(model.getCounts()) ? String.format("%s讲",model.getCounts()) : "");
                TextView tvTeachIntro = holder.getView(R.id.tv_teacher_intro);
                if (Pub.isStringNotEmpty(model.getSub_title()))
                    holder.<TextView>getView(R.id.tv_intro).setVisibility(View.VISIBLE);
                else
                    holder.<TextView>getView(R.id.tv_intro).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.tv_intro).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
                // Name and intro are joined by two spaces, so name A with intro B gives "A  B".
                // With no teacher name the line is blank even when an intro exists.
                tvTeachIntro.setText(Pub.isStringNotEmpty(model.getTeacher_name()) ?
                        model.getTeacher_name().concat("  ").concat(Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "") : "");
                // With an empty pv_index only the suffix 人次学习 remains, with no number in front.
                holder.<TextView>getView(R.id.tv_learn).setText(
                        "".concat(TextUtils.isEmpty(model.getPv_index()) ? "" : model.getPv_index()).concat("人次学习")
                );
                View divideView = holder.getView(R.id.view_divide);
                // Only the last row loses its divider: with 4 courses, position 3 has none and
                // positions 0 to 2 keep theirs.
                if (position == mAdapter.getListData().size() - 1)
                    divideView.setVisibility(GONE);
                else
                    divideView.setVisibility(VISIBLE);
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(),model.getSection_id());
                    }
                });
                // Pub.parseInt turns is_emba into an int, and only the value 1 shows emba_tag_tv.
                if (Pub.parseInt(model.getIs_emba()) == 1)
                    holder.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.emba_tag_tv).setVisibility(View.GONE);
            }
        };

    }

    /**
     * Hides the entire section when Pub.isListExists rejects the list, then hands the list to the
     * adapter in either case.
     */
    public void setNewCourseData(List<HttpCourseDetail> list) {
        this.setVisibility(Pub.isListExists(list) ? View.VISIBLE : View.GONE);
        mAdapter.putList(list);
    }
    /**
     * Callback for the 更多>> link; onAdd carries no data, so the receiver decides what to open.
     */
    public interface OnNewAddListener{
        void onAdd();
    }
}
