/*
 * Scroll listener that auto-plays the first fully visible Jzvd video once a RecyclerView stops
 * scrolling. onScrolled records the visible position range. On idle, if the last-course flag is
 * set and a ScrollListener is registered, that listener is notified. Otherwise the visible
 * children are scanned: one fully visible player is started if it is idle or errored, and if none
 * is fully visible all videos are released.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrera.jiheuniversity.R;

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 第一个可见条目的位置
     */
    private int firstVisibleItem = 0;
    /**
     * 最后一个可见条目的位置
     */
    private int lastVisibleItem = 0;
    /**
     * Holds last minus first, which is one less than the number of visible items, so autoPlayVideo
     * loops with <=. With first 3 and last 5 the value is 2, and children 0 to 2 are checked.
     */
    private int visibleCount = 0;

     private int type;
     private boolean isLastCourse;
     public AutoPlayScrollListener(int type){
         this.type = type;
     }
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            // While the flag is set and a listener is present, auto-play is skipped for that idle
            // event.
            if(this.mListener != null && isLastCourse){//是最后一章了并且滚动已经停止
               this.mListener.onStopScrolled();
            }else {
                autoPlayVideo(recyclerView);
            }
        }
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager updates the range. Any other manager leaves the earlier
        // values, which start at 0, so only child 0 would be scanned.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearManager.findLastVisibleItemPosition();
            visibleCount = lastVisibleItem - firstVisibleItem;
        }
    }

    private ScrollListener mListener;
    public ScrollListener getListener() {
        return mListener;
    }
    public void setListener(ScrollListener mListener) {
        this.mListener = mListener;
    }
      public boolean isLastCourse() {
        return isLastCourse;
    }

    public void setLastCourse(boolean lastCourse) {
        isLastCourse = lastCourse;
    }

    public interface ScrollListener {
        void  onStopScrolled();
     }

    /*根据条目的可见可自动播放的视频*/
    private void autoPlayVideo(RecyclerView recyclerView) {
        // getChildAt indexes the RecyclerView's attached child views, not adapter positions.
        for (int i = 0; i <= visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null ||
                    recyclerView.getChildAt(i).findViewById(R.id.video_view) == null) {
                continue;
            }
            Jzvd jzvd = recyclerView.getChildAt(i).findViewById(R.id.video_view);
            View hintView = recyclerView.getChildAt(i).findViewById(R.id.hint_view);
            Rect rect = new Rect();
            jzvd.getLocalVisibleRect(rect);
            int videoheight = jzvd.getHeight();
            // A player is fully visible when its local visible rect spans 0 to its height. A 400px
            // player showing 0 to 400 qualifies, while one clipped to 0 to 350 is skipped.
            if (rect.top == 0 && rect.bottom == (videoheight)) {
                // Players already playing are left alone. The method still returns on the first
                // fully visible player whether or not it started one, so the release below runs
                // only when no player is fully visible.
                if (jzvd.state == Jzvd.STATE_NORMAL
                        || jzvd.state == Jzvd.STATE_ERROR) {
                    //开始播放视频
                    jzvd.startButton.performClick();
                    hintView.setVisibility(View.GONE);
                }
                return;
            }
        }
        //没有完整可见的视频时释放所有视频
        Jzvd.releaseAllVideos();
    }
}
