/*
 * Feeds the invite gallery: each page inflates an item layout and fills its InviteMemberView with
 * one ImgListBean. The list is replaced wholesale through setData, and the activity reads it back
 * through getmImg to find the current item.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;

import java.util.ArrayList;
import java.util.List;

public class InviteMemberAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<ImgListBean> mImg = new ArrayList<>();

    private final LayoutInflater mLayoutInflater;

    public InviteMemberAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mImg.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added by hand below, so the returned root view also
        // serves as the page key that isViewFromObject compares by identity.
        View view = mLayoutInflater.inflate(R.layout.invite_member_view_item, container,false);
        InviteMemberView viewById = (InviteMemberView) view.findViewById(R.id.invited_members);
        viewById.setViewData(mImg.get(position));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public List<ImgListBean> getmImg() {
        return mImg;
    }

    public void setData(List<ImgListBean> list) {
        // Keeps the caller's list reference rather than a copy; callers must call
        // notifyDataSetChanged afterwards.
        this.mImg = list;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes notifyDataSetChanged rebuild all pages instead of
        // keeping ones bound to old items.
        return POSITION_NONE;
    }
}
