/*
 * Pages through a list of course items as full-width images, holding two animated image containers
 * as the only children of an ImageSwitcher and turning horizontal drags into page flips. initView
 * must run before showIndex or any touch, because it builds the two children that getCurrentView,
 * getOtherView and the InImage helpers index into. During a drag the displayed and hidden children
 * are translated side by side. On release an animator either carries them one full width and swaps
 * the displayed child with showNext or showPrevious, or slides them back. currentItem is shared by
 * the touch code, showIndex and the listener callbacks, and a tap without a drag opens a zoomable
 * view of all URLs.
 */
package com.dorrera.jiheuniversity.ui.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.ui.pptAnim.AnimShanXingZhanKai;
import com.dorrera.jiheuniversity.ui.pptAnim.EnterAnimLayout;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;

import java.util.ArrayList;
import java.util.List;

public class PPtImageView extends ImageSwitcher implements View.OnClickListener {

    /**
     * Both limits are scaled by display density in the constructor; at density 3 they become 75 px
     * and 1200 px per second.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Height-to-width factor applied in onMeasure; 0.5625 gives a 16:9 box.
     */
    float ratio = 0.5625f;

    /**
     * Index of the shown item; -1 means nothing is shown yet, which never equals a real index and
     * makes showIndex skip its transition.
     */
    int currentItem = -1;
    List<HttpCourseDatum> dataList = new ArrayList<>();

    float pageOffset;
    float downX = 0;
    /**
     * Set from onSizeChanged and 0 until the first layout; it is the divisor for pageOffset and
     * the distance a flip travels.
     */
    int view_width = 0;
    int state = SCROLL_STATE_IDLE;
    /**
     * Cached at setDataList time and used as the bound in the drag checks and the id search.
     */
    int dataSize = 0;
    private boolean mIsBeingDragged;
    private int mTouchSlop;
    private int mFlingDistance;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private int mActivePointerId = -1;
    private OnPageChangeListener mOnPageChangeListener;

    private String otherPosterUrl = "";

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public List<HttpCourseDatum> getDataList() {
        return dataList;
    }

    public String getOtherPosterUrl() {
        return otherPosterUrl;
    }

    public void setOtherPosterUrl(String otherPosterUrl) {
        this.otherPosterUrl = otherPosterUrl;
    }

    /**
     * Copies the elements into the view's own list, so later changes to the caller's list do not
     * affect paging.
     */
    public void setDataList(List<HttpCourseDatum> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        dataSize = dataList.size();
    }

    /**
     * Stores and returns the index, raising values below 0 to 0 and lowering values at or above
     * the list size to the last index.
     */
    private int nextItem(int nextItem) {
        int size = dataList.size();
        currentItem = nextItem;
        if (nextItem >= size) currentItem = size - 1;
        else if (nextItem < 0) currentItem = 0;
        return currentItem;
    }

    /**
     * Same clamping as nextItem, used after a backward flip.
     */
    private int previousItem(int previousItem) {
        int size = dataList.size();
        currentItem = previousItem;
        if (previousItem >= size) currentItem = size - 1;
        else if (previousItem < 0) currentItem = 0;
        return currentItem;
    }

    /**
     * Wraps instead of clamping: with 5 items, currentItem 4 gives 0, and currentItem -1 also
     * gives 0.
     */
    public int getNextItem() {
        int size = dataList.size();
        int i = currentItem + 1;
        if (i >= size) return 0;
        else if (i < 0) return size - 1;
        else return i;
    }

    /**
     * With 5 items, currentItem 0 gives i = -1 and so returns 4.
     */
    public int getPreviousItem() {
        int size = dataList.size();
        int i = currentItem - 1;
        if (i >= size) return 0;
        else if (i < 0) return size - 1;
        else return i;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public Long getCurrentItemWithImageId() {
        if (dataList == null) return null;
        return dataList.get(currentItem).getId();
    }

    public void showImageWithId(Long id) {
        if (id == null || dataList == null) return;
        // Compares unboxed values so two distinct Long objects with the same id still match; the
        // first matching item wins and later duplicates are ignored.
        for ( int i = 0 ; i < dataSize ; i++) {
            if(id.longValue() == dataList.get(i).getId().longValue()){
                showIndex(i);
                return;
            }
        }
    }

    public void showIndex(int index) {
        // Returns early on an empty list or when the index is already shown, so no image reload
        // and no callback happen.
        if (dataSize <= 0) return;
        if (currentItem == index) return;
        setOtherPosterUrl(dataList.get(index).getUrl());
        // The image goes into the currently displayed child; the hidden child is not touched here.
        GlideHelps.showImage(dataList.get(index).getUrl(), (ImageView) getCurrentViewInImage());
        // The transition runs on the displayed container for 500 ms only when an item was shown
        // before, so the first display after initView appears without it.
        if (currentItem != -1) {
            new AnimShanXingZhanKai((EnterAnimLayout) getCurrentView()).startAnimation(500);
        }
        currentItem = index;
        if (null != mOnPageChangeListener) {
            // The listener always gets next set to true from this path, whatever the direction of
            // the jump.
            mOnPageChangeListener.onPageSelected(index, true);
        }
    }

    public View getOtherView() {
        // Relies on exactly the two children from initView: displayed child 0 maps to 1, anything
        // else to 0.
        return getChildAt(getDisplayedChild() == 0 ? 1 : 0);
    }

    public View getOtherViewInImage() {
        // The image is child 0 of the container built in initView.
        return ((ViewGroup) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).getChildAt(0);
    }

    public View getCurrentViewInImage() {
        return ((ViewGroup) getCurrentView()).getChildAt(0);
    }

    public void initView(List<HttpCourseDatum> datas) {
        // Resetting to -1 lets the following showIndex load any index, including 0, and skips its
        // animation.
        currentItem = -1;
        setDataList(datas);
        // Children are built only once, so a later initView with new data reuses the same two
        // containers; each is a container filling the switcher (-1 is MATCH_PARENT) holding one
        // FIT_CENTER ImageView that fills it.
        if (getChildCount() == 0) {
            removeAllViews();
            EnterAnimLayout enterAnimLayout = new EnterAnimLayout(getContext());
            enterAnimLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            enterAnimLayout.addView(imageView);

            EnterAnimLayout enterAnimLayout2 = new EnterAnimLayout(getContext());
            enterAnimLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            enterAnimLayout2.addView(imageView2);

            addView(enterAnimLayout);
            addView(enterAnimLayout2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height follows width whatever the parent offered: at 1080 px wide and ratio 0.5625 the
        // height spec becomes exactly 607 px (607.5 truncated).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        view_width = getWidth();
    }

    public PPtImageView(Context context) {
        this(context, null);
    }

    public PPtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself as click listener lets the performClick called on a tap without a
        // drag reach onClick.
        setOnClickListener(this);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // The paging touch slop is the horizontal movement needed before a drag starts; the
        // maximum velocity later caps the tracker.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Flips when the drag covers more than half the width, or otherwise when both distance and
     * release speed pass the fling minimums; at density 3 and 1080 px width a 300 px drag (offset
     * 0.28) flips only above 1200 px/s.
     */
    private boolean determineSwitch(float pageOffset, final int velocity,
                                    final int delta) {
        if (pageOffset > 0.5) {
            return true;
        } else {
            return (Math.abs(delta) > mFlingDistance
                    && Math.abs(velocity) > mMinimumVelocity);
        }
    }


    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private VelocityTracker mVelocityTracker;

    /**
     * Always returns true, so this view consumes every gesture that starts on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        // x is the signed drag from the down point, positive toward the previous item and negative
        // toward the next; on ACTION_DOWN it still uses the previous gesture's downX and is
        // recomputed on later events.
        float x = ev.getX() - downX;
        pageOffset = Math.abs(x) / view_width;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mActivePointerId = ev.getPointerId(0);
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Views move only toward a side that has an item: at the first item a right drag
                // and at the last a left drag change nothing.
                if (Math.abs(x) > mTouchSlop) {
                    mIsBeingDragged = true;
                    if (x > 0 ? currentItem > 0 : currentItem < dataSize - 1) {
                        state = SCROLL_STATE_DRAGGING;

                        getCurrentView().setTranslationX(x);
                        getOtherView().setVisibility(View.VISIBLE);

                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageScrolled(currentItem, pageOffset, x);
                            mOnPageChangeListener.onPageScrollStateChanged(state);
                        }
                        // The hidden child sits one width away on the revealed side so both move
                        // edge to edge; x = 200 at 1080 px width puts it at -880.
                        if (x > 0) {
                            getOtherView().setTranslationX(x - view_width);
                        } else {
                            getOtherView().setTranslationX(x + view_width);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without a drag past the slop, the gesture counts as a tap and goes to
                // performClick.
                if (mIsBeingDragged) {
                    // Moved back past the start toward a side with no item: settle from the last offset.
                    boolean back = state == SCROLL_STATE_DRAGGING && !(x > 0 ? currentItem > 0 : currentItem < dataSize - 1);
                    if (back) x = getCurrentView().getTranslationX();
                    // Settling starts only when the release side has an item or the back case
                    // applies; otherwise no animation starts.
                    if (back || (x > 0 ? currentItem > 0 : currentItem < dataSize - 1)) {
                        state = SCROLL_STATE_SETTLING;

                        final VelocityTracker velocityTracker = mVelocityTracker;
                        // A unit of 1000 gives pixels per second, capped at mMaximumVelocity.
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        int initialVelocity = (int) velocityTracker.getXVelocity(mActivePointerId);
                        // Direction comes from the sign of the final offset, not from the
                        // velocity.
                        final boolean next = x < 0;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageScrollStateChanged(state);
                        }
                        //判断是否翻页
                        boolean isfan = !back && determineSwitch(pageOffset, initialVelocity, (int) x);
                        if (isfan) {

                            // Animates from the release offset to one full width in the drag
                            // direction while the hidden child keeps one width of spacing.
                            ValueAnimator animator = ValueAnimator.ofFloat(x, next ? -view_width : view_width);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {

                                    float anPost = (Float) animation.getAnimatedValue();
                                    getCurrentView().setTranslationX(anPost);
                                    getOtherView().setTranslationX(anPost + (next ? view_width : -view_width));
                                    // The final animation frame reports the exact end value, so
                                    // this runs at the end: currentItem moves one step, the
                                    // switcher swaps its displayed child, and the listener gets
                                    // the new index and then IDLE.
                                    if (Math.abs(anPost) == view_width) {
                                        if (next) {
                                            nextItem(currentItem + 1);
                                            showNext();
                                        } else {
                                            previousItem(currentItem - 1);
                                            showPrevious();
                                        }
                                        if (mOnPageChangeListener != null) {
                                            mOnPageChangeListener.onPageSelected(currentItem, next);
                                            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                                        }
                                        state = SCROLL_STATE_IDLE;
                                    }
                                }
                            });
                            animator.start();
                        } else {
                            // Slides both back so the displayed child ends at 0 and the other
                            // rests one width off-screen on the drag side.
                            ValueAnimator animator = ValueAnimator.ofFloat(x, 0);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float anPost = (Float) animation.getAnimatedValue();
                                    getCurrentView().setTranslationX(anPost);
                                    getOtherView().setTranslationX(anPost + (next ? view_width : -view_width));
                                    if (anPost == 0) {
                                        if (mOnPageChangeListener != null) {
                                            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                                        }
                                        state = SCROLL_STATE_IDLE;
                                    }
                                }
                            });
                            animator.start();
                        }
                    }
                } else performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back without animation, and the hidden child is parked
                // one width to the right.
                if (state == SCROLL_STATE_DRAGGING) {
                    getCurrentView().setTranslationX(0);
                    getOtherView().setTranslationX(view_width);
                    state = SCROLL_STATE_IDLE;
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageScrollStateChanged(state);
                    }
                }
                mIsBeingDragged = false;
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // URLs are collected in list order, so currentItem indexes the same item on the zoomable
        // screen.
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            datas.add(dataList.get(i).getUrl());
        }
        ZoomableActivity.show(getContext(), datas, currentItem);
    }

    /**
     * onPageScrolled reports index, fraction of the width and pixel offset during a drag;
     * onPageSelected reports the new index and direction; onPageScrollStateChanged reports the
     * SCROLL_STATE constants.
     */
    public interface OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, float positionOffsetPixels);

        public void onPageSelected(int position, boolean next);

        /**
         * state :  SCROLL_STATE_IDLE., SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING
         *
         * @param state
         */
        public void onPageScrollStateChanged(int state);
    }
}
