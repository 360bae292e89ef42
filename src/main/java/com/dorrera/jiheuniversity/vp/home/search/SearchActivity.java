/*
 * Runs a search screen with three panels: a start panel with history tags, hot-tag tabs and hot
 * titles; a live suggestion list shown while typing; and a result panel of course and
 * short-section blocks above a recommended-course list. Typing updates keyword and, after a 200 ms
 * debounce, asks the presenter for suggestions. A keyboard search, or a tap on a history tag, hot
 * title or suggestion, calls getDetail. The presenter replies through the SearchView callbacks
 * below. The shared isClick flag stops text set from code from triggering the suggestion path
 * until setSearchDetail clears it. The visibility of mLLStart, mLLResultList and mSearchResult
 * decides which panel the user sees.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchHistory;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchTitle;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.ui.flowlayout.TagFlowLayout;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.home.search.course.SearchCourseActivity;
import com.dorrera.jiheuniversity.vp.home.search.smalltalk.SearchSmalltalkActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * List activity whose main list holds HttpSearchCourseDetail items bound by doConvert. Its header,
 * search_result_view_head, carries the course and short-section result blocks filled by
 * setCourseData.
 */
public class SearchActivity extends WxListQuickActivity<HttpSearchCourseDetail, SearchView, SearchPresenter> implements SearchView {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R.id.ll_start)
    LinearLayout mLLStart;
    @BindView(R.id.ll_search_history)
    LinearLayout mLLSearchHistory;
    @BindView(R.id.ll_result_list)
    FrameLayout mLLResultList;
    @BindView(R.id.view_search_result)
    LinearLayout mSearchResult;
    @BindView(R.id.flow_layout_option)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_clear_history)
    TextView mTvClearHistory;
    /**
     * mHotResultAdapter shows the titles of the selected hot tab. mResultAdapter shows the live
     * suggestions under a 搜索"keyword" header.
     */
    private BaseQuickAdapter<HttpSearchTitle, BaseViewHolder> mHotResultAdapter, mResultAdapter;
    private BaseQuickAdapter<HttpSearchHistory.TypesModel, BaseViewHolder> mHotTagAdapter;/*搜索标签*/
    /**
     * The course adapter and the two short-section adapters live in the result header; the
     * horizontal one sits in a 2-column grid and the vertical one in a single column.
     */
    private BaseQuickAdapter<HttpSearchCourseDetail, BaseViewHolder> mRecommendAdapter, mSmallTalkAdapter,/*搜索小讲横排*/
            mSmallTalkVerticalAdapter,/*搜索小讲竖排*/mCourseDetailAdapter;

    /**
     * Trimmed text of the search box, or "" when the box is empty. It is highlighted in titles and
     * read at click time by the "total" links and the retry block.
     */
    protected String keyword;
    int actionType;//搜索状态：0:开始搜索 1：结果列表
    /**
     * Span colors used by setMidYellowText; they are resolved in both init and execHeadView.
     */
    int black1Color, yellowColor;
    private SearchHistoryAdapter mSearchHistoryAdapter;

    private LinearLayout mLLDetailCourse, mLLDetailCourseHead, mLLDetailSmallTalk, mLLDetailSmallTalkHead;
    private TextView mTvTotalCourse, mTvSmallTotal, tvRecommend,tvKeyWord;
    private RecyclerView mRecycleViewDetail, mRecycleDetailSmallTalk, mRecycleDetailSmallTalkVertical;
    private View emptyTop;
    /**
     * Last non-null history passed to setHistory; the clear-text button reuses it to rebuild the
     * start panel without a new request.
     */
    private HttpSearchHistory mSearchHistory;
    /**
     * tvSelected and mSelectedPosition track the highlighted hot tab, so a tap on another tab can
     * unselect the previous view and model. mSelectedPosition starts at 0, which matches the
     * default tab added by initHotTag.
     */
    TextView tvSelected;
    int mSelectedPosition;
    /**
     * Suggested keyword from setSearchKey; a search submitted with an empty box uses it instead of
     * failing.
     */
    String defaultKey;
    /**
     * Set to true just before code calls mEditSearch.setText, so afterTextChanged skips the
     * suggestion panel and the debounced request. setSearchDetail sets it back to false once a
     * detail result arrives.
     */
    boolean isClick = false;


    /**
     * List setup: page layout, result header layout, layout for the recommended items,
     * pull-to-refresh off and the base empty view on.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {

        return new BaseQuickControl.Builder().setLayoutResId(R.layout.activity_search)
                .setHeadViewId(R.layout.search_result_view_head)
                .setItemResourceId(R.layout.item_search_detail_recommend)
                .setSetViewInVisible(View.VISIBLE)
                .setRefreshEnable(false).setUserEmptyView(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }


    /**
     * Reloads the list from page 1 only when there is a keyword. It always reloads the history and
     * the suggested keyword.
     */
    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(keyword)) {
            getPresenter().doListHttp(false, 1, false);
        }
        getPresenter().getSearchHistory(true);
        getPresenter().getSearchKey();
    }

    /**
     * Restyles the base empty view with the not-found image and a "nothing found, try another
     * word" message.
     */
    @Override
    protected void execEmptyView() {
        super.execEmptyView();
        getmEmptyView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        ImageView icon = getmEmptyView().findViewById(R.id.iv_icon);
        TextView emptyText = getmEmptyView().findViewById(R.id.empty_text);
        icon.setImageResource(R.drawable.pic_default_notfound_xh);
        emptyText.setText("没有查询到内容，换个词试试");
    }

    /**
     * Binds the result header views and builds its adapters. emptyTop is a not-found block inside
     * the header, separate from the base empty view. The two "total" texts open the full course
     * and short-section lists for the current keyword.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        black1Color = ContextCompat.getColor(getContext(), R.color.black1);
        yellowColor = ContextCompat.getColor(getContext(), R.color.yellow1);
        emptyTop = mHeadView.findViewById(R.id.view_detail_course);
        ImageView icon = emptyTop.findViewById(R.id.iv_icon);
        TextView emptyText = emptyTop.findViewById(R.id.empty_text);
        icon.setImageResource(R.drawable.pic_default_notfound_xh);
        emptyText.setText("没有查询到内容，换个词试试");
        mLLDetailCourse = mHeadView.findViewById(R.id.ll_detail_course);
        mLLDetailCourseHead = mHeadView.findViewById(R.id.ll_detail_course_head);
        mTvTotalCourse = mHeadView.findViewById(R.id.tv_total_course);
        mTvTotalCourse.setOnClickListener(view -> SearchCourseActivity.show(getContext(), keyword));
        mRecycleViewDetail = mHeadView.findViewById(R.id.rv_detail_course);
        mLLDetailSmallTalk = mHeadView.findViewById(R.id.ll_detail_smalltalk);
        mLLDetailSmallTalkHead = mHeadView.findViewById(R.id.ll_detail_smalltalk_head);
        mTvSmallTotal = mHeadView.findViewById(R.id.tv_smalltalk_total);
        mTvSmallTotal.setOnClickListener(view -> SearchSmalltalkActivity.show(getContext(), keyword));
        mRecycleDetailSmallTalk = mHeadView.findViewById(R.id.rv_detail_smalltalk);
        mRecycleDetailSmallTalkVertical = mHeadView.findViewById(R.id.rv_detail_smalltalk_vertical);
        tvRecommend = mHeadView.findViewById(R.id.tv_recommend);
        // Tapping the not-found block repeats the detail search for whatever keyword holds at tap
        // time.
        emptyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getDetail(keyword);
            }
        });
        // Binds course results the same way as doConvert. Teacher and subtitle lines are hidden
        // when empty, and the title highlights keyword through WxTextView. Counts read as "N讲" and
        // "N人已学".
        mCourseDetailAdapter = new BaseQuickAdapter<HttpSearchCourseDetail, BaseViewHolder>
                (R.layout.item_search_detail_recommend) {
            @Override
            protected void convert(BaseViewHolder helper, HttpSearchCourseDetail model) {
                helper.<TextView>getView(R.id.teacher).setVisibility(Pub.isStringNotEmpty(model.getTeacher_name()) ? View.VISIBLE : View.GONE);
                helper.<TextView>getView(R.id.second_course_name).setVisibility(Pub.isStringNotEmpty(model.getSub_title()) ? View.VISIBLE : View.GONE);
                GlideHelps.showImage169Hold(model.getImage(), helper.getView(R.id.course_image));
                helper.<WxTextView>getView(R.id.course_name).setColorFulText(helper.getView(R.id.course_name), Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "", keyword);
                helper.<TextView>getView(R.id.second_course_name).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
                String intro = Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "";
                helper.<TextView>getView(R.id.teacher).setText(String.format("讲师：%s    %s", model.getTeacher_name(), intro));
                helper.<TextView>getView(R.id.course_num).setText(String.format("%s讲", model.getSection_num()));
                helper.<TextView>getView(R.id.study_num).setText(String.format("%s人已学", model.getPv_index()));
                helper.<ShadowViewCard>getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a course only when it has a course id; section id is passed along
                        // as is.
                        if (model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                            CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                        }
                    }
                });

                // Each bind builds a new tag adapter for the nested flow list and fills it with
                // this item's tag list.
                RecyclerView recycleView = helper.getView(R.id.recycle_view_tag);
                SearchTagAdapter adapter = new SearchTagAdapter(R.layout.item_search_round_tag);
                RecyclerViewUtils.initFlowRecyclerViewWithOutMax(recycleView, getContext());
                recycleView.setAdapter(adapter);
                adapter.setNewData(model.getTag_list());
            }
        };
        RecyclerViewUtils.initRecyclerView(mRecycleViewDetail, getContext());
        mRecycleViewDetail.setAdapter(mCourseDetailAdapter);
        mSmallTalkAdapter = new BaseQuickAdapter<HttpSearchCourseDetail, BaseViewHolder>(R.layout.item_search_smalltalk) {
            @Override
            protected void convert(BaseViewHolder helper, HttpSearchCourseDetail model) {
                int position = helper.getAdapterPosition();
                // Grid margins apply only when there are at least two items. Even positions sit in
                // the left column and get an 8 px right gap; odd positions get an 8 px left gap.
                // Both get a 20 px bottom gap. For example, positions 0 and 1 form one row with 16
                // px between the cards.
                if (mSmallTalkAdapter.getItemCount() > 1) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.<RelativeLayout>getView(R.id.item_layout).getLayoutParams();
                    if (position % 2 == 0) { //左列
                        params.setMargins(0, 0, 8, 20);
                    } else {
                        params.setMargins(8, 0, 0, 20);
                    }
                    helper.<RelativeLayout>getView(R.id.item_layout).setLayoutParams(params);
                }
                GlideHelps.showImage169Hold(model.getImage(), helper.getView(R.id.course_image));
                // Section type "1" shows the video label, "2" the audio label, and any other value
                // an empty label.
                helper.<TextView>getView(R.id.course_brand).setText(TextUtils.equals(model.getSection_type(), "1") ? "视频" : TextUtils.equals(model.getSection_type(), "2") ? "音频" : "");
                String intro = Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "";
                helper.<TextView>getView(R.id.teacher).setText(String.format("讲师：%s    %s", model.getTeacher(), intro));
                helper.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                            // Opens the course with the section id plus the extra argument 1,
                            // unlike the course adapter's call.
                            CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id(), 1);
                        }
                    }
                });
            }
        };
        // Same binding as mSmallTalkAdapter but without grid margins; setCourseData uses it when
        // no course results exist.
        mSmallTalkVerticalAdapter = new BaseQuickAdapter<HttpSearchCourseDetail, BaseViewHolder>(R.layout.item_search_smalltalk) {
            @Override
            protected void convert(BaseViewHolder helper, HttpSearchCourseDetail model) {
                int position = helper.getAdapterPosition();

                GlideHelps.showImage169Hold(model.getImage(), helper.getView(R.id.course_image));
                helper.<TextView>getView(R.id.course_brand).setText(TextUtils.equals(model.getSection_type(), "1") ? "视频" : TextUtils.equals(model.getSection_type(), "2") ? "音频" : "");
                String intro = Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "";

                helper.<TextView>getView(R.id.teacher).setText(String.format("讲师：%s    %s", model.getTeacher(), intro));
                helper.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                            CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id(), 1);
                        }
                    }
                });
            }
        };
        // The horizontal short-section list uses a 2-span grid, which the margin logic above
        // relies on; the vertical list uses a plain list layout.
        RecyclerViewUtils.initGridRecyclerView(mRecycleDetailSmallTalk, getContext(), 2);
        RecyclerViewUtils.initRecyclerView(mRecycleDetailSmallTalkVertical, getContext());

        mRecycleDetailSmallTalk.setAdapter(mSmallTalkAdapter);
        mRecycleDetailSmallTalkVertical.setAdapter(mSmallTalkVerticalAdapter);
    }


    /**
     * Binds the main-list recommended courses exactly as mCourseDetailAdapter binds the header
     * courses, including keyword highlighting and the nested tag list.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, HttpSearchCourseDetail model, int position) {
        helper.<TextView>getView(R.id.teacher).setVisibility(Pub.isStringNotEmpty(model.getTeacher_name()) ? View.VISIBLE : View.GONE);
        helper.<TextView>getView(R.id.second_course_name).setVisibility(Pub.isStringNotEmpty(model.getSub_title()) ? View.VISIBLE : View.GONE);
        GlideHelps.showImage169Hold(model.getImage(), helper.getView(R.id.course_image));
        helper.<WxTextView>getView(R.id.course_name).setColorFulText(helper.getView(R.id.course_name), Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "", keyword);
        helper.<TextView>getView(R.id.second_course_name).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
        String intro = Pub.isStringNotEmpty(model.getTeacher_intro()) ? model.getTeacher_intro() : "";
        helper.<TextView>getView(R.id.teacher).setText(String.format("讲师：%s    %s", model.getTeacher_name(), intro));
        helper.<TextView>getView(R.id.course_num).setText(String.format("%s讲", model.getSection_num()));
        helper.<TextView>getView(R.id.study_num).setText(String.format("%s人已学", model.getPv_index()));
        helper.<ShadowViewCard>getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null && !TextUtils.isEmpty(model.getCourse_id())) {
                    CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                }
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recycle_view_tag);
        SearchTagAdapter adapter = new SearchTagAdapter(R.layout.item_search_round_tag);
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(recyclerView, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(model.getTag_list());
    }


    @Override
    protected void init() {
        isUserTitleLayout = false;
        super.init();
        black1Color = ContextCompat.getColor(getContext(), R.color.black1);
        yellowColor = ContextCompat.getColor(getContext(), R.color.yellow1);
        // Gives the search box a 17 dp rounded, light-grey background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17));
        drawable.setColor(0xfff5f5f5);
        mFlSearch.setBackground(drawable);
        // Clearing the history needs a confirmation; only the "确定" button calls clearHistory, and
        // the dialog can be cancelled.
        mTvClearHistory.setOnClickListener(view -> {
            showDialog(new DialogModel("确认清空全部历史？")
                    .setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPresenter().clearHistory();
                        }
                    }).setCancelText("取消").setCancelable(true));
        });
        // This text view finishes the activity, so it acts as a cancel button rather than starting
        // a search.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHoldingActivity().finish();
            }
        });

        // If results are shown, clears their data first. It then rebuilds the start panel from the
        // cached history without reversing it and empties the box. The empty box runs
        // afterTextChanged's empty branch, which resets keyword and hides this icon.
        mIvClearText.setOnClickListener(view -> {
            if (mSearchResult.getVisibility() == View.VISIBLE) {
                setEmptyCourseData();
            }
            setHistory(mSearchHistory, true, false);
            mEditSearch.setText("");
            mLLStart.setVisibility(View.VISIBLE);
            mLLResultList.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.INVISIBLE);
        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box returns to the start panel and clears keyword. Any other text
                // becomes the trimmed keyword, is passed to the presenter and shows the clear
                // icon.
                if (TextUtils.isEmpty(mEditSearch.getText().toString())) {
                    showStartView();
                    actionType = 0;
                    mIvClearText.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    keyword = mEditSearch.getText().toString().trim();
                    getPresenter().setKeyword(keyword);
                    actionType = 1;
                    mIvClearText.setVisibility(View.VISIBLE);
                    // Only typing by the user reaches this point. Each edit disposes the pending
                    // timer and starts a new 200 ms one, so typing "a", "ab", "abc" within 200 ms
                    // sends one getResultList call. That call reads keyword when it fires, so it
                    // uses "abc".
                    if (!isClick) {
                        setLLResultListVisible();
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // The timer result is observed on the main thread, so the presenter call
                        // and its view updates start there. Errors are ignored.
                        disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        getPresenter().getResultList(keyword);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                    }
                }
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard search action, and also key events reporting
                // KEYCODE_ENTER. Returning true consumes the action; false lets other editor
                // actions through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {


                    // Emptiness is checked before trimming. A box holding only spaces passes the
                    // first check, trims to "", and is then stopped by the second check with no
                    // request. The handler still returns true.
                    keyword = mEditSearch.getText().toString();

                    if (TextUtils.isEmpty(keyword)) {
                        if (TextUtils.isEmpty(defaultKey)) {
                            ToastTool.showShortToast("输入内容为空");
                            return true;
                        } else {
                            // isClick is set before setText so that showing the default key does
                            // not open suggestions. The TextWatcher runs during setText and stores
                            // the trimmed default key in keyword.
                            isClick = true;
                            keyword = defaultKey;
                            mEditSearch.setText(keyword);
                        }
                    } else {
                        keyword = mEditSearch.getText().toString().trim();
                    }

                    if (!TextUtils.isEmpty(keyword)) {
                        getPresenter().getDetail(keyword);
                        // Hides the soft keyboard after a search is sent, using the editor's
                        // window token.
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        RecyclerView rvHotTag = findViewById(R.id.rv_hot_tag);
        RecyclerView rvHotResult = findViewById(R.id.rv_hot_result);
        RecyclerView rvResultList = findViewById(R.id.rv_result_list);
        // The history adapter starts with no data, and setHistory fills it later. The flow layout
        // shows at most two rows of tags.
        mSearchHistoryAdapter = new SearchHistoryAdapter(getContext(), null);
        tagFlowLayout.setMaxLine(2);
        tagFlowLayout.setAdapter(mSearchHistoryAdapter);
        // setText runs afterTextChanged at once, which sets keyword to the trimmed tag title
        // before getDetail reads it. isClick keeps the suggestion request from firing as well.
        mSearchHistoryAdapter.setOnTagsClickListener(new SearchHistoryAdapter.OnTagsClickListener() {
            @Override
            public void onClick(String title) {
                isClick = true;
                mEditSearch.setText(title);
                getPresenter().getDetail(keyword);
            }
        });
        initHotTag(rvHotTag);

        // Hot titles for the selected tab. A tap runs the same setText-then-getDetail path as a
        // history tag.
        mHotResultAdapter = new BaseQuickAdapter<HttpSearchTitle, BaseViewHolder>(R.layout.item_search_history_result) {

            @Override
            protected void convert(BaseViewHolder helper, HttpSearchTitle item) {
                TextView text = helper.getView(R.id.text);
                text.setText(item.getTitle());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isClick = true;
                        mEditSearch.setText(item.getTitle());
                        getPresenter().getDetail(keyword);
                    }
                });
            }
        };
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(rvHotResult, getContext());
        rvHotResult.setAdapter(mHotResultAdapter);
        // Suggestion rows highlight the first match of keyword with the local setColorFulText, and
        // a tap runs a detail search for that title.
        mResultAdapter = new BaseQuickAdapter<HttpSearchTitle, BaseViewHolder>(R.layout.item_search_result_list) {
            @Override
            protected void convert(BaseViewHolder helper, HttpSearchTitle item) {
                setColorFulText(helper.getView(R.id.text), item.getTitle(), keyword);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isClick = true;
                        mEditSearch.setText(item.getTitle());
                        getPresenter().getDetail(keyword);
                    }
                });
            }
        };
        // The header is inflated against the list's parent to get layout params but is not
        // attached there. tvKeyWord then points at its text, which setLLResultListVisible
        // refreshes.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_search_view, (ViewGroup) rvResultList.getParent(), false);
        mResultAdapter.setHeaderView(head);
        tvKeyWord = head.findViewById(R.id.text);
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(rvResultList, getContext());
        rvResultList.setAdapter(mResultAdapter);
    }

    /**
     * Empties the main recommended list, the header course list and the horizontal short-section
     * list before the start panel is shown again.
     */
    public void setEmptyCourseData() {
        getAdapter().setNewData(null);
        mCourseDetailAdapter.setNewData(null);
        mSmallTalkAdapter.setNewData(null);
    }

    /**
     * Pending 200 ms suggestion timer; it is replaced on each typed edit and disposed in
     * onDestroy.
     */
    Disposable disposable;

    /**
     * Highlights only the first match, found with a case-sensitive indexOf. For text "Java基础" and
     * keyWord "va", indexStart is 2, which splits it into "Ja", "va" and "基础". Empty input or no
     * match sets the plain text.
     */
    private void setColorFulText(TextView textview, String text, String keyWord) {
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(text)) {
            textview.setText(text);
            return;
        }
        int indexStart = text.indexOf(keyWord);
        if (indexStart == -1) {
            textview.setText(text);
            return;
        }
        String first = "", mid = "", end = "";


        first = text.substring(0, indexStart);
        mid = text.substring(indexStart, indexStart + keyWord.length());
        end = text.substring(indexStart + keyWord.length());

        SpannableString s = setMidYellowText(first, mid, end);
        textview.setText(s);
    }

    /**
     * Builds the horizontal hot-tab row with a single selection kept by the item's select flag
     * together with tvSelected and mSelectedPosition. It starts with one selected tab titled from
     * search_hot_text, which setHistory later replaces.
     */
    private void initHotTag(RecyclerView rvHotTag) {
        mHotTagAdapter = new BaseQuickAdapter<HttpSearchHistory.TypesModel, BaseViewHolder>(R.layout.item_hot_tag) {
            @Override
            protected void convert(BaseViewHolder helper, HttpSearchHistory.TypesModel item) {
                TextView textView = helper.getView(R.id.text);
                textView.setText(item.getTitle());

                // Binding a selected item records its view as tvSelected, so a later tap can find
                // and unselect it even after rebinding.
                if (item.isSelect()) {
                    tvSelected = textView;
                    setSelectView(textView);
                } else {
                    setUnSelectView(textView);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on another tab unselects the previous view and resets the flag of
                        // the model at mSelectedPosition.
                        if (tvSelected != null && tvSelected != textView) {
                            TextView tv = tvSelected;
                            setUnSelectView(tv);
                            if (mSelectedPosition >= 0) {
                                HttpSearchHistory.TypesModel preItem = getData().get(mSelectedPosition);
                                preItem.setSelect(false);
                                getData().set(mSelectedPosition, preItem);
                            }
                        }

                        // A tap on the tab that is already selected does nothing. Otherwise the
                        // new tab becomes selected and the presenter loads its titles, which come
                        // back through setSearchResult.
                        if (!item.isSelect()) {
                            mSelectedPosition = helper.getAdapterPosition();
                            tvSelected = (TextView) view;
                            setSelectView((TextView) view);
                            item.setSelect(true);
                            getPresenter().getHotTagResult(item);
                        }

                    }
                });
            }

            // The selected style uses black1, bold, 20 sp text; the unselected style below uses
            // black2, normal, 16 sp text. Padding values pass through DensityUtil.px2dp.
            private void setSelectView(TextView tvSelectView) {
                int padding = (int) DensityUtil.px2dp(getContext(), 14);
                tvSelectView.setPadding(0, (int) DensityUtil.px2dp(getContext(), -20), 0, padding);
                tvSelectView.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                tvSelectView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSelectView.setTextSize(20);
            }

            private void setUnSelectView(TextView textView) {
                int padding = (int) DensityUtil.px2dp(getContext(), 14);
                textView.setPadding(0, (int) DensityUtil.px2dp(getContext(), 10), 0, padding);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(16);
            }
        };
        RecyclerViewUtils.initHorizotalRecyclerView(rvHotTag, getContext());
        rvHotTag.setAdapter(mHotTagAdapter);
        HttpSearchHistory.TypesModel typesModel = new HttpSearchHistory.TypesModel();
        typesModel.setTitle(getContext().getString(R.string.search_hot_text));
        typesModel.setSelect(true);
        mHotTagAdapter.setNewData(Arrays.asList(typesModel));
    }

    /**
     * Builds first+mid+end with first and end in black1 and mid in yellow. For "共", "12", "个>>"
     * the text is "共12个>>", with spans 0–1 black, 1–3 yellow and 3–6 black.
     */
    private SpannableString setMidYellowText(String first, String mid, String end) {
        SpannableString s = new SpannableString(first + mid + end);


        if (TextUtils.isEmpty(first)) {
            first = "";

        }
        if (TextUtils.isEmpty(mid)) {
            mid = "";
        }
        if (TextUtils.isEmpty(end)) {

        }
        s.setSpan(new ForegroundColorSpan(black1Color), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(yellowColor), first.length(), first.length() + mid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(black1Color), first.length() + mid.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }


    /**
     * Start panel: suggestions removed, results kept in layout but invisible, history and hot tags
     * shown. The box text is left unchanged.
     */
    private void showStartView() {
        mLLResultList.setVisibility(View.GONE);
        mSearchResult.setVisibility(View.INVISIBLE);
        mLLStart.setVisibility(View.VISIBLE);
    }

    /**
     * Disposes any pending debounce timer so it cannot call the presenter after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    /**
     * Suggestion response: a non-empty list switches to the suggestion panel and shows it, and an
     * empty or missing list clears the rows. The null check returns early when the views are not
     * bound.
     */
    @Override
    public void setSingleResult(String keyword, List<HttpSearchTitle> datas) {

        if (Pub.isListExists(datas)) {

            if (mLLResultList == null || mLLStart == null) {
                return;
            }
            setLLResultListVisible();
            mResultAdapter.setNewData(datas);
        } else {
            mResultAdapter.setNewData(null);
        }
    }

    /**
     * Switches panels only when the suggestion list is hidden. It always refreshes the header to
     * 搜索"keyword" with the keyword in yellow.
     */
    private void setLLResultListVisible() {
        if (mLLResultList.getVisibility() != View.VISIBLE) {
            mLLResultList.setVisibility(View.VISIBLE);
            mSearchResult.setVisibility(View.INVISIBLE);
            mLLStart.setVisibility(View.GONE);
        }
        if (tvKeyWord != null) {

            SpannableString spannableString = setMidYellowText("搜索\"", keyword, "\"");
            tvKeyWord.setText(spannableString);
        }
    }

    /**
     * Titles for the tapped hot tab replace the hot-title list.
     */
    @Override
    public void setSearchResult(HttpSearchHistory.TypesModel searchResult) {

        mHotResultAdapter.setNewData(searchResult.getList());
    }

    /**
     * Detail response: clears isClick so later typing shows suggestions again, shows only the
     * result panel and fills it through setCourseData.
     */
    @Override
    public void setSearchDetail(HttpSearchResult searchResult) {
        isClick = false;
        mLLStart.setVisibility(View.GONE);
        mLLResultList.setVisibility(View.GONE);
        mSearchResult.setVisibility(View.VISIBLE);
        mHotResultAdapter.setNewData(null);
        setCourseData(searchResult);
    }

    /**
     * A null result, or a part missing from it, counts as empty. Totals come from Pub.GetInt on
     * the reported totals, not from list sizes, so the "total" links can show counts larger than
     * the lists shown.
     */
    private void setCourseData(HttpSearchResult searchResult) {
        List<HttpSearchCourseDetail> smallTalk = null, courseList = null;
        if (searchResult != null && searchResult.getCourse() != null) {
            courseList = searchResult.getCourse().getData();
        }
        if (searchResult != null && searchResult.getSection() != null) {
            smallTalk = searchResult.getSection().getData();
        }
        int smallTalkAllCount = 0, courseAllCount = 0;
        if (searchResult != null && searchResult.getSection() != null) {
            smallTalkAllCount = Pub.GetInt(searchResult.getSection().getTotal());
        }
        // The course block is shown when either list has data. The not-found block appears only
        // when both lists are empty.
        if (searchResult != null && (Pub.isListExists(smallTalk) || Pub.isListExists(courseList))) {//课程或小讲有内容
            mLLDetailCourse.setVisibility(View.VISIBLE);
            emptyTop.setVisibility(View.GONE);
        } else {
            mLLDetailCourse.setVisibility(View.GONE);
            emptyTop.setVisibility(View.VISIBLE);
        }
        if (searchResult != null && Pub.isListExists(smallTalk)) {

            mLLDetailSmallTalk.setVisibility(View.VISIBLE);
            mLLDetailSmallTalkHead.setVisibility(View.VISIBLE);
            SpannableString total = setMidYellowText("共", String.valueOf(smallTalkAllCount), "个>>");
            mTvSmallTotal.setText(total);
            if (Pub.isListExists(courseList)) {//有课程全部横排显示
                mRecycleDetailSmallTalk.setVisibility(View.VISIBLE);
                mRecycleDetailSmallTalkVertical.setVisibility(View.GONE);
                mSmallTalkAdapter.setNewData(smallTalk);
            } else {//没有课程小讲竖排显示
                mRecycleDetailSmallTalk.setVisibility(View.GONE);
                mRecycleDetailSmallTalkVertical.setVisibility(View.VISIBLE);
                mSmallTalkVerticalAdapter.setNewData(smallTalk);
            }
        } else {
            mLLDetailSmallTalk.setVisibility(View.GONE);
            mLLDetailSmallTalkHead.setVisibility(View.GONE);
            mRecycleDetailSmallTalk.setVisibility(View.GONE);
            mRecycleDetailSmallTalkVertical.setVisibility(View.GONE);
        }
        // The short-section link appears when more than four exist in total. A total of 5 shows
        // it; a total of 4 hides it.
        if (smallTalkAllCount > 4) {
            mTvSmallTotal.setVisibility(View.VISIBLE);
        } else {
            mTvSmallTotal.setVisibility(View.GONE);
        }
        if (searchResult != null && searchResult.getCourse() != null) {
            courseAllCount = Pub.GetInt(searchResult.getCourse().getTotal());
        }
        if (searchResult != null && Pub.isListExists(courseList)) {
            mLLDetailCourseHead.setVisibility(View.VISIBLE);
            mRecycleViewDetail.setVisibility(View.VISIBLE);
            mCourseDetailAdapter.setNewData(courseList);
        } else {
            mLLDetailCourseHead.setVisibility(View.GONE);
            mRecycleViewDetail.setVisibility(View.GONE);
        }
        // The course link text is always set but shown only for totals above 3. A total of 3 hides
        // it; 4 shows it.
        SpannableString courseTotal = setMidYellowText("共", String.valueOf(courseAllCount), "个>>");
        mTvTotalCourse.setText(courseTotal);
        if (courseAllCount > 3) {
            mTvTotalCourse.setVisibility(View.VISIBLE);
        } else {
            mTvTotalCourse.setVisibility(View.GONE);
        }
    }

    /**
     * isShowLL decides whether this call also changes the history panel's visibility. isReverse
     * reverses the model's history list in place, so two calls with true on the same object undo
     * each other. An empty history leaves the tag adapter as it was.
     */
    @Override
    public void setHistory(HttpSearchHistory searchHistory, boolean isShowLL, boolean isReverse) {
        if (isShowLL) {
            if (searchHistory != null && Pub.isListExists(searchHistory.getHistory())) {
                if (mLLSearchHistory.getVisibility() == View.GONE) {
                    mLLSearchHistory.setVisibility(View.VISIBLE);
                }
            } else {
                mLLSearchHistory.setVisibility(View.GONE);
            }
        }
        if (searchHistory != null) {
            mSearchHistory = searchHistory;
            if (Pub.isListExists(searchHistory.getHistory())) {
                if (isReverse) {
                    Collections.reverse(searchHistory.getHistory());
                }
                // Shows at most the first 20 entries. With 25 entries, subList(0, 20) keeps the
                // first 20 after any reversal, as a view backed by the model's list.
                List<HttpSearchTitle> datas = Pub.getListSize(searchHistory.getHistory()) >= 20 ? searchHistory.getHistory().subList(0, 20) : searchHistory.getHistory();
                mSearchHistoryAdapter.setDatas(datas);
            }
            // Hot tabs come from the presenter for this history. The hot-title list is filled from
            // the first tab, so at least one tab type must exist.
            HttpSearchHistory hotTags = getPresenter().getHotTags(getContext(), searchHistory);
            mHotTagAdapter.setNewData(hotTags.getTypes());
            mHotResultAdapter.setNewData(hotTags.getTypes().get(0).getList());
        }
    }

    /**
     * A non-empty key becomes both the hint and defaultKey. An empty key sets the default hint
     * from resources and keeps any earlier defaultKey.
     */
    @Override
    public void setSearchKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            defaultKey = key;
            mEditSearch.setHint(key);
        } else {
            mEditSearch.setHint(getContext().getString(R.string.search_default_keys));
        }
    }

    /**
     * Showing the recommended section reveals the empty layout and the recommend title. Hiding it
     * also clears the main list data.
     */
    @Override
    public void setRecommendVisible(boolean isVisible) {
        if (isVisible) {
            getmEmptyLayout().setVisibility(View.VISIBLE);
            tvRecommend.setVisibility(View.VISIBLE);
        } else {
            tvRecommend.setVisibility(View.GONE);
            getAdapter().setNewData(null);
            getmEmptyLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Back from the result or suggestion panel returns to the start panel without clearing the
     * box. Only back from the start panel closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSearchResult != null && mSearchResult.getVisibility() == View.VISIBLE) {
            showStartView();
        } else if (mLLResultList != null && mLLResultList.getVisibility() == View.VISIBLE) {
            showStartView();
        } else {
            super.onBackPressed();
        }
    }


}
