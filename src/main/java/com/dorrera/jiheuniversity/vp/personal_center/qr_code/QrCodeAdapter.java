/*
 * ViewPager adapter in which each page inflates a PersonalQrCodeView for one QrCodeGalleryModel.
 * Taps and long presses on a page's image report that page's position to the listeners, if any are
 * set. Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged rebuilds
 * all pages. That is what makes replaceFirstData visible.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalQrCodeView;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class QrCodeAdapter extends PagerAdapter {
    /**
     * The backing list is shared by reference. getmImg returns it and setData swaps it, and
     * neither one triggers a refresh.
     */
    private List<QrCodeGalleryModel> mImg = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    OnImageClickListener listener;
    OnImageLongClickListener longClickListener;

    public QrCodeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mImg.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view itself as the page key, so comparing by
        // identity is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to destroy and recreate every page on each data change. This keeps the
        // bound model and the captured positions current.
        return POSITION_NONE;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.item_invite_image, container, false);
        final PersonalQrCodeView qrCodeView = itemView.findViewById(R.id.view_qr_code);
        ImageView imgView = qrCodeView.getImageView();
        // The position is captured when the page is created. It stays valid only because pages are
        // rebuilt on every change.
        imgView.setOnClickListener(view -> {
            if(null != listener) {
                listener.onClick(position);
            }
        });

        imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(null != longClickListener) {
                    longClickListener.onLongClick(position);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
        qrCodeView.setData(mImg.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<QrCodeGalleryModel> getmImg() {
        return mImg;
    }

    public void setData(List<QrCodeGalleryModel> mImg) {
        // Only swaps the reference. Pages show the new list on the next notifyDataSetChanged.
        this.mImg = mImg;
    }

    public void setOnImageClickListener(OnImageClickListener listener, OnImageLongClickListener longClickListener) {
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }

    public interface OnImageLongClickListener {
        void onLongClick(int position);
    }

    public void replaceFirstData(QrCodeGalleryModel qrCodeGalleryModel) {
        // Runs only when Pub.isListExists accepts the list and the new model is non-null. It then
        // overwrites index 0 and refreshes every page.
        if(Pub.isListExists(mImg) && qrCodeGalleryModel != null) {
            mImg.set(0, qrCodeGalleryModel);
            notifyDataSetChanged();
        }
    }
}
