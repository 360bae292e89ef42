/*
 * Callback the presenter uses to deliver the fetched question list to the screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import com.raltevia.common.base.BaseView;

import java.util.List;

public interface SuggestView extends BaseView<Object> {
    void setQuestionList(List<HttpQuestionModel> question_list);
}
