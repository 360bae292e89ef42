/*
 * Callbacks that CreateLearnCirclePresenter uses to deliver results to the learn-circle screen:
 * type and class lists for the create and edit flows, the loaded circle detail, create success,
 * and failure of a create or an edit.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface CreateLearnCircleView extends BaseView<Object> {

    public void showTypeView(List<LearnCircleDetail> typeView);

    public void showClassView(List<LearnCircleDetail> typeView);

    public void createSuccess(String learn_id,String title,String image,String info);

    public void showDetail(LearnCircleDetail data);

    public void createFail();

    public void showTypeViewEdit(List<LearnCircleDetail> typeView);

    public void showClassViewEdit(List<LearnCircleDetail> typeView);
}
