/*
 * Shows a list of image URLs in a swipeable CycleViewPager, with a tap callback for the big image
 * and toasts at the ends. setImageResources stores the URLs, clears the indicator group through
 * setImages, then setAdapter builds an ImageAdapter and hands it to the pager with the start
 * position. A Handler timer can advance the pager every five seconds. Touch, page-scroll state and
 * the start and stop methods post or cancel it, while GuidePageChangeListener keeps mImageIndex in
 * step with the page shown. setAdapter turns cycling off, so after it the timer is not posted
 * again.
 */
package com.dorrera.jiheuniversity.ui.photo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 控件简介: 图片切换控件
 */
@Deprecated
public class ImageListLayout extends FrameLayout {
    private CycleViewPager mBannerPager = null;
    private ImageView mImageView = null;
    private List<ImageView> mImageViews = null;
    /**
     * Pager index in cycle mode, where 1 is the first real image because position 0 holds a copy
     * of the last one.
     */
    private int mImageIndex = 1;

    private float mScale;
    private Context mContext;
    private ViewGroup mGroup;

    /**
     * @param context 上下文
     */
    public ImageListLayout(Context context) {
        // This constructor does not inflate the layout, so mBannerPager and mGroup stay null; the
        // other methods need the two-argument constructor.
        super(context);
    }

    /**
     * @param context 上下文
     * @param attrs   属性集
     */
    public ImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        // Inflation adds the pager and the indicator group as children of this layout; both are
        // looked up right after.
        LayoutInflater.from(context).inflate(R.layout.viewpager_custom, this);
        mBannerPager = findViewById(R.id.custom_viewpager);
        // CycleViewPager wraps this listener, so its jumps away from copy pages still run
        // alongside it.
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        mBannerPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch other than lift-up cancels a pending advance, so the timer cannot move
                // the page under the finger; lift-up posts a fresh one. Returning false lets the
                // pager still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startImageTimerTask();
                        break;
                    default:
                        stopImageTimerTask();
                        break;
                }

                return false;
            }
        });
        mGroup = findViewById(R.id.custom_sign_layout);
    }

    public ViewPager getViewPager() {
        return mBannerPager;
    }


    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 挂起轮播(手动控制自动轮播与否，便于资源控制)
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 图片轮播定时任务
     */
    private Handler mHandler = new Handler();
    /**
     * Example with 3 images: index 3 increments to 4, which equals size + 1, so it wraps to 1. The
     * pages go 1, 2, 3, 1 and never land on the trailing copy. Nothing happens while mImageViews
     * is null.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews != null) {
                mImageIndex++;
                if (mImageIndex == mImageViews.size() + 1) {
                    mImageIndex = 1;
                }
                mBannerPager.setCurrentItem(mImageIndex);
            }
        }
    };
    private List<String> images;
    boolean cyclable = true;

    public void setCyclable(boolean cyclable) {
        this.cyclable = cyclable;
    }

    private void startImageTimerTask() {
        if (this.cyclable) {
            // Removing first keeps at most one advance pending; the task runs once per post and is
            // posted again when the pager goes idle.
            mHandler.removeCallbacks(mImageTimerTask);
            mHandler.postDelayed(mImageTimerTask, 5 * 1000);
        }
    }

    /**
     * 停止图片轮播
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * 轮播控件的页面切换监听
     */
    private final class GuidePageChangeListener implements OnPageChangeListener {

        /**
         * ViewPager 状态停止时
         *
         * @param position 滚动状态
         */
        @Override
        public void onPageScrollStateChanged(int position) {
            if (position == ViewPager.SCROLL_STATE_IDLE) {
                // Reaching the idle state re-arms the timer, which chains the advances while
                // cyclable stays true.
                startImageTimerTask();
            }
        }

        /**
         * @param position 位置
         * @param arg1     状态1
         * @param arg2     状态2
         */
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        /**
         * ViewPager 图片选择时
         *
         * @param position 位置
         */
        @Override
        public void onPageSelected(int position) {
            // Copy pages are skipped, so the index stays on a real image.
            if (position == 0 || position == mImageViews.size() + 1) {
                return;
            }
            mImageIndex = position;

        }
    }

    public interface ToShowBigImage {
        void toShowBigImage(ArrayList<String> imageList, int position);
    }

    /**
     * 广告适配器
     *
     */
    private class ImageAdapter extends BasePagerAdapter<String> {
        private Context mContext;
        protected List<String> mAdList = new ArrayList<>();
        private Collection<? extends String> images = new ArrayList<>();

        public ImageAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * @param collection 图片集
         */
        @Override
        public void replaceAll(Collection<? extends String> collection) {
            // mAdList gets the same URLs as the base list, and getView reads each page's URL from
            // mAdList.
            images = collection;
            if (collection != null) {
                for (String element : collection) {
                    mAdList.add(element);
                }
            }
            super.replaceAll(collection);
        }

        /**
         * @param container 父容器
         * @param position  当前位置
         * @return 图片组件
         */
        @Override
        protected View getView(ViewGroup container, final int position) {

            // position is the real-image index, because CycleViewPager maps its own positions
            // before calling instantiateItem.
            String imageUrl = mAdList.get(position);
            RelativeLayout frame = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.image_list_layout_item, null);
            PhotoView touchView = frame.findViewById(R.id.fragment_show_bigimage_one_image);
            touchView.enable();
            touchView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToShowBigImage == null){
                        return;
                    }
                    // The callback receives the full URL list and the index of the tapped image.
                    mToShowBigImage.toShowBigImage((ArrayList<String>)mAdList,position);
                }
            });
            GlideHelps.showImage(imageUrl, touchView);
            return frame;
        }

    }

    private int position;

    public void setImages(List<String> imageUrls, int currentPosition) {
        this.position = currentPosition;
        // Returns early when Pub.isListExists rejects the list, leaving the group and the
        // indicator list untouched.
        if (!Pub.isListExists(imageUrls))
            return;
        mGroup.removeAllViews();
        mImageViews = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {

        }

        this.images = imageUrls;
    }

    private ImageAdapter mAdvAdapter;

    public void setAdapter(int currentPosition) {
        setCyclable(false);
        mAdvAdapter = new ImageAdapter(mContext);
        // images must already be set, by setImages or setImageResources, before this runs.
        mAdvAdapter.replaceAll(images);
        // currentPosition is a real-image index; in cycle mode the pager shifts it by one.
        mBannerPager.setAdapter(mAdvAdapter, currentPosition);

        // With one image or none there is nothing to switch between, so the indicator group is
        // hidden.
        if (images.size() <= 1) {
            hideGroup(true);
        }
        stopImageTimerTask();
    }

    ToShowBigImage mToShowBigImage;

    public void setToShowBigImage(ToShowBigImage toShowBigImage) {
        this.mToShowBigImage = toShowBigImage;
    }

    public void setImageResources(List<String> imageList, int currentPosition) {
        // Assigned here as well, so setAdapter builds from this list even when setImages returns
        // early.
        this.images = imageList;
        setImages(imageList, currentPosition);
        setAdapter(currentPosition);

    }

    /**
     * 设置当前显示哪个item
     *
     * @param currentItem
     */
    public void setCurrentItem(int currentItem) {
        // Passed straight to the pager, so in cycle mode 1 is the first image.
        mBannerPager.setCurrentItem(currentItem);
    }

    public void hideGroup(boolean hide) {
        if (hide)
            mGroup.setVisibility(GONE);
        else
            mGroup.setVisibility(VISIBLE);

    }

    public void setCycle(boolean b) {
        mBannerPager.setCycle(b);
    }

    public void setShowTip() {
        // Shows toasts from CycleViewPager's edge callbacks: one when swiping past the last image,
        // one when swiping before the first.
        mBannerPager.setOnSideListener(new CycleViewPager.onSideListener() {

            @Override
            public void onRightSide() {
                ToastTool.showShortToast("已是最后一张");
            }

            @Override
            public void onLeftSide() {
                ToastTool.showShortToast("当前为第一张");
            }
        });
    }
}
