/*
 * Shows a list of video items, each row with its own player, and keeps at most one item playing as
 * the user scrolls. The integer type read from the bundle picks the title, the row layout, which
 * model fields feed the player, the share text and whether auto-play is used. The presenter loads
 * the list; setList then scrolls to the item named by the "id" parameter. When a video starts, its
 * row is smooth-scrolled to the top; when it completes, the list scrolls on to the next row. The
 * shared fields isTheLastCourse, currentPlayHolder and isToOtherPage link the player callbacks,
 * the scroll listener and the onPause/onResume pair.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.video.JZMediaExo;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class KnowledgeDetailsFragment extends WxListQuickFragment<KnowledgeModel, KnowledgeDetailsView, KnowledgeDetailsPresenter> implements KnowledgeDetailsView {


    /**
     * Read from the "type" parameter; only the values 1, 2 and 3 get their own branches, and any
     * other value falls through to the default or empty choices.
     */
    private int type;
    private String rcm_pkg_section_id;
    /**
     * Taken from the "id" parameter; in type 2 the row whose rcm_video_id matches is scrolled to
     * and started.
     */
    private String rcm_video_id;
    /**
     * Set true only when a scroll toward the final row has just begun, from onComplete of the
     * second-to-last row or from setList; onStopScrolled auto-plays only while it is true. Each
     * player callback except onReset and onPlaying clears it, and so does setList.
     */
    private boolean isTheLastCourse = false;
    private AutoPlayScrollListener mListener;
    private TopSmoothScroller mScroller;
    /**
     * The row whose player last called onStart; onResume restarts it in type 2.
     */
    private BaseViewHolder currentPlayHolder;
    /**
     * Set by onPause and cleared by onResume and onRefresh; while it is true, onReset leaves
     * hint_view hidden.
     */
    private boolean isToOtherPage = false;
    /**
     * Filled by setSingleCourseTitle and later used as the list-level share title.
     */
    private String singleCourseTitle;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {

        // The flag given to setSetViewInVisible depends on connectivity at the moment these params
        // are built, not later.
        return new BaseQuickControl.Builder()
                .setSetViewInVisible(NetWorkUtils.isNetworkConnected() ? 17 : 16)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_knowledge_details_item);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // The presenter branches on type and the section id in setMap, getObservable and
        // getSubscriber, so both are copied to it here.
        type = getParamsInt("type");
        rcm_pkg_section_id = getParamsString("rcm_pkg_section_id");
        rcm_video_id = getParamsString("id");
        getPresenter().setType(type);
        getPresenter().setRcm_pkg_section_id(rcm_pkg_section_id);
    }

    @Override
    protected void init(View view) {
        // These are set before super.init(view) runs; type 2 turns off both pull-to-refresh and
        // load-more, since its presenter asks for 100 items in one page.
        if (mBaseControl != null) {
            mBaseControl.setRefreshEnable(type != 2);
            mBaseControl.setLoadEnable(type != 2);
        }
        super.init(view);
        // One scroller is reused for every scroll-to-row; each use sets a new target position
        // before startSmoothScroll.
        mScroller = new TopSmoothScroller(getActivity());

        if (mTitleLayout != null) {
            mTitleLayout.setAppTitle(type == 3 ? "知识点精选" : type == 2 ? "热门知识点" : "");
        }

        mListener = new AutoPlayScrollListener(type);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows are recycled, so the detached row is compared with the global current
                // player by URL; rows without a video_view are skipped.
                JzvdStd jzvdStd = view.findViewById(R.id.video_view);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // keep playing while the current video is in full screen
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mListener.setListener(new AutoPlayScrollListener.ScrollListener() {

            @Override
            public void onStopScrolled() {
                // Stopping a scroll has no effect here unless the scroll was heading for the final
                // row.
                if (isTheLastCourse) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    autoPlayVideo(layoutManager);
                }
            }
        });
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // A null singleCourseTitle, before any type-1 data arrives, becomes "" inside
        // getListShareTitle.
        ShareDialogFragment.getInstance(getPresenter().getListShareTitle(singleCourseTitle),
                getPresenter().getListDesc(), "", getPresenter().getListUrl(rcm_pkg_section_id))
                .show(getFragmentManager(), KnowledgeDetailsFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The rows will be bound again, so playback stops and the page-leave flag is reset.
        isToOtherPage = false;
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only type 2 resumes playback on return: the hint overlay is hidden and the last started
        // player's start button is clicked.
        if (isToOtherPage && type == 2) {
            if (currentPlayHolder != null) {
                if (currentPlayHolder.getView(R.id.hint_view) != null) {
                    currentPlayHolder.getView(R.id.hint_view).setVisibility(View.GONE);
                }
                if (currentPlayHolder.getView(R.id.video_view) != null) {
                    (((JzvdStd) currentPlayHolder.getView(R.id.video_view)).startButton).performClick();
                }
            }
        }
        // Cleared for every type so that onReset can show the hint again.
        isToOtherPage = false;
    }

    @Override
    public KnowledgeDetailsPresenter createPresenter() {
        return new KnowledgeDetailsPresenter();
    }

    @Override
    protected void doConvert(final BaseViewHolder holder, final KnowledgeModel model, final int position) {
        ((TextView) holder.getView(R.id.top_course_title)).setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.course_title)).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.top_course_title)).setText(model.getTitle());
        ((TextView) holder.getView(R.id.course_title)).setText(model.getTitle());
        ((TextView) holder.getView(R.id.source)).setText(String.format("《%s》", model.getC_title()));


        // Type 2 rows span the full width; all other types get 15dp of horizontal padding.
        if (type == 2) {
            ((ConstraintLayout) holder.getView(R.id.video_view_layout)).setPadding(0, 0, 0, 0);
        } else {
            ((ConstraintLayout) holder.getView(R.id.video_view_layout)).setPadding(UIUtil.dip2px(getContext(), 15), 0, UIUtil.dip2px(getContext(), 15), 0);
        }


        // Type 1 items take their thumbnail and video from image and video; the other types use
        // video_image and video_addr.
        if (type == 1) {
            GlideHelps.showImage169Hold(model.getImage(), ((JzvdStd) holder.getView(R.id.video_view)).thumbImageView);
        } else {
            GlideHelps.showImage169Hold(model.getVideo_image(), ((JzvdStd) holder.getView(R.id.video_view)).thumbImageView);
        }

        ((JzvdStd) holder.getView(R.id.video_view)).setShowFullScreenButton(false);

        // The ExoPlayer-backed JZMediaExo engine plays the video, with an empty title and screen
        // value 0.
        if (type == 1) {
            ((JzvdStd) holder.getView(R.id.video_view)).setUp(model.getVideo(), "", 0, JZMediaExo.class);
        } else {
            ((JzvdStd) holder.getView(R.id.video_view)).setUp(model.getVideo_addr(), "", 0, JZMediaExo.class);
        }


        ((JzvdStd) holder.getView(R.id.video_view)).setVideoListener(new Jzvd.VideoListener() {
            @Override
            public void onStart() {
                // The started row is scrolled to the top unless it is already at or above the
                // first visible row, or it is the last row. For example, with 10 rows, first
                // visible 2 and position 4, row 4 is scrolled to the top.
                isTheLastCourse = false;
                currentPlayHolder = holder;
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition < position && position != Pub.getListSize(commonAdapter.getData()) - 1) {
                    mScroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(mScroller);
                }
                // Every scroll listener on the RecyclerView is removed; only type 2 attaches
                // mListener again, marked as not heading for the last row.
                mRecyclerView.clearOnScrollListeners();
                if (type == 2) {
                    mListener.setLastCourse(false);
                    mRecyclerView.addOnScrollListener(mListener);
                }
            }

            @Override
            public void onPause() {
                isTheLastCourse = false;
                // In type 2 the scroll listener stays attached while paused; every other type
                // drops it.
                if (type != 2) {
                    mRecyclerView.clearOnScrollListeners();
                }
            }

            @Override
            public void onComplete() {
                isTheLastCourse = false;
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Traced with 5 rows: completing row 0, 1 or 2 (below 3) scrolls to the next row.
                // Completing row 3 (the second-to-last) also scrolls to row 4 and sets
                // isTheLastCourse, so onStopScrolled starts row 4 through autoPlayVideo.
                // Completing row 4, or the only row of a one-row list, does nothing.
                if (Pub.getListSize(commonAdapter.getData()) > 1 && position != Pub.getListSize(commonAdapter.getData()) - 1) {
                    if (position < Pub.getListSize(commonAdapter.getData()) - 2) {
                        // Type 2 already attached the listener in onStart, so only the other types
                        // add it here.
                        if (type != 2) {
                            mListener.setLastCourse(false);
                            mRecyclerView.addOnScrollListener(mListener);
                        }

                        mScroller.setTargetPosition(position + 1);
                        layoutManager.startSmoothScroll(mScroller);
                    } else if (position == Pub.getListSize(commonAdapter.getData()) - 2) {
                        mRecyclerView.clearOnScrollListeners();
                        mListener.setLastCourse(true);
                        mRecyclerView.addOnScrollListener(mListener);
                        mScroller.setTargetPosition(position + 1);
                        layoutManager.startSmoothScroll(mScroller);
                        isTheLastCourse = true;
                    }
                }
            }

            @Override
            public void onReset() {
                // When the player resets in type 2, the hint is shown again, unless the page has
                // been left.
                if (type == 2) {
                    if (!holder.getView(R.id.hint_view).isShown() && !isToOtherPage) {
                        holder.getView(R.id.hint_view).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPlaying() {
                // The hint is hidden as soon as playback is running.
                if (holder.getView(R.id.hint_view).isShown()) {
                    holder.getView(R.id.hint_view).setVisibility(View.GONE);
                }
            }
        });

        // The hint starts out visible only in type 2; tapping it hides it and starts the player
        // through its start button.
        holder.getView(R.id.hint_view).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.hint_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.hint_view).setVisibility(View.GONE);
                ((JzvdStd) holder.getView(R.id.video_view)).startButton.performClick();
            }
        });

        // The row for rcm_video_id hides its hint, and it starts playing on bind only at position
        // 0 or 1; rows further down are reached by the scroll in setList. getPosition returns 0
        // when nothing matches, so a non-empty id that is not in the list makes row 0 start.
        if (type == 2 && Pub.isStringNotEmpty(rcm_video_id) && position == getPresenter().getPosition(commonAdapter.getData(), rcm_video_id)) {
            holder.getView(R.id.hint_view).setVisibility(View.GONE);
            if (position == 0 || position == 1) {
                ((JzvdStd) holder.getView(R.id.video_view)).startButton.performClick();
            }
        }

        ((ImageView) holder.getView(R.id.collection)).setImageResource(BoolEnum.isTrue(model.getIs_study()) ? R.drawable.ic_guanzhu_uc_xh : R.drawable.star);
        ((ImageView) holder.getView(R.id.collection)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting only goes one way: a tap does nothing once is_study is true. On
                // success the model is marked "Y" and the icon is swapped.
                if (!BoolEnum.isTrue(model.getIs_study())) {
                    getPresenter().addStudy(model.getCourse_id(), new CallBack() {
                        @Override
                        public void call(Object obj) {
                            model.setIs_study("Y");
                            ((ImageView) holder.getView(R.id.collection)).setImageResource(R.drawable.ic_guanzhu_uc_xh);
                        }
                    });
                }

            }
        });

        ((ImageView) holder.getView(R.id.share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 shares the item title. Types 2 and 3 share "teacher|title", with the bar
                // only when both parts are present: teacher "A" with an empty title gives "A", and
                // "A" with "B" gives "A|B".
                String title = "";
                if (type == 1) {
                    if (Pub.isStringNotEmpty(model.getTitle())) {
                        title = model.getTitle();
                    }
                } else if (type == 2 || type == 3) {
                    title = String.format("%s%s%s", (Pub.isStringNotEmpty(model.getTeacher_name()) ? model.getTeacher_name() : "")
                            , ((Pub.isStringNotEmpty(model.getTeacher_name()) && Pub.isStringNotEmpty(model.getTitle())) ? "|" : "")
                            , (Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : ""));
                } else {
                    title = "";
                }

                // Type 1 links by section_id and rcm_pkg_section_id with sourceType 0. All other
                // types link by rcm_video_id, with sourceType 1 for type 2 and 2 for the rest.
                ShareDialogFragment.getInstance(title,
                        type == 1 ? String.format("%s%s%s", (Pub.isStringNotEmpty(model.getTeacher_name()) ? model.getTeacher_name() : "")
                                , ((Pub.isStringNotEmpty(model.getTeacher_name()) && Pub.isStringNotEmpty(model.getC_title())) ? "|" : "")
                                , (Pub.isStringNotEmpty(model.getC_title()) ? model.getC_title() : "")) :
                                type == 2 || type == 3 ? "我正在 示例学堂 学习这个知识点，一起来观看精彩课程知识点，与我一起学习" : "",
                        "",
                        type == 1 ? String.format("/lesson-session-detail?section_id=%s&sourceType=0&expand_customer_id=%s&rcm_pkg_section_id=%s", model.getSection_id(), Config.getCustomerId(), rcm_pkg_section_id) :
                                String.format("/lesson-session-detail?rcm_video_id=%s&sourceType=%s&expand_customer_id=%s", model.getRcm_video_id(), type == 2 ? 1 : 2, Config.getCustomerId()))
                        .show(getFragmentManager(), KnowledgeDetailsFragment.class.getSimpleName());
            }
        });

        ((TextView) holder.getView(R.id.source)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the source label opens the course detail page for this item's course_id.
                CourseDetailActivity.show(getContext(), model.getCourse_id(), "");
            }
        });
    }

    @Override
    public void setList(List<KnowledgeModel> data, boolean isLoadMore) {
        // super.setList runs first, so commonAdapter holds the new data before its size is
        // compared below.
        super.setList(data, isLoadMore);
        isTheLastCourse = false;
        // In type 2, a target beyond row 1 is scrolled to. If it is the final row, isTheLastCourse
        // is set so that it auto-plays when the scroll stops; for example, a match at row 9 of 10
        // takes the second branch. Rows 0 and 1 are started in doConvert instead.
        if (type == 2 && Pub.isListExists(data)) {
            int position = getPresenter().getPosition(data, rcm_video_id);
            // All scroll listeners are removed even when the target is at row 0 or 1, so in that
            // case none stays attached.
            mRecyclerView.clearOnScrollListeners();
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (position > 1 && position != Pub.getListSize(commonAdapter.getData()) - 1) {
                mListener.setLastCourse(false);
                mRecyclerView.addOnScrollListener(mListener);
                mScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(mScroller);
            } else if (position > 1 && position == Pub.getListSize(commonAdapter.getData()) - 1) {
                isTheLastCourse = true;
                mListener.setLastCourse(true);
                mRecyclerView.addOnScrollListener(mListener);
                mScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(mScroller);
            }
        }
    }

    /**
     * The candidate is the child at index lastVisible - firstVisible, which is 0 when one row or
     * none is visible. If that child or its video_view is missing, every video is released.
     */
    private void autoPlayVideo(LinearLayoutManager layoutManager) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int deltaLast = lastPosition - firstPosition;
        if (mRecyclerView.getChildAt(deltaLast <= 0 ? 0 : deltaLast) == null) {
            Jzvd.releaseAllVideos();
            return;
        } else if (mRecyclerView.getChildAt(deltaLast <= 0 ? 0 : deltaLast).findViewById(R.id.video_view) == null) {
            Jzvd.releaseAllVideos();
            return;
        }
        Jzvd jzvd = mRecyclerView.getChildAt(deltaLast <= 0 ? 0 : deltaLast).findViewById(R.id.video_view);
        Rect rect = new Rect();
        jzvd.getLocalVisibleRect(rect);
        int videoHeight = jzvd.getHeight();
        // only start when the player is fully visible
        if (rect.top == 0 && rect.bottom == videoHeight) {
            // A player that is already running is left alone, and the return skips the release
            // below. Only an idle or errored player is started.
            if (jzvd.state == Jzvd.STATE_NORMAL || jzvd.state == Jzvd.STATE_ERROR) {
                jzvd.startButton.performClick();
            }
            return;
        }
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before the release, so that an onReset fired while releasing leaves the
        // hint hidden.
        isToOtherPage = true;
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onBackHandled() {
        // The player gets the back press first; the page handles it only when the player does not.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onBackHandled();
    }

    @Override
    public void setSingleCourseTitle(String course_title) {
        // The value is kept for sharing even when empty, while the title bar falls back to a fixed
        // string.
        this.singleCourseTitle = course_title;
        if (mTitleLayout != null) {
            mTitleLayout.setAppTitle(!Pub.isStringNotEmpty(course_title) ? "课单详情" : course_title);
        }
    }
}
