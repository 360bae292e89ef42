/*
 * Shows the comment list for a live broadcast. newInstance packs the broadcast under the "model"
 * key, and the presenter reads it from those arguments to fetch pages. doConvert fills one row per
 * ImData item. The presenter sends the comment total back through setCommentTitle, which replaces
 * the fixed title that setAppTitle supplies at first.
 */
package com.dorrera.jiheuniversity.vp.course.live.voicecomment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.view.WxTextView;
import com.tencent.qcloud.uikit.custom.ImData;

public class VoiceCommentFragment extends WxListQuickFragment<ImData, VoiceCommentView, VoiceCommentPresenter> implements VoiceCommentView {

    /**
     * The "model" key must match the one VoiceCommentPresenter.handleArguments reads, and the
     * broadcast travels in the Bundle as a Serializable.
     */
    public static Fragment newInstance(HttpBroadcast broadcast) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", broadcast);
        Fragment fragment = new VoiceCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VoiceCommentPresenter createPresenter() {
        return new VoiceCommentPresenter();
    }

    @Override
    protected void init(View contentView) {
        super.init(contentView);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ImData item, int position) {
        ((ImageView)helper.getView(R.id.question_brand)).setVisibility(View.GONE);
        // Appending an empty string turns the comment type into text whatever its type. A null
        // value becomes "null" and leaves the badge hidden; only a value of 2 shows it.
        if("2".equals(item.getComment_type()+"")){
            ((ImageView)helper.getView(R.id.question_brand)).setVisibility(View.VISIBLE);
        }
        ImageView img_headImg = helper.getView(R.id.user_head);
        // Loads the avatar as a rounded image, passing a default drawable for the image view.
        GlideHelps.showRoundImage(item.getAvatar(), img_headImg, R.drawable.pic_default_chart);
        ((WxTextView) helper.getView(R.id.user_name)).setText(item.getNickname());
        ((WxTextView) helper.getView(R.id.publish_time)).setText(item.getCreated_at());
        ((WxTextView) helper.getView(R.id.comment_area)).setText(item.getMsg_content());
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The page layout and the row layout; doConvert looks up its view ids inside the row
        // layout.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_voice_comment_item);
    }

    @Override
    public void setCommentTitle(String commentTitle) {
        mTitleLayout.setAppTitle(commentTitle);
    }

    /**
     * This title is shown until the first page arrives; the presenter then replaces it with a
     * version that carries the count.
     */
    @Override
    public String setAppTitle() {
        return "讨论区";
    }

}
