/*
 * Binds the search screen's views to SearchActivity fields and clears them again. Each constructor
 * looks a view up by id with ButterKnife's Utils.findRequiredViewAsType, which throws when a view
 * is missing or has the wrong type. unbind nulls the same ten fields and can succeed only once.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the activity window's decor view as the lookup root, so every id must already be present
   * in the activity's inflated content when this runs.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error message thrown when the lookup fails.
    target.mFlSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
    target.mLLStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLLStart'", LinearLayout.class);
    target.mLLSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLLSearchHistory'", LinearLayout.class);
    // The class argument sets the checked type: ll_result_list is bound as a FrameLayout, so the
    // field must accept that type.
    target.mLLResultList = Utils.findRequiredViewAsType(source, R.id.ll_result_list, "field 'mLLResultList'", FrameLayout.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.view_search_result, "field 'mSearchResult'", LinearLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'mIvClearText'", ImageView.class);
    target.mTvClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'mTvClearHistory'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_option, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views after unbinding.
    target.mFlSearch = null;
    target.mLLStart = null;
    target.mLLSearchHistory = null;
    target.mLLResultList = null;
    target.mSearchResult = null;
    target.mEditSearch = null;
    target.mTvSearch = null;
    target.mIvClearText = null;
    target.mTvClearHistory = null;
    target.tagFlowLayout = null;
  }
}
