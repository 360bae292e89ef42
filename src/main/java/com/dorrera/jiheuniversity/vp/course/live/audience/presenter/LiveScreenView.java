package com.dorrera.jiheuniversity.vp.course.live.audience.presenter;

import com.raltevia.common.base.BaseView;

/**
 * What LiveScreenPresenter sizes on the live player screen.
 */
public interface LiveScreenView extends BaseView<Object> {
    int getLivePlayerWidth();

    int getLivePlayerHeight();

    /**
     * type 0 / 1: the two custom layouts of the player, 2: the player's own height and width.
     */
    void setLivePlayerParam(int type, int width, int height, double covertImageViewProportion);

    void setBottomViewVisible(boolean visible);

    void setVideoPlayLayout(int width, int height);

    void setOnOrientationChange(int orientationChange);

    void setShareDialog(int type);
}
