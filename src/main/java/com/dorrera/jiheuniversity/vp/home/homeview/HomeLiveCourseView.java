/*
 * Home-screen list of live courses, filled through setLiveCourseData with the items and a total
 * count. Each row shows a status icon picked from the live and video flags, a time label, a cover,
 * title, subtitle and booking count, and an action button whose label depends on purchase state.
 * The button passes the course to the registered OnSendLiveListener, and a tap elsewhere on the
 * row opens the live course detail. A per-row more link, shown only when the total is above one,
 * opens the live course list.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.text.TextUtils;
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
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.home.live_course.LiveCourseActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxTextView;

import java.util.List;

public class HomeLiveCourseView extends RelativeLayout {

    private RelativeLayout titleLayout;
    private TextView titleName;
    private RecyclerView mRecyclerView;
    private EasyAdapter<HttpCourseDetail, ViewHolder> mAdapter;
    private TextView tvRight;

    public HomeLiveCourseView(Context context) {
        super(context);
        initView(context);
    }

    public HomeLiveCourseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLiveCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.home_page_live_view, this);
        titleLayout = inflate.findViewById(R.id.title_layout);
        titleName = inflate.findViewById(R.id.title_name);
        tvRight = inflate.findViewById(R.id.see_all);
        mRecyclerView = inflate.findViewById(R.id.recycle_view);
        // The title bar is hidden; the way to the full list is each row's more link instead.
        titleLayout.setVisibility(GONE);

        RecyclerViewUtils.initRecyclerView(mRecyclerView, context);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initAdapter(Context context) {
        mAdapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(context, R.layout.item_home_live_course) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, int position) {
                TextView tvIntro = ((TextView)holder.getView(R.id.tv_intro));
                TextView tvLearnTimes = ((TextView)holder.getView(R.id.learn_times));
                holder.getView(R.id.ll_status).setVisibility(VISIBLE);
                LinearLayout llBg = ((LinearLayout)holder.getView(R.id.ll_bg));
                ImageView ivStatus = ((ImageView)holder.getView(R.id.iv_status));
                TextView tvStatus = ((TextView)holder.getView(R.id.tv_status));
                TextView tvMore = ((TextView)holder.getView(R.id.tv_more));

                // Read from the field at bind time, so rows bound after setLiveCourseData use its
                // total: with 0 or 1 no row shows the link, and with 3 every row does.
                if(HomeLiveCourseView.this.total>1) {
                    tvMore.setVisibility(VISIBLE);
                } else {
                    tvMore.setVisibility(GONE);
                }
                tvMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveCourseActivity.show(getContext());
                    }
                });

                // An ongoing live stream takes precedence over is_video; is_video values other
                // than "1" or "2" clear the icon.
                if(BoolEnum.isTrue(model.getIs_living())) {
                    GlideHelps.showLocalImage(R.drawable.live_gif, ivStatus);
                } else if(TextUtils.equals("1",model.getIs_video())) {
                    ivStatus.setImageResource(R.drawable.ic_zhibo_vid);
                } else if(TextUtils.equals("2",model.getIs_video())) {
                    ivStatus.setImageResource(R.drawable.ic_zhibo_rid);
                } else {
                    ivStatus.setImageDrawable(null);
                }

                tvStatus.setText(TextUtils.isEmpty(model.getType_time())?"":model.getType_time());

                GlideHelps.showImage11Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                ((TextView)holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle())?model.getTitle():"");
                tvIntro.setText(TextUtils.isEmpty(model.getSub_title())?"":model.getSub_title());
                WxTextView itemText = (WxTextView) holder.getView(R.id.item_text);
                // The label depends on is_buy, but setSelected(true) is applied to every row, so
                // the selected state does not follow purchase.
                itemText.setText(BoolEnum.isTrue(model.getIs_buy())?"进入直播":"开播提示");
                itemText.setSelected(true);
                //常规课程跳转
                itemText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click calls liveListener directly, so setOnSendLiveListener has to
                        // be called before a row's button can be tapped.
                        liveListener.onSend(model);
                    }
                });

                // The booking line stays blank unless all_num is non-empty, so the suffix is never
                // shown on its own.
                String text = "";
                if(Pub.isStringNotEmpty(model.getAll_num())) {
                    text = String.format("%s人预约",TextUtils.isEmpty(model.getAll_num())?"":model.getAll_num());
                }
                tvLearnTimes.setText(text);
                //常规课程跳转
                holder.getView(R.id.item_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail with the course id, passing null as the second
                        // argument.
                        LiveCourseDetailActivity.show(getContext(),model.getCourse_id(),null);
                    }
                });

            }
        };
    }

    /**
     * Receives taps on the action button; the host sets it through setOnSendLiveListener.
     */
    OnSendLiveListener liveListener;
    public void setOnSendLiveListener(OnSendLiveListener sendLiveListener) {
        liveListener = sendLiveListener;
    }
    /**
     * Total from the latest setLiveCourseData call; it is only compared with 1 to decide whether
     * the more link shows.
     */
    int total;
    public interface OnSendLiveListener {
        void onSend(HttpCourseDetail courseDetail);
    }

    public void setLiveCourseData(List<HttpCourseDetail> models,int total) {
        // Assigned before putList, so rows bound from the new list see the new total.
        this.total = total;
        setVisibility(Pub.isListExists(models) ? VISIBLE : GONE);
        mAdapter.putList(models);
    }
}
