/*
 * Shows a grid of user avatars, one per HttpAllLike entry, and hides itself when there are none.
 * Every constructor calls initView, which inflates the layout, configures the list and attaches
 * the adapter that initAdapter builds. setViewPointData is the only way data gets in.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.ui.comment.HttpAllLike;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class ViewGivePointHead extends FrameLayout{

    RecyclerView taskRecycle;
    EasyAdapter mEasyAdapter;

    public ViewGivePointHead(Context context) {
        super(context);
        initView(context);
    }

    public ViewGivePointHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewGivePointHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_task_detail, this);
        taskRecycle = view.findViewById(R.id.task_recycle);
        // The list is set up as a grid, with 8 passed to the grid setup.
        RecyclerViewUtils.initGridRecyclerView(taskRecycle, context,8);
        // Turning off focus and nested scrolling keeps the list from taking focus or scrolling on
        // its own inside a scrolling parent.
        taskRecycle.setFocusable(false);
        taskRecycle.setNestedScrollingEnabled(false);
        // initAdapter must run before setAdapter, or the field would still be null when it is
        // attached.
        initAdapter(context);
        taskRecycle.setAdapter(mEasyAdapter);
    }

    private void initAdapter(Context context) {
        mEasyAdapter=new EasyAdapter<HttpAllLike, ViewHolder>(context, R.layout.view_give_point_head_item) {
            @Override
            public void convert(ViewHolder holder, HttpAllLike allLike, int i) {
                // Loads the avatar with corner radius 3 and default_user_head as the placeholder
                // image.
                GlideHelps.showImageRadiusHold(allLike.getAvatar(),(ImageView) holder.getView(R.id.user_head),R.drawable.default_user_head,3);

            }
        };
    }

    public void setViewPointData(List<HttpAllLike> mList){
        // Visibility is set along with the list, so an empty or null list collapses the header to
        // GONE instead of leaving blank space.
        setVisibility(Pub.isListExists(mList)?View.VISIBLE:View.GONE);
        mEasyAdapter.putList(mList);
    }
}
