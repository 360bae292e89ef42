/*
 * Base fragment for a paged list screen: it builds a control object from the Builder returned by
 * initWxQuickParams, creates one of three adapter kinds from that control, wires pull-to-refresh
 * and load-more to the presenter, and adds optional header, footer and empty views. Pages come
 * back through the setList overloads, which either append or replace the data and then use the
 * page size to decide whether more pages may follow. mBaseControl is shared by almost every
 * method; getLayoutResId builds it, and init builds it again only when it is still null. A refresh
 * always asks the presenter for page 1, while load-more passes the page number last stored by
 * setCurrentPage.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class WxListQuickFragment<M, V extends WxListQuickView<M>, P extends WxListQuickPresenter<V>> extends WxFragment<M, V, P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WxListQuickView<M> {
    protected RecyclerView mRecyclerView;

    protected View mHeadView;
    protected View mFootView;
    protected BaseQuickControl mBaseControl;
    private View mEmptyView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page size that incoming page sizes are compared against to detect the last page; the
     * five-argument setList replaces it with the server's value.
     */
    private int perPage = Pub.PRE_PAGE;
    /**
     * Adapter type 1, 2 or 3 in the control decides which one of these three fields
     * initMainAdapter fills; the other two stay null.
     */
    protected BaseQuickAdapter<M, BaseViewHolder> commonAdapter;
    protected  BaseItemDraggableAdapter dragAdapter;
    protected  BaseMultiItemQuickAdapter multiAdapter;
    @Override
    protected void init(View view) {
        super.init(view);
        // getLayoutResId may already have built the control, so it is built here only when still
        // missing.
        if (mBaseControl == null) mBaseControl = initWxQuickParams().getQuickControl();
        mRecyclerView = view.findViewById(R.id.wxrecyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The layout must contain both ids; without them the list cannot be wired, so this fails
        // early with a message asking to check the layout.
        if (mRecyclerView == null || mSwipeRefreshLayout == null)
            throw new NullPointerException(" 请检查布局是否正确");

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main));
        // Order matters: the adapter must exist before initControlRecyclerView attaches it and
        // adds header, footer and empty views to it.
        initMainAdapter();
        initLayoutManger();
        initControlRecyclerView();
        initRecycleViewSelf();
    }

    public List<M> getData() {
        //noinspection unchecked
        return getAdapter() != null ?  getAdapter().getData(): null;
    }

    @Override
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    protected void initRecycleViewSelf(){}

    /**
     * Returns the first adapter that exists, cast unchecked to whatever type the caller expects.
     * If none exists, types 1 to 3 fall through to return their still-null field, so callers get
     * null; any other type throws.
     */
    public <T extends BaseQuickAdapter<M, BaseViewHolder>> T getAdapter() {
        if (commonAdapter!=null) return (T) commonAdapter;
        if (dragAdapter!=null) return (T) dragAdapter;
        if (multiAdapter!=null) return (T) multiAdapter;
        switch (mBaseControl.getmAdpaterType()) {
            case 1:
                return (T) commonAdapter;
            case 2:
                return  (T) dragAdapter;
            case 3:
                return  (T)  multiAdapter;
        }
        throw new NullPointerException("not getAdapter ");
    }

    private void initControlRecyclerView() {
        if (mRecyclerView == null) return;
        if (getAdapter() != null) {
            final BaseQuickAdapter baseQuickAdapter = getAdapter();
            // Lets the empty view show together with the header instead of the header being hidden
            // when there is no data.
            baseQuickAdapter.setHeaderAndEmpty(mBaseControl.isHeadAndEmpty());
            baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(baseQuickAdapter);
        }
        if (mRecyclerView != null) {
            if (mBaseControl.isLoadEnable()) {
                getAdapter().setOnLoadMoreListener(this, mRecyclerView);
            }

            if (!mBaseControl.isRefreshEnable())
                mSwipeRefreshLayout.setEnabled(false);
            else {
                // The spinner starts at once so the first load looks like a refresh; setList,
                // noMoreData or closeSwipeRefresh turn it off.
                mSwipeRefreshLayout.setRefreshing(mBaseControl.isRefreshEnable());
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }
            getAdapter().setEnableLoadMore(mBaseControl.isLoadEnable());

            // 初始化头部和底部
            mHeadView = inflateView(mBaseControl.getHeadviewId());
            // When both ids are set, the header-with-list layout wins over the plain header
            // layout.
            View listHead = inflateView(mBaseControl.getHeadViewWithListId());
            if (listHead != null) {
                mHeadView = listHead;
            }
            mFootView = inflateView(mBaseControl.getFootViewId());
            // Subclass hooks run after inflation but before the views are added to the adapter, so
            // they can fill the views first.
            execHeadView();
            execFootView();
            execHeadViewWithList();
            final boolean headAndEmpty = mBaseControl.isHeadAndEmpty();
            if (mHeadView != null) {
                getAdapter().addHeaderView(mHeadView);
            }
            if (mBaseControl.isUserEmptyView()) {
                // With isShowEmptyInit true the empty view is installed with all its parts
                // invisible, so nothing "empty" flashes during the first load.
                setEmptyView(mBaseControl.isShowEmptyInit());

            }
            if (mFootView != null) {
                getAdapter().addFooterView(mFootView);
            }
        }

    }

    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder();
    }

    @Override
    public void noMoreData() {
        if (mRecyclerView == null || getAdapter() == null) {
            return;

        }
        // Marks the end of paging, then turns load-more back on, and stops any running refresh
        // spinner.
        loadMoreEndGone();
        getAdapter().setEnableLoadMore(true);
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    protected abstract void doConvert(BaseViewHolder baseViewHolder, M m, int position);

    protected void initMainAdapter() {
        switch (mBaseControl.getmAdpaterType()) {
            case 1:
                // Only the single-layout adapter checks for a missing item layout; a resource id
                // of 0 means none was set.
                if (mBaseControl.getItemResourceId() == 0) {
                    throw new NullPointerException("需要设置布局");
                }
                commonAdapter = new BaseQuickAdapter<M, BaseViewHolder>(mBaseControl.getItemResourceId()) {
                    @Override
                    protected void convert(BaseViewHolder helper, M item) {
                        // Every adapter kind forwards binding to doConvert with the holder's
                        // adapter position.
                        doConvert(helper, item, helper.getAdapterPosition());
                    }
                };
                break;
            case 2:
                dragAdapter = new BaseItemDraggableAdapter<M, BaseViewHolder>(mBaseControl.getItemResourceId(), new ArrayList<M>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, M item) {
                        doConvert(helper,item,helper.getAdapterPosition());
                    }
                };
                ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                itemTouchHelper.attachToRecyclerView(mRecyclerView);
                // Items can be swiped out in both horizontal directions; dragging is enabled
                // through the same ItemTouchHelper.
                itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
                dragAdapter.enableDragItem(itemTouchHelper);
                break;
            case 3:
             // Items arrive as MultiItemEntity and are handed to doConvert through an unchecked
             // cast to M.
             multiAdapter = new WxBaseMutltiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mBaseControl.getItemResourceIds(), new ArrayList()) {
                 @Override
                 protected void convert(BaseViewHolder helper, MultiItemEntity item) {
                     doConvert(helper, (M) item,helper.getAdapterPosition());
                 }
             };
                break;

        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ((WxListQuickPresenter) getPresenter()).doListHttp(false, 1, true);
    }

    @Override
    public void onRefreshForce() {
        ((WxListQuickPresenter) getPresenter()).doListHttp(false, 1, true);
    }

    protected void execFootView() {
        if (mFootView == null) return;
    }

    /**
     * Picks the empty view's size: wrap mode gives full width and wrapped height; a header shown
     * together with the empty view needs measuring; otherwise it fills the list both ways.
     */
    protected void setEmptyView(final boolean isShowEmptyInit) {
        boolean isNeedCalc =  mHeadView != null &&  mBaseControl.isHeadAndEmpty();
        if (mBaseControl.isUseWrapEmptyView()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            initmEmptyLayout(isShowEmptyInit,layoutParams);
        } else if (isNeedCalc) {
            // The header's size is known only after layout, so this waits for the header's first
            // pre-draw and then the list's, removing each listener so each runs once.
            mHeadView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    mHeadView.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int width = mHeadView.getWidth();
                    final int height = mHeadView.getHeight();
                    mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {

                            mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            if (getActivity() != null) {
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            }
                            // Uses the screen height, not the list's; without an activity the
                            // metrics stay 0 and the wrapped branch is taken.
                            int recyclerViewHeight = displayMetrics.heightPixels;
                            final FrameLayout.LayoutParams layoutParams;
                            // Example: screen 1920 and header 600 gives 1320 > 960, so the empty
                            // view is 1320 high; a 1200 header gives 720, not over 960, so it
                            // wraps its content.
                            if (recyclerViewHeight - height > recyclerViewHeight / 2) {
                                layoutParams = new FrameLayout.LayoutParams(-1, recyclerViewHeight - height);
                                initmEmptyLayout(isShowEmptyInit, layoutParams);
                            } else {
                                layoutParams = new FrameLayout.LayoutParams(-1, -2);
                                initmEmptyLayout(isShowEmptyInit, layoutParams);
                            }
                            return true;
                        }
                    });
                    return true;
                }
            });

        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            initmEmptyLayout(isShowEmptyInit,layoutParams);
        }

    }

    protected View inflateEmptyView() {
        return getContext() != null ? new WxQuickEmptyView(getContext(), mRecyclerView, mBaseControl.isFill()).getEmptyView() : null;
    }

    /**
     * Builds and installs the empty view; when there is no context nothing is replaced and
     * mEmptyView keeps its old value.
     */
    private void initmEmptyLayout(final boolean isShowEmptyInit, FrameLayout.LayoutParams layoutParams) {
        final View view = inflateEmptyView();
        if (view == null) return;
        view.setLayoutParams(layoutParams);
        mEmptyView = view;
        getAdapter().setEmptyView(view);
        // Click-to-reload is wired only for the visible form; the hidden placeholder used during
        // the first load is not clickable.
        if (!isShowEmptyInit) view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        if (isShowEmptyInit) {
            view.findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.empty_text).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.second_empty_text).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
            // The second text line stays invisible in both forms unless a subclass changes it in
            // execEmptyView.
            view.findViewById(R.id.second_empty_text).setVisibility(View.INVISIBLE);
        }
        execEmptyView(view);
    }

    protected void execEmptyView(View emptyView){

    }

    @Override
    public void loadMoreFalied() {
        final BaseQuickAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    protected final <T extends View> T findHeadViewById(int resId) {
        if (mHeadView == null) return null;
        return (T) mHeadView.findViewById(resId);
    }

    protected final <T extends View> T findHeadListViewById(int resId) {
        if (mHeadView == null) return null;
        return mHeadView.findViewById(resId);
    }

    protected void execHeadViewWithList() {

    }

    protected void execHeadView() {
        if (mHeadView == null) return;
    }


    protected View inflateView(int resId) {
        if (resId == 0) return null;
        // A resource id of 0 means "no view". Inflating against the list's parent gives the view
        // proper layout params without attaching it.
        return LayoutInflater.from(getContext()).inflate(resId, (ViewGroup) mRecyclerView.getParent(), false);
    }


    @Override
    public void setList(List<M> list, int per_page, boolean isLoadMore, boolean isRefreshForce) {
        perPage = per_page;
        setList(list, isLoadMore, isRefreshForce);
    }

    @Override
    public void setList(List<M> list) {
        setList(list, false);
    }

    @Override
    public void setList(List<M> list, boolean isLoadMore) {
        // Short overloads treat the data as a full replace with forced refresh, so an empty list
        // always clears what is shown.
        setList(list, isLoadMore, true);
    }

    @Override
    public void setList(List<M> ms, boolean isLoadMore, boolean isRefreshForce) {
        if (getAdapter() == null || mRecyclerView == null) {
            return;
        }
        int size = ms == null ? 0 : ms.size();
        if (isLoadMore) {
            // Appending an empty page leaves the data untouched; only the paging state below
            // changes.
            if (size > 0)
                getAdapter().addData((List) ms);
        } else {
            if (size > 0) {
                if (mHeadView != null) {
                    // Puts the header back at index 0 if the adapter currently has none, before
                    // new data is shown.
                    int headCount = getAdapter().getHeaderLayoutCount();
                    if (headCount == 0) {
                        getAdapter().setHeaderView(mHeadView, headCount);
                    }
                }
                getAdapter().setNewData((List) ms);
            } else {
                // The first empty result installs the visible, clickable empty view once; later
                // empty results clear the list only when the control or the caller forces it,
                // otherwise old rows stay.
                if (!isSetEmptyViewAfterData) {
                    if (mBaseControl.isUserEmptyView()) {
                        setEmptyView(false);
                    }
                    isSetEmptyViewAfterData = true;
                    getAdapter().setNewData((List) ms);
                } else {
                    // 手动刷新
                    if (mBaseControl.isRefreshForce()||isRefreshForce) {
                        getAdapter().setNewData((List) ms);
                    }
                }

            }
        }
        if (!isLoadMore) {
            // A short page ends paging: with perPage 10, a page of 7 calls loadMoreEndGone, while
            // a page of 10 completes the load so the next page can be requested.
            if (size < perPage) {
                loadMoreEndGone();
                getAdapter().setEnableLoadMore(true);
            } else {
                getAdapter().loadMoreComplete();
                getAdapter().setEnableLoadMore(mBaseControl.isLoadEnable());
            }
            // The refresh spinner is cleared only after a replace, not after appending a page.
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size < perPage) {
                loadMoreEndGone();
                getAdapter().setEnableLoadMore(true);
            } else {
                getAdapter().loadMoreComplete();
            }
        }
    }

    /**
     * Makes sure the empty view is built from data only once, on the first empty replace.
     */
    protected boolean isSetEmptyViewAfterData = false;

    @Override
    public List<M> getList() {
        return  getAdapter() != null ?  getAdapter().getData() : new ArrayList<M>();
    }

    public void loadMoreEndGone() {
        if (getAdapter() == null) return;
        getAdapter().loadMoreEnd(mBaseControl.isLoadEndGone());
    }


    @Override
    public void closeSwipeRefresh() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @SuppressWarnings("unchecked")
    protected void initLayoutManger() {
        RecyclerViewUtils.initRecyclerView(mRecyclerView, getContext());
    }

    @Override
    public abstract P createPresenter();

    @Override
    public void onLoadMoreRequested() {
        //noinspection unchecked
        if (getPresenter() != null && getPresenter() instanceof WxListQuickPresenter)
            ((WxListQuickPresenter) getPresenter()).loadMore(currentPage);

    }

    /**
     * Page number the presenter gets on the next load-more; it stays 0 until setCurrentPage is
     * called.
     */
    private int currentPage;

    @Override
    public void setCurrentPage(Object page) {
        // The argument must be an HttpPage, otherwise the cast throws ClassCastException.
        currentPage = ((HttpPage) page).getCurrent_page();
    }

    protected final <T extends View> T domHeadView(int resId) {
        if (mHeadView == null) return null;
        return mHeadView.findViewById(resId);
    }


    @Override
    protected int getLayoutResId() {
        // Builds a fresh control on every call, replacing any control built before.
        mBaseControl = initWxQuickParams().getQuickControl();
        return mBaseControl.getLayoutResId();
    }

    @Override
    public int setViewInVisible() {
        return mBaseControl.getSetViewInVisible();
    }

    @Override
    public String setAppTitle() {
        // Only the title falls back when the control is missing; the other title getters assume it
        // exists.
        if (mBaseControl != null) return mBaseControl.getAppTitle();
        return super.setAppTitle();
    }

    @Override
    public String setRightTitleText() {
        return mBaseControl.getSetRightTitleText();
    }

    @Override
    public int setRightIcon() {
        return mBaseControl.getSetRightIcon();
    }

    protected View setHeadView() {
        return null;
    }

    protected View setFootView() {
        return null;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    protected int setHeadViewId() {
        return 0;
    }

    protected boolean setLoadEnable() {
        return true;
    }

    /**
     * Simpler variant: default layout params, always clickable to reload, and no check that the
     * context is present.
     */
    protected void setEmptyView() {
        mEmptyView = new WxQuickEmptyView(getContext(), mRecyclerView, mBaseControl.isFill()).getEmptyView();
        getAdapter().setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }


}
