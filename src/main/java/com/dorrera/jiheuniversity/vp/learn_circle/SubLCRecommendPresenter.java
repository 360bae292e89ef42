/*
 * Supplies data for SubLCRecommendFragment: the paged circle list through getObservable and
 * getSubscriber, with no extra parameters from setMap. It also makes two header requests that both
 * call userLearnCircleGetClass. With is_screen set to 1, the result is delivered as tags; with pid
 * set to a tag id, it is delivered as that tag's classes.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 功能描述： 发现学习圈列表
 */
public class SubLCRecommendPresenter extends WxListQuickPresenter<SubLCRecommendView> {

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getLearnCircleService().userLearnCircleGetList(map);
    }

    @Override
    protected Observer getSubscriber(boolean loadMore, boolean isPull) {
        return new WxNetWorkSubscriber<HttpPageModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<LearnCircleDetail> httpModel) {
                getView().setList(httpModel.getData().getData(), loadMore, isPull);
            }
        };
    }

    @Override
    protected void setMap(WxMap map) {

    }

    /**
     * Sent without a loading indicator. The result is dropped if the view is detached or the
     * response is null.
     */
    public void userLearnCircleGetType() {
        WxMap map = new WxMap();
        map.put("is_screen", "1");
        doHttpNoLoading(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(map), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> httpModel) {
                if (getView() == null) {
                    return;
                }
                if (httpModel != null) {
                    getView().setInterestTag(httpModel.getData());
                }
            }
        });
    }

    /**
     * Uses doHttp rather than doHttpNoLoading, unlike the tag request. The same null checks run
     * before setInterestData is called.
     */
    public void userLearnCircleGetClass(String pid) {
        WxMap map = new WxMap();
        map.put("pid", pid);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(map), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> httpModel) {
                if (getView() == null) {
                    return;
                }
                if (httpModel != null) {
                    getView().setInterestData(httpModel.getData());
                }
            }
        });
    }
}
