/*
 * Callback the presenter uses to return the eligibility status to the tab fragment.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.raltevia.common.base.BaseView;

public interface TabLearnCircleView extends BaseView<Object> {
    void checkResult(String status);
}
