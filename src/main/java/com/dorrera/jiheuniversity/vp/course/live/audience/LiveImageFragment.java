/*
 * Shows a course's slide images as a one-shot list, where each item is either loaded and shown
 * sharp or locked and shown blurred under a lock overlay. Arguments from newInstance reach
 * LiveImagePresenter, which fetches the list by course_id. The canUnlock flag decides whether the
 * head view, the unlock label and the overlay's unlock action are active. Unlocking goes through
 * the presenter and then unlockPic updates the adapter data; unlockPic also runs when a
 * WxAction.UNLOCK_PPT event arrives. Tapping a loaded image opens a zoom viewer over all loaded
 * images.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveImageFragment extends WxListQuickFragment<VideoLiveCourseDetail.DatumBean, LiveImageView, LiveImagePresenter> implements LiveImageView {

    View layout_head;
    /**
     * Stays false until getParamsFromBundle reads the argument; it gates the head view, the unlock
     * label and the overlay's unlock action.
     */
    boolean canUnlock=false;
    /**
     * Both values go into the fragment's Bundle: LiveImagePresenter.handleArguments reads
     * course_id and getParamsFromBundle here reads canUnlock.
     */
    public static Fragment newInstance(String course_id, boolean canUnlock) {
        Fragment fragment=new LiveImageFragment();
        Bundle args = new Bundle();
        args.putString("course_id", course_id);
        args.putBoolean("canUnlock", canUnlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Loading more and pull-to-refresh are both off, so the list is filled by the presenter's
        // request alone.
        return new BaseQuickControl.Builder().setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_live_image)
                .setHeadViewId(R.layout.head_textview)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        layout_head=findHeadViewById(R.id.layout_head);
        layout_head.setVisibility(canUnlock?View.VISIBLE:View.GONE);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // The key must match the one written in newInstance; the value is cast straight to
        // boolean.
        canUnlock=(boolean)getParams("canUnlock");
    }

    @Override
    public LiveImagePresenter createPresenter() {
        return new LiveImagePresenter();
    }

    /**
     * Eight corner-radius values for the current-page tag background, filled in init.
     */
    float[] radiuss;

    @Override
    protected void init(View view) {
        super.init(view);
        float radius = DensityUtil.dp2px(getContext(), 3);
        // Only positions 2, 3, 6 and 7 get the 3 dp radius; the other four stay zero.
        radiuss = new float[]{0, 0, radius, radius, 0, 0, radius, radius};

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, VideoLiveCourseDetail.DatumBean model, int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        View layout_clock = holder.getView(R.id.layout_clock);
        TextView tv_unlock = holder.getView(R.id.tv_unlock);

        // Loaded images show normally with the lock overlay hidden; locked ones show blurred under
        // the overlay.
        if(BoolEnum.isTrue(model.getIs_load())){
            GlideHelps.showImage(model.getPath(),iv_image);
            layout_clock.setVisibility(View.GONE);
        }else{
            GlideHelps.showBlurImage(model.getPath(),iv_image);
            layout_clock.setVisibility(View.VISIBLE);
        }
        tv_unlock.setVisibility(canUnlock?View.VISIBLE:View.GONE);

        layout_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without unlock permission the overlay still takes the click but does nothing.
                if(!canUnlock){
                    return;
                }
                getPresenter().unlockPPT(model.getId(), new CallBack<String>() {
                    @Override
                    public void call(String dataInfo) {
                        // Only when the presenter's callback value counts as true for BoolEnum is
                        // the list updated locally and the host LivePlayerActivity told the id.
                        if(BoolEnum.isTrue(dataInfo)){
                            unlockPic(model.getId());
                            Toast.makeText(getContext(), "解锁成功", Toast.LENGTH_SHORT).show();
                            if(getActivity() instanceof LivePlayerActivity){
                                ((LivePlayerActivity) getActivity()).sendUnlockCommand(model.getId());
                            }
                        }
                    }
                });
            }
        });

        TextView tv_index_tag = holder.getView(R.id.tv_index_tag);
        // The position label is the item's place in the adapter data over the total, e.g. the
        // third of five items shows 3/5.
        tv_index_tag.setText(String.format("%s/%s",getAdapter().getData().indexOf(model)+1,getAdapter().getData().size()));

        TextView tv_current_tag = holder.getView(R.id.tv_current_tag);
        tv_current_tag.setVisibility(BoolEnum.isTrue(model.getIs_current()) ? View.VISIBLE : View.GONE);
        tv_current_tag.setBackground(DrawableUtil.createGradientRadii(getContext(), radiuss, getResources().getColor(R.color.yellow1)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked images do not open the viewer.
                if(BoolEnum.isTrue(model.getIs_load())){
                    ArrayList<String> urls = new ArrayList<>();
                    List<VideoLiveCourseDetail.DatumBean> list = getAdapter().getData();

                    int count = 0;
                    int index = 0;
                    // Collects the paths of loaded items only and finds the clicked item's index
                    // among them. For example, with A loaded, B locked and C loaded, clicking C
                    // gives urls [A, C] and index 1.
                    for (int i = 0; i < list.size(); i++) {
                        if (BoolEnum.isTrue(list.get(i).getIs_load())) {
                            if (model.getId().equals(list.get(i).getId())) {
                                index = count;
                            }
                            count++;
                            urls.add(list.get(i).getPath());
                        }
                    }
                    getHoldingActivity().addFragment(ZoomableFragment.getInstance(urls, index));
                }
            }
        });


    }

    @Override
    public void event(int key, String SpareParam) {
        super.event(key, SpareParam);
        switch (key) {
            // unlock event for a PPT image
            case WxAction.UNLOCK_PPT:
                // The event's SpareParam carries the id of the image to unlock.
                unlockPic(SpareParam);
                break;
        }

    }

    /**
     * Marks the matching item loaded and current and every other item not current, then redraws
     * the list. An id that matches nothing clears the current flag on every item, and empty or
     * missing data returns at once.
     */
    public void unlockPic(String id) {
        List<VideoLiveCourseDetail.DatumBean> list = getAdapter().getData();
        if (!Pub.isListExists(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                list.get(i).setIs_load("1");
                list.get(i).setIs_current("1");
            } else {
                list.get(i).setIs_current("0");
            }
        }

        getAdapter().notifyDataSetChanged();
    }


    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return null;
    }
}
