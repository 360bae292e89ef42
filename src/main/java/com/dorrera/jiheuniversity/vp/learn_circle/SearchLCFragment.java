/*
 * Search screen for learning circles: a list fragment that shows LearnCircleDetail rows loaded by
 * SearchLCPresenter. Any non-empty edit of the search box sets the presenter's keyword and
 * refreshes at once. The keyboard search action or Enter does the same and also hides the
 * keyboard. The clear icon empties the box and the results. searchResult switches the result and
 * empty layouts, and tapping a row opens LCDetailActivity for that circle.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

public class SearchLCFragment extends WxListQuickFragment<LearnCircleDetail, SearchLCView, SearchLCPresenter> implements SearchLCView {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.layout_reslut)
    FrameLayout layout_reslut;
    @BindView(R.id.layout_empty)
    View layout_empty;

    /**
     * Holds the trimmed search text, or "" once the box is empty.
     */
    protected String keyword;

    /**
     * Set to 0 when the box becomes empty and to 1 after a search triggered by typing.
     */
    int actionType;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    /**
     * Read from the fragment arguments in getParamsFromBundle.
     */
    String learn_id;

    /**
     * The arguments bundle is created empty.
     */
    public static SearchLCFragment newInstance() {
        Bundle args = new Bundle();
        SearchLCFragment fragment = new SearchLCFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Pull-to-refresh is off and load-more is on, so new searches come only from the explicit
        // onRefresh calls below.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_search_lc)
                .setItemResourceId(R.layout.item_sub_lc_recommend)
                .setRefreshEnable(false)
                .setLoadEnable(true);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Gives the search box a light grey background with 17dp rounded corners.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17));
        gradientDrawable.setColor(0XFFF5F5F5);
        flSearch.setBackground(gradientDrawable);

        final ImageView ivIcon = layout_empty.findViewById(R.id.iv_icon);
        final TextView tvEmpty = layout_empty.findViewById(R.id.empty_text);
        ivIcon.setImageResource(R.drawable.pic_default_notfound_xh);
        tvEmpty.setText("没有查询到内容，换个词试试");

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This text view closes the host activity instead of running a search.
                getHoldingActivity().finish();
            }
        });
        mIvClearText.setOnClickListener((v)->{
            // The list is cleared only while results are visible. Setting the text to "" then
            // fires afterTextChanged, which resets keyword, actionType and the clear icon.
            if (layout_reslut.getVisibility()==View.VISIBLE) {
                getAdapter().setNewData(null);
            }
            mEditSearch.setText("");
            layout_reslut.setVisibility(View.INVISIBLE);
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
                // Emptiness is checked on the untrimmed text, so whitespace-only input such as "
                // " takes the else branch and searches with keyword "".
                if (TextUtils.isEmpty(mEditSearch.getText().toString())) {
                    actionType = 0;
                    mIvClearText.setVisibility(View.GONE);
                    keyword = "";
                } else {
                    keyword = mEditSearch.getText().toString().trim();
                    getPresenter().setKeyword(keyword);
                    // A search runs on every edit that leaves text in the box, not only when the
                    // user confirms.
                    onRefresh();
                    actionType = 1;
                    mIvClearText.setVisibility(View.VISIBLE);
                }

            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Besides the IME search action, key events reporting KEYCODE_ENTER are treated
                // as a search too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = mEditSearch.getText().toString();
                    // The untrimmed text is checked first. Whitespace-only input passes this
                    // check, then trims to empty, so nothing is searched, but the action is still
                    // consumed.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastTool.showShortToast("输入内容为空");
                        return true;
                    }
                    keyword = mEditSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        getPresenter().setKeyword(keyword);
                        onRefresh();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // The keyboard opens as soon as the screen is set up, so the user can type at once.
        KeyBoardUtils.openKeybord(mEditSearch, getContext());
    }

    @Override
    protected void doConvert(BaseViewHolder helper, LearnCircleDetail model, int position) {
        TextView tv_sort = (TextView) helper.getView(R.id.tv_sort);

        ImageView iv_master = (ImageView) helper.getView(R.id.iv_master);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_customer_num = (TextView) helper.getView(R.id.tv_customer_num);
        TextView tv_info = helper.getView(R.id.tv_info);

        // The shared item layout has a rank label that search results do not use.
        tv_sort.setVisibility(View.GONE);

        GlideHelps.showImage169Hold(model.getImage(), iv_master);
        tv_title.setText(model.getTitle());
        // Shows the member count after the "成员" prefix, e.g. "成员12" for 12 members.
        tv_customer_num.setText(String.format("成员%s", model.getCustomer_num()));
        tv_info.setText(model.getInfo());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LCDetailActivity.show(getContext(), model.getLearn_id());
            }
        });
    }


    @Override
    public SearchLCPresenter createPresenter() {
        return new SearchLCPresenter();
    }

    @Override
    public void searchResult(List<LearnCircleDetail> list, boolean refresh) {
        // A refresh result returns early without changing the layouts. Only non-refresh results
        // show the result area and pick the empty view: shown when the list is empty, hidden
        // otherwise.
        if (refresh) {
            return;
        }
        layout_reslut.setVisibility(View.VISIBLE);
        if (Pub.isListExists(list)) {
            layout_empty.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String setAppTitle() {
        return "添加课程";
    }
}
