/*
 * Contract for the search screen: the usual list view for LearnCircleDetail items, plus a callback
 * that receives each result page and whether it was a load-more.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface SearchLCView extends WxListQuickView<LearnCircleDetail> {
    void searchResult(List<LearnCircleDetail> list,boolean isloadmore);
}
