/*
 * Wraps the given adapter in one whose page count is the real count times 1000 once setCount
 * reports two or more pages, and maps each page back with position modulo count. setCount must
 * come after setAdapter because it notifies the wrapper. It jumps to the middle page and restarts
 * the auto-turn runnable, which the attach and detach hooks also start and stop.
 */
package com.dorrera.jiheuniversity.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages round in a loop and turns on by itself every few seconds. The adapter given
 * to setAdapter is wrapped; its page positions are the real ones (see LoopMainPagerAdapter.toRealPosition).
 */
public class LoopViewPager extends ViewPager {
    private static final int LOOPS = 1000;
    private static final long TURN_MS = 4000;
    private PagerAdapter mAdapter;
    private int count;
    /**
     * Advances one page and reposts itself, so it repeats every 4 s until removed.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, TURN_MS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Below two real pages, the wrapper shows the adapter's own count, and real()
                // passes positions through unchanged.
                return count > 1 ? count * LOOPS : adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return adapter.instantiateItem(container, real(position));
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                adapter.destroyItem(container, real(position), object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return adapter.getItemPosition(object);
            }
        });
    }

    private int real(int position) {
        // Example: with 5 pages, page 2501 maps to 1.
        return count > 1 ? position % count : position;
    }

    public PagerAdapter getmAdapter() {
        return mAdapter;
    }

    /** The number of real pages: from two on, the pager loops and turns on by itself. */
    public void setCount(int count) {
        this.count = count;
        getAdapter().notifyDataSetChanged();
        // With a count of 5 the pager starts at 2500, which is real page 0, leaving 2500 pages to
        // swipe back through.
        setCurrentItem(count > 1 ? count * LOOPS / 2 : 0, false);
        // Removing before posting keeps a single turn pending.
        removeCallbacks(turn);
        if (count > 1) postDelayed(turn, TURN_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        if (count > 1) postDelayed(turn, TURN_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
