package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

/**
 * 功能描述： 子tab已加入的
 */
public interface SubLCHasAddView extends WxListQuickView<LearnCircleDetail> {

}
