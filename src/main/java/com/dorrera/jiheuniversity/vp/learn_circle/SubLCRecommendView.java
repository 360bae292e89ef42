/*
 * Adds to the list view contract the two header callbacks that SubLCRecommendPresenter uses:
 * setInterestTag for tags and setInterestData for a tag's classes.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

/**
 * 功能描述： 子tab发现学习圈
 */
public interface SubLCRecommendView extends WxListQuickView<LearnCircleDetail> {

    void setInterestTag(List<LearnCircleDetail> list);

    void setInterestData(List<LearnCircleDetail> list);
}
