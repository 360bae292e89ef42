/*
 * Callbacks through which AddClockInPresenter sends loaded details, posting results and a default
 * image back to the screen.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.raltevia.common.base.BaseView;

public interface AddClockInView extends BaseView<HttpCircleOfFriends>
{
    void setTaskMessageDetail(HttpCircleOfFriends httpCircleOfFriends);

    void dkSuccess(String idea_id);

    void setImageUrl(String url);
}
