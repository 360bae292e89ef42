/*
 * Renders course tags in a list, showing each tag's name in a WxTextView that is marked selected.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.raltevia.common.view.WxTextView;

public class SearchTagAdapter extends BaseQuickAdapter<HttpSearchCourseDetail.TagBean, BaseViewHolder> {
    public SearchTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HttpSearchCourseDetail.TagBean item) {
        helper.getAdapterPosition();
        WxTextView itemText = helper.getView(R.id.item_text);
        itemText.setText(item.getName());
        // Every tag is set selected, so the layout's selected-state styling applies to all of
        // them.
        itemText.setSelected(true);
    }
}
