/*
 * Builds an abstract list screen: a RecyclerView inside a SwipeRefreshLayout, bound to one of
 * three quick-adapter kinds picked by a BaseQuickControl that subclasses configure through
 * initWxQuickParams. init finds the two required views, creates the adapter and layout manager,
 * then attaches header, footer and empty views and the refresh and load-more listeners. A
 * pull-to-refresh calls the presenter's doListHttp, and load-more calls loadMore with currentPage.
 * The presenter answers through setList, noMoreData, loadMoreFalied and setCurrentPage. setList
 * appends or replaces rows and compares each batch with perPage to decide whether paging ends.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了列表所有操作，必须添加id为wxrecyclerview的recyclerview控件和swipe_refresh_layout的下拉控件
 *         下拉刷新、上拉加载，添加headview和footview
 */
public abstract class WxListQuickActivity<M, V extends WxListQuickView<M>, P extends WxListQuickPresenter<V> > extends WxActivtiy<M, V, P> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,WxListQuickView<M>{

    /**
     * Holds every setting this class reads; getLayoutResId assigns it, and init builds one only if
     * it is still null, so the title getters and init share the same instance.
     */
    protected BaseQuickControl mBaseControl;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected WxQuickEmptyView mEmptyLayout;

    protected String TAG = getClass().getSimpleName();
    /**
     * Only one of the three adapter fields is filled, by initMainAdapter according to the adapter
     * type (1, 2 or 3); getAdapter returns the first non-null one.
     */
    protected BaseQuickAdapter commonAdapter;
    protected BaseItemDraggableAdapter dragAdapter;
    protected BaseMultiItemQuickAdapter multiAdapter;
    /**
     * Becomes true the first time a non-load-more setList gets an empty list; after that, empty
     * lists clear the rows only on a forced or explicit refresh.
     */
    protected boolean isSetEmptyViewAfterData = false;
    /**
     * Page number handed to the presenter on load-more; only setCurrentPage changes it, so it
     * stays 1 until the presenter reports a page.
     */
    protected int currentPage = 1;
    /**
     * Batch-size threshold in setList: a batch smaller than this ends load-more; the deprecated
     * setList overload overwrites it for all later calls.
     */
    protected int perPage = Pub.PRE_PAGE;
    @Deprecated
    protected boolean isUserControl = true;

    protected View mHeadView;//单个的head
    protected List<View> mHeadViews;//一组head
    protected View mFootView;
    /**
     * The view given to the adapter as its empty view; it is obtained from mEmptyLayout each time
     * initmEmptyLayout runs.
     */
    private View mEmptyView;

    @Override
    protected void init() {
        super.init();
        // getLayoutResId normally built the control already, so it is only rebuilt here if that
        // did not happen.
        if (null == mBaseControl){
            mBaseControl = initWxQuickParams().getQuickControl();
        }
        mRecyclerView = findViewById(R.id.wxrecyclerview);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The layout must contain both ids, otherwise setup stops here with an exception rather
        // than failing later on a null view.
        if (mRecyclerView == null || mSwipeRefreshLayout == null){
            throw new NullPointerException(" 请检查布局是否正确");
        }
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main));
        // The adapter must exist before initControlRecyclerView, which reads it through
        // getAdapter; the drag adapter also attaches its touch helper to mRecyclerView, so the
        // view lookups must come first.
        initMainAdapter();
        initLayoutManger();
        initControlRecyclerView();

        // Subclass hook that runs after the adapter, headers, footer and empty view are all in
        // place.
        initRecycleViewSelf();



    }
    protected void initRecycleViewSelf() {

    }

    /**
     * The cast to T is unchecked, so asking for the wrong adapter type throws ClassCastException
     * at the caller. When all three fields are null, every branch of the switch yields null.
     */
    public <T extends BaseQuickAdapter<M, ?>> T getAdapter() {
        if (null != commonAdapter){
            return (T) commonAdapter;
        }
        if (null != dragAdapter){
            return (T) dragAdapter;
        }
        if (null != multiAdapter){
            return (T) multiAdapter;
        }

        switch (mBaseControl.getmAdpaterType()){
            case 1:
                return (T) commonAdapter;
            case 2:
                return (T) dragAdapter;
            case 3:
                return (T) multiAdapter;
            default:

                break;
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when no adapter was created; getList returns an empty list
     * in that case.
     */
    public List<M> getData(){
        if (null != getAdapter()){
            return getAdapter().getData();
        }
        return null;
    }

    /**
     * Configures the adapter before attaching it, then adds headers and footers in a fixed order:
     * the single head view, then the group in array order, then the footer.
     */
    private void initControlRecyclerView() {
        if (mRecyclerView == null){
            return;
        }
        if (null != getAdapter()){
            getAdapter().setHeaderAndEmpty(mBaseControl.isHeadAndEmpty());
            getAdapter().setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(getAdapter());
        }
        if (null != mRecyclerView){
            if (mBaseControl.isRefreshEnable()) {
                // With refresh enabled the spinner starts showing at once, and it stays until
                // setList, noMoreData or closeSwipeRefresh turns it off.
                mSwipeRefreshLayout.setRefreshing(mBaseControl.isRefreshEnable());
                mSwipeRefreshLayout.setOnRefreshListener(this);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
            if (mBaseControl.isLoadEnable()) {
                getAdapter().setOnLoadMoreListener(this, mRecyclerView);
            }
            getAdapter().setEnableLoadMore(mBaseControl.isLoadEnable());
            mHeadView = inflateView(mBaseControl.getHeadviewId());//单独加载一个head
            mHeadViews = inflateView(mBaseControl.getHeadviewIds());//加载一组head
            // A with-list header, when set, replaces the single header inflated just above, so
            // only one of the two is added.
            View headviewWiithList = inflateView(mBaseControl.getHeadViewWithListId());//随列表的head
            if (null != headviewWiithList){
                mHeadView = headviewWiithList;
            }
            mFootView = inflateView(mBaseControl.getFootViewId());//加载foot
            // These hooks run after inflation but before the views are added, so a subclass can
            // change or fill the views first.
            execHeadView();
            execHeadViews();
            execFootView();
            execHeadViewWithList();
            mBaseControl.isHeadAndEmpty();
            if (null != mHeadView) {
                getAdapter().addHeaderView(mHeadView);
            }
            if (null != mHeadViews && Pub.isListExists(mHeadViews)) {
                for (int i = 0; i < mHeadViews.size(); i++) {
                    getAdapter().addHeaderView(mHeadViews.get(i));
                }
            }
            // The empty view is built after the headers are known, because setEmptyView sizes
            // itself from mHeadView.
            if (mBaseControl.isUserEmptyView()){
                setEmptyView(mBaseControl.isShowEmptyInit());
            }
            if (null != mFootView) {
                getAdapter().addFooterView(mFootView);
            }
        }
    }

    /**
     * Subclass hook called at the end of each initmEmptyLayout, after the empty view has been
     * attached and its visibility set.
     */
    protected void execEmptyView() {
        if (null == mEmptyView) {

        }
    }

    @Override
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public abstract P createPresenter();
    /**
     * Subclasses override this to configure the list; it is called from getLayoutResId and
     * possibly again from init, and each call builds a fresh builder.
     */
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder();
    }

    /**
     * position is the holder's adapter position, which in these adapters counts any header views
     * placed above the rows.
     */
    protected abstract void doConvert(BaseViewHolder helper, M item, int position);

    /**
     * Ends paging with the configured end style, then re-enables load-more and stops a running
     * refresh spinner.
     */
    @Override
    public void noMoreData() {
        if (null == mRecyclerView || null == getAdapter()){
            return;
        }
        loadMoreEndGone();
        getAdapter().setEnableLoadMore(true);
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Creates the adapter for type 1 (single layout), 2 (draggable) or 3 (multi-item); for any
     * other type no adapter is created, and getAdapter returns null.
     */
    protected void initMainAdapter() {
        switch (mBaseControl.getmAdpaterType()){
            case 1:
                // Type 1 needs a row layout id; zero stops setup with an exception.
                if (mBaseControl.getItemResourceId() == 0){
                    throw  new NullPointerException("需要设置布局");
                }
                commonAdapter = new BaseQuickAdapter<M, BaseViewHolder>(mBaseControl.getItemResourceId()) {
                    @Override
                    protected void convert(BaseViewHolder helper, M item) {
                        int adapterPosition = helper.getAdapterPosition();
                        doConvert(helper,item,adapterPosition);
                    }
                };
                break;
            case 2:
                dragAdapter = new BaseItemDraggableAdapter<M, BaseViewHolder>( mBaseControl.getItemResourceId(), new ArrayList()){
                    @Override
                    protected void convert(BaseViewHolder helper, M item) {
                        int adapterPosition = helper.getAdapterPosition();
                        doConvert(helper,item,adapterPosition);
                    }
                };

                // The callback wraps the drag adapter and the helper is bound to the RecyclerView,
                // so drag and swipe gestures reach the adapter's data.
                ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
                ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
                mItemTouchHelper.attachToRecyclerView(mRecyclerView);
                // 开启拖拽
                mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
                dragAdapter.enableDragItem(mItemTouchHelper);
                break;
            case 3:
                // Rows are cast to M without a check, so M must be a MultiItemEntity type for this
                // adapter kind.
                multiAdapter = new WxBaseMutltiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(mBaseControl.getItemResourceIds(),new ArrayList<MultiItemEntity>()){
                    @Override
                    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
                        int adapterPosition = helper.getAdapterPosition();
                        doConvert(helper,(M) item,adapterPosition);
                    }
                };
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Same request as onRefreshForce, but this path also runs the parent class's onRefresh
        // first.
        super.onRefresh();
        getPresenter().doListHttp(false, 1, true);
    }
    @Override
    public void onRefreshForce() {
        getPresenter().doListHttp(false, 1, true);
    }


    @Override
    public void setList(List<M> list, boolean isLoadMore) {
        // Delegates with isRefresh true, so an empty first page also clears old rows after the
        // first empty result.
        setList(list,isLoadMore,true);
    }
    @Deprecated
    @Override
    public void setList(List list, int perPage,boolean isLoadMore, boolean isRefresh) {
        // Changes the page threshold for this and every later setList call.
        this.perPage = perPage;
        setList(list,isLoadMore,isRefresh);
    }

    @Override
    public void setList(List<M> list) {
        // Treated as a refresh of the first page, never an append.
        setList(list,false);
    }


    /**
     * Example with perPage 10: a first page of 10 rows replaces the data and completes load-more;
     * a load-more batch of 4 is appended and, being under 10, ends paging; a first page of 3 ends
     * paging at once.
     */
    @Override
    public void setList(List<M> list, final boolean isLoadMore, final boolean isRefresh) {
        // Silently ignored until init has found the views and built the adapter.
        if (null == getAdapter() || null == mRecyclerView){
            return;
        }
        // A null list counts as zero rows.
        final int size = (null == list) ? 0 : list.size();
        if (isLoadMore) {
            if (size > 0) {
                getAdapter().addData(list);
            }
        } else {
            if (size > 0) {
                // If the adapter has no headers at the moment, mHeadView is put back at index 0
                // before the new rows are shown.
                if (null != mHeadView){
                    int headerLayoutCount = getAdapter().getHeaderLayoutCount();
                    if (headerLayoutCount == 0){
                        getAdapter().setHeaderView(mHeadView,headerLayoutCount);
                    }
                }
                getAdapter().setNewData(list);
            } else {
                // The first empty result shows the clickable empty state and clears the rows; the
                // flag is then set so this branch runs only once.
                if (!isSetEmptyViewAfterData) {
                    if (mBaseControl.isUserEmptyView()){
                        setEmptyView(false);
                    }
                    isSetEmptyViewAfterData = true;
                    getAdapter().setNewData(list);
                } else {
                    // Later empty results leave the old rows on screen unless the control forces
                    // refresh or the caller marks a refresh.
                    if (mBaseControl.isRefreshForce() || isRefresh) {
                        getAdapter().setNewData(list);
                    }
                }
            }
        }

        if (!isLoadMore) {
            // Fewer rows than a full page means there is no next page to request.
            if (size < perPage) {
                //第一页如果不够一页就不显示没有更多数据布局
                loadMoreEndGone();
                getAdapter().setEnableLoadMore(true);
            } else {
                getAdapter().loadMoreComplete();
                getAdapter().setEnableLoadMore(mBaseControl.isLoadEnable());
            }

            // Only a first-page result stops the pull spinner; a load-more result leaves it alone.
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

    @Override
    public List getList() {
        if (null != getAdapter()) {
            return getAdapter().getData();
        } else {
            return new ArrayList();
        }
    }

    public void loadMoreEndGone() {
        if (null != getAdapter()) {
            // The control's flag decides whether the end-of-list footer is hidden (true) or shown
            // (false).
            getAdapter().loadMoreEnd(mBaseControl.isLoadEndGone());
        }
    }

    @Override
    public void closeSwipeRefresh() {
        if (null != mSwipeRefreshLayout  && mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }



    @Override
    public void loadMoreFalied(){
        // Puts the adapter's load-more footer into its failed state.
        BaseQuickAdapter adapter = getAdapter();
        if (null != adapter){
            adapter.loadMoreFail();
        }
    }


    private void execHeadViews() {

    }
    protected void execHeadViewWithList() {

    }

    /**
     * Returns null when the array is null or its first id is 0. Each view takes its layout params
     * from the RecyclerView's parent but is not attached to it, so the adapter can add it later.
     */
    protected List<View> inflateView(int[] array) {
        if (array == null || array[0] == 0) {
            return null;
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(array[i], (ViewGroup) mRecyclerView.getParent(), false);
            views.add(view);
        }
        return views;
    }
    /**
     * An id of 0 means no view is configured.
     */
    protected View inflateView(int resId) {
        if (resId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(resId, (ViewGroup) mRecyclerView.getParent(), false);
    }

    protected void execFootView() {
        if (null == mFootView) {

        }
    }
    protected void execHeadView() {
        if (null == mHeadView) {

        }
    }

    /**
     * Called after the adapter is created but before it is set on the RecyclerView; subclasses
     * override it to use a different layout manager.
     */
    protected void initLayoutManger(){
        RecyclerViewUtils.initRecyclerView(mRecyclerView, getContext());
    }

    @Override
    public void onLoadMoreRequested() {
        // currentPage is never advanced here; the presenter must report the page through
        // setCurrentPage.
        getPresenter().loadMore(currentPage);
    }



    @Override
    public void setCurrentPage(Object page) {
        // Any object other than HttpPage fails the cast with ClassCastException.
        HttpPage httpPage = (HttpPage) page;
        this.currentPage = httpPage.getCurrent_page();
    }

    /**
     * Header height plus vertical margins, measured in a pre-draw callback and read by the nested
     * callback that sizes the empty view.
     */
    int heightViewHeight = 0;
    /**
     * recycler 自己的mEmptyLayout 就必须加上headview的高度
     */
    protected void setEmptyView(final boolean isShowEmptyInit) {
        // Three cases: wrap-content sizing when configured; a header that shares the screen with
        // the empty view, sized after layout; otherwise an empty view filling the parent.
        final boolean isHeadAndEmptyViewDualExsit = (null != mHeadView && mBaseControl.isHeadAndEmpty());
        if (mBaseControl.isUseWrapEmptyView()){
            initmEmptyLayout(isShowEmptyInit, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {
            if (isHeadAndEmptyViewDualExsit) {
                if (null != mHeadView){
                    // The header has no height until it is laid out, so sizing waits for its first
                    // pre-draw; the listener removes itself so it runs once.
                    mHeadView.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    mHeadView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    if (mHeadView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                        // LinearLayout 中的 headview 需要加上上下 margin
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadView.getLayoutParams();
                                        int topMargin = layoutParams.topMargin;
                                        int bottomMargin = layoutParams.bottomMargin;
                                        heightViewHeight = mHeadView.getHeight() + topMargin + bottomMargin;
                                    } else {
                                        heightViewHeight = mHeadView.getHeight();
                                    }
                                    // The second one-shot listener on the RecyclerView does the
                                    // sizing after the header height is known.
                                    mRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                                            new ViewTreeObserver.OnPreDrawListener() {

                                                @Override
                                                public boolean onPreDraw() {
                                                    mRecyclerView.getViewTreeObserver()
                                                            .removeOnPreDrawListener(this);
                                                    //截取recyclerView 不包括 headview的高度
                                                    WindowManager wm = getWindowManager();
                                                    DisplayMetrics outMetrics = new DisplayMetrics();
                                                    wm.getDefaultDisplay().getMetrics(outMetrics);
                                                    // Uses the full screen height, not the
                                                    // RecyclerView's. Example: screen 1920, header 600
                                                    // gives 1320, which is more than 960, so the empty
                                                    // view is 1320 tall; a 1200 header gives 720, so it
                                                    // wraps its content.
                                                    int recyclerViewHeight = outMetrics.heightPixels - heightViewHeight;
                                                    int windowHeight = outMetrics.heightPixels;
                                                    if ((windowHeight - heightViewHeight) > windowHeight / 2) {
                                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, recyclerViewHeight);
                                                        initmEmptyLayout(isShowEmptyInit, params);
                                                    } else {
                                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                                        initmEmptyLayout(isShowEmptyInit, params);
                                                    }
                                                    // Returning true lets the pending frame draw.
                                                    return true;
                                                }
                                            }
                                    );
                                    return true;
                                }
                            });
                }
            } else {
                // With no header sharing the space, the empty view fills its parent.
                initmEmptyLayout(isShowEmptyInit, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

    }

    /**
     * isShowEmptyInit true gives an invisible placeholder with no click action; false shows the
     * icon and text, and a tap calls onRefresh. The second text stays invisible in both states.
     */
    private void initmEmptyLayout(boolean isShowEmptyInit, FrameLayout.LayoutParams params) {
        mEmptyView = inflatEmptyView();
        mEmptyView.setLayoutParams(params);
        getAdapter().setEmptyView(mEmptyView);
        if (!isShowEmptyInit) {
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        if (isShowEmptyInit) {
            mEmptyView.findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);
            mEmptyView.findViewById(R.id.iv_icon).setVisibility(View.INVISIBLE);
            mEmptyView.findViewById(R.id.empty_text).setVisibility(View.INVISIBLE);
            mEmptyView.findViewById(R.id.second_empty_text).setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.second_empty_text).setVisibility(View.INVISIBLE);
        }
        execEmptyView();
    }

    protected View inflatEmptyView() {
        // The empty-view holder is created once, on first use, with the control's fill setting;
        // later calls reuse it.
        if (null == mEmptyLayout) {
            boolean isFull = mBaseControl.isFill();
            mEmptyLayout = new WxQuickEmptyView(getContext(), mRecyclerView, isFull);
        }
        return mEmptyLayout.getEmptyView();
    }

    public View getmHeadView() {
        return mHeadView;
    }

    public List<View> getmHeadViews() {
        return mHeadViews;
    }

    public WxQuickEmptyView getmEmptyLayout() {
        return mEmptyLayout;
    }

    /**
     * Returns mHeadView, since init replaced it with the with-list header when one was configured.
     */
    public View getmHeadViewWithList() {
        return mHeadView;
    }

    public View getmFootView() {
        return mFootView;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Returns null when no header exists; domHeadView does the same lookup.
     */
    protected final <T extends View> T findHeadViewById(int id) {
        if (null == mHeadView) {
            return null;
        }
        return mHeadView.findViewById(id);
    }
    protected final <T extends View> T domHeadView(int id) {
        if (null == mHeadView) {
            return null;
        }
        return mHeadView.findViewById(id);
    }

    @Override
    protected int getLayoutResId() {
        // Rebuilds the control on every call, so init finds it already set and reuses it.
        mBaseControl = initWxQuickParams().getQuickControl();
        return mBaseControl.getLayoutResId();
    }

    @Override
    public String setAppTitle() {
        // These title getters read mBaseControl, so they depend on getLayoutResId or init having
        // set it.
        return mBaseControl.getAppTitle();
    }

    @Override
    public String setRightTitleText() {
        return mBaseControl.getSetRightTitleText();
    }

    @Override
    public int setRightIcon() {
        return mBaseControl.getSetRightIcon();
    }
    @Override
    public int setViewInVisible() {
        return mBaseControl.getSetViewInVisible();
    }
}
