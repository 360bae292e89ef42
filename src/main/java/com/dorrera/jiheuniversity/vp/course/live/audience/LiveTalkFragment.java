/*
 * Shows a live course's chat messages as a non-paging list of left-aligned rows, each with an
 * avatar, a name, a colored role badge and either text or a tappable image. LiveTalkPresenter
 * fills the list after refreshData hands it a group id. notifyMsg appends single incoming messages
 * and caps the list size. Both paths end in scrollBottom, so the newest message stays in view.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.tencent.qcloud.uikit.custom.ImData;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播互动
 */
public class LiveTalkFragment extends WxListQuickFragment<ImData, LiveTalkViews, LiveTalkPresenter> implements LiveTalkViews {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Refresh and load-more are switched off here, so reloading goes through refreshData and
        // new rows come in through notifyMsg.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_live_talk)
                .setItemResourceId(R.layout.item_message_left)
                .setHeadViewId(R.layout.head_layout_live_talk)
                .setRefreshEnable(false)
                .setLoadEnable(false);
    }

    /**
     * The course id goes into the arguments bundle under "course_id", the same key the presenter
     * reads in handleArguments.
     */
    public static Fragment newInstance(String course_id) {
        LiveTalkFragment fragment = new LiveTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    public void scrollBottom() {
        if (getAdapter() == null) return;
        // Scrolls only when there are two or more rows, to the last index at size - 1; for
        // example, 5 rows scroll to index 4.
        if (Pub.getListSize(getAdapter().getData()) > 1 && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(getAdapter().getData().size() - 1);
        }
    }


    public void notifyMsg(ImData imData) {
        // Once the list passes 1000 rows, the oldest rows are dropped from the front until 900
        // remain, so 1001 rows lose 101. These removals bypass the adapter, so
        // notifyDataSetChanged must run before addData.
        if (Pub.getListSize(getData()) > 1000) {
            while (Pub.getListSize(getData()) > 900) {
                getData().remove(0);
            }
            getAdapter().notifyDataSetChanged();
        }
        getAdapter().addData(imData);
        scrollBottom();
    }

    @Override
    public LiveTalkPresenter createPresenter() {
        return new LiveTalkPresenter();
    }

    /**
     * Maps the role strings "1" to "4" to red, green, yellow1 and blue badge backgrounds. Any
     * other value gets the yellow3 fallback.
     */
    private Drawable parseRoleDrawable(ImData imData) {
        switch (imData.getRoleString()) {
            case "1":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.red1));
            case "2":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.green));
            case "3":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.yellow1));
            case "4":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.blue1));
        }
        return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.yellow3));
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final ImData item, int position) {
        int type = item.getType();

        LinearLayout voice_layout = helper.getView(R.id.item_message_left_voice_layout);
        WxTextView textView = helper.getView(R.id.item_message_left_text);
        ImageView item_message_left_pic = helper.getView(R.id.item_message_left_pic);
        WxTextView name_tv = helper.getView(R.id.item_message_left_name);
        TextView role_tv = helper.getView(R.id.item_message_left_role);
        ImageView image_view = helper.getView(R.id.item_message_left_image);
        // Rows are recycled, so the voice, text and picture views are all hidden first. Only the
        // one matching the message type is shown again below.
        voice_layout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        item_message_left_pic.setVisibility(View.GONE);
        role_tv.setText(GuestTypeEnum.getRole(item.getRoleString()));
        // The badge shows only when a role string is present. Its text comes from GuestTypeEnum
        // and its background from parseRoleDrawable.
        role_tv.setVisibility(!Pub.isStringEmpty(item.getRoleString()) ? View.VISIBLE : View.GONE);
        role_tv.setBackground(parseRoleDrawable(item));
        name_tv.setText(item.getName());
        GlideHelps.showImageRadiusHold(item.getAvatar(), image_view, R.drawable.default_user_head, 3);
        // Without ext, the row keeps only the avatar, name and badge and shows no message body.
        if (item.getExt() == null) return;
        // Type 0 shows text and type 1 shows an image; any other type leaves the body hidden.
        switch (type) {
            case 0:
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getExt().getText());
                break;
            case 1:
                item_message_left_pic.setVisibility(View.VISIBLE);
                GlideHelps.showImageRadiusHold(
                        item.getExt().getSrc(),
                        item_message_left_pic,
                        R.drawable.default_load_image,
                        5);
                // Open all image messages in the viewer, starting at the clicked one
                item_message_left_pic.setOnClickListener((View view) -> {
                    ArrayList<String> images = new ArrayList<>();
                    List<ImData> data = getAdapter().getData();
                    int index = 0;
                    // Turns the clicked row's adapter position into a position within images. For
                    // example, rows [text, image, text, image] clicked at position 3 give two
                    // images and index 1. Image rows without ext are skipped, matching the bind
                    // above.
                    int indexOf = data.indexOf(item);
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getType() == 1 && data.get(i).getExt() != null) {
                            images.add(data.get(i).getExt().getSrc());
                            if (indexOf == i) index = images.size() - 1;
                        }
                    }
                    ZoomableActivity.show(getContext(), images, index);
                });
                break;
        }
    }

    /**
     * The group id must reach the presenter before onRefresh, because the presenter returns no
     * observable or subscriber while the group id is empty.
     */
    public void refreshData(String group_id) {
        getPresenter().setGroupId(group_id);
        onRefresh();
    }
}
