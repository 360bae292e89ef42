/*
 * Callback interface LivePlayerPresenter uses to push course data, IM login results, playback
 * commands, comments, online counts and orientation changes to the live player screen.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import com.dorrera.jiheuniversity.model.course.HttpUpdateWatched;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.raltevia.common.base.BaseView;
import com.tencent.qcloud.uikit.custom.ImData;

import java.util.List;

public interface LivePlayerView extends BaseView<Object> {

    void setLivePlayerStart();

    void setLivePlayerFinish(String pauseReason);

    /**
     * Called for both the finish and the can-replay IM commands.
     */
    void canReplayNow();

    void setUpDateWatchData(HttpUpdateWatched data);

    void showCommentList(List<ImData> data);

    void loginImSuccess();

    void setCourseData(VideoLiveCourseDetail videoLiveCourseDetail);

    void orientationScreenChanges(boolean isHorizonScreenOrientation);

    void closeKeyboard();

    void refreshOnlineNum(String online);

    void showComment();

    void addAComment(ImData addComment);
}
