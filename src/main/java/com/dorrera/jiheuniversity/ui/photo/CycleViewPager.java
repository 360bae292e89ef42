/*
 * Adds wrap-around paging and edge-swipe callbacks to ViewPager. setAdapter wraps the given
 * adapter in InnerPagerAdapter. In cycle mode with more than one page, it adds a copy of the last
 * page in front and a copy of the first page at the end. Every page-change listener, including the
 * null one the constructors install, is wrapped in InnerOnPageChangeListener, which jumps without
 * animation from a copy to its real page once scrolling settles. Touch handling compares the
 * horizontal drag with the ACTION_DOWN x and reports swipes past the first or last page to an
 * onSideListener.
 */
package com.dorrera.jiheuniversity.ui.photo;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

    /**
     * Read on every count and instantiate call, so changing it after setAdapter changes the page
     * layout of the adapter already set.
     */
    private boolean isCycle = true;
    protected InnerPagerAdapter mAdapter;

    /**
     * Drag distance in pixels a finger must pass before an edge callback fires.
     */
    private int criticalValue = 200;
    private onSideListener mOnSideListener;


    public CycleViewPager(Context context) {
        super(context);
        // The wrapper is installed even with no client listener, so the settle-time jump away from
        // copy pages is active from the start.
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public void setOnSideListener(onSideListener mOnSideListener) {
        this.mOnSideListener = mOnSideListener;
    }

    public void setAdapter(PagerAdapter adapter, int current) {
        super.setAdapter(mAdapter = new InnerPagerAdapter(adapter));
        // Shifts the index past the leading copy page: 2 becomes 3, while 0 or any negative value
        // becomes 1, the first real page.
        if (isCycle) {
            if (current >= 1)
                current++;
            else
                current = 1;
            setCurrentItem(current);
        } else
            setCurrentItem(current);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // A later listener replaces the earlier wrapper; the jump logic survives because each new
        // listener is wrapped too.
        super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
    }

    private int startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Every event reaching this view passes through here, so the start x is recorded
            // before onTouchEvent measures moves against it.
            startX = (int) e.getX();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {

            // Checked on each move, so a long drag past the limit can call the listener several
            // times. Example: start at x 500 and move to 250 on the last page; 500 − 250 = 250 >
            // 200, so onRightSide fires.
            if (startX - e.getX() > criticalValue
                    && getCurrentItem() == getAdapter().getCount() - 1) {
                if (mOnSideListener != null)
                    mOnSideListener.onRightSide();
            }
            if (e.getX() - startX > criticalValue && getCurrentItem() == 0) {

                if (mOnSideListener != null)
                    mOnSideListener.onLeftSide();
            }
        }

        return super.onTouchEvent(e);
    }

    protected class InnerPagerAdapter extends PagerAdapter {
        private PagerAdapter adapter;

        public InnerPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Changes in the wrapped adapter are forwarded, so the pager recounts its pages,
            // copies included.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    InnerPagerAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    InnerPagerAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 3 pages give 5 inner positions, where position 0 shows page 2 and position
            // 4 shows page 0. A single page, or none, gets no copies.
            if (isCycle) {
                if (adapter.getCount() <= 1) {
                    return adapter.getCount();
                } else {
                    return adapter.getCount() + 2;
                }
            } else {
                return adapter.getCount();
            }
        }

        @Override
        public boolean isViewFromObject(View contentView, Object obj) {
            return adapter.isViewFromObject(contentView, obj);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (isCycle) {
                if (position == 0) {
                    return adapter.instantiateItem(container,
                            adapter.getCount() - 1);
                }
                if (position == adapter.getCount() + 1) {
                    return adapter.instantiateItem(container, 0);
                }
                return adapter.instantiateItem(container, position - 1);
            } else {
                return adapter.instantiateItem(container, position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            adapter.destroyItem(container, position, obj);
        }
    }

    public interface onSideListener {

        void onLeftSide();

        void onRightSide();
    }

    public class InnerOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        private ViewPager.OnPageChangeListener listener;
        private int position;

        public InnerOnPageChangeListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null)
                listener.onPageScrollStateChanged(state);
            if (isCycle) {
                // State 0 is the idle state after a scroll settles. With 3 pages, settling on 4
                // jumps to 1 and settling on 0 jumps to 3, the real pages those copies show.
                if (state == 0) {

                    if (position == mAdapter.getCount() - 1) {
                        CycleViewPager.this.setCurrentItem(1, false);
                    } else if (position == 0) {
                        CycleViewPager.this.setCurrentItem(
                                mAdapter.getCount() - 2, false);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so the idle check knows where the scroll ended.
            this.position = position;


            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
