/*
 * Renders a vertical list of content blocks, where each HttpContent is shown as either a text
 * paragraph or an image depending on its type. initView inflates the layout and attaches the
 * adapter. setContentData pushes data in and hides the whole view when there is none. Paragraph
 * text size comes from the textSize field, which setTextSize changes.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpContent;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class ViewTaskDetail extends FrameLayout {
    RecyclerView taskRecycle;
    EasyAdapter mAdapter;
    /**
     * Text size for "p" rows. It defaults to 16 and is read each time a row is bound.
     */
    float textSize=16;

    public ViewTaskDetail(Context context) {
        super(context);
        initView(context);
    }

    public ViewTaskDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewTaskDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_task_detail, this);
        taskRecycle = view.findViewById(R.id.task_recycle);
        RecyclerViewUtils.initRecyclerView(taskRecycle, context);
        // Disabling focus and nested scrolling lets the surrounding scroll container handle all
        // scrolling of this list.
        taskRecycle.setFocusable(false);
        taskRecycle.setNestedScrollingEnabled(false);
        initRecycleAdapter(context);
        taskRecycle.setAdapter(mAdapter);
    }

    private void initRecycleAdapter(Context context) {
        mAdapter = new EasyAdapter<HttpContent, ViewHolder>(context,R.layout.view_task_detail_item) {
            @Override
            public void convert(ViewHolder holder, HttpContent httpContent, int i) {
                // Both children are hidden first because holders are reused; a row that showed an
                // image must not keep it when it is rebound as text.
                holder.getView(R.id.content_area).setVisibility(View.GONE);
                holder.getView(R.id.content_image).setVisibility(View.GONE);
                // Rows with an empty type or value, or with a type other than "p" or "img", stay
                // blank. For example, type "p" with value "Hi" shows "Hi" at size 16, while type
                // "video" shows nothing.
                if (Pub.isStringNotEmpty(httpContent.getType()) && Pub.isStringNotEmpty(httpContent.getValue())){
                    switch (httpContent.getType()){
                        case "p":
                            ((TextView)holder.getView(R.id.content_area)).setTextSize(textSize);
                            holder.getView(R.id.content_area).setVisibility(View.VISIBLE);
                            ((TextView)holder.getView(R.id.content_area)).setText(httpContent.getValue());
                            break;
                        case "img":
                            holder.getView(R.id.content_image).setVisibility(View.VISIBLE);
                            // For image rows the value string is passed to GlideHelps as the image
                            // to load.
                            GlideHelps.showImage(httpContent.getValue(),(ImageView) holder.getView(R.id.content_image));
                            break;
                    }
                }
            }
        };
    }


    public void setContentData(List<HttpContent> mList){
        // An empty or null list hides the whole block.
        setVisibility(Pub.isListExists(mList)?View.VISIBLE:View.GONE);
        mAdapter.putList(mList);
    }

    /**
     * Only rows bound after this call use the new size, because it triggers no rebind. Call it
     * before setContentData.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
