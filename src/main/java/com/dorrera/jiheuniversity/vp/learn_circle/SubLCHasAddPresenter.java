/*
 * Loads the joined-circle list for SubLCHasAddFragment and sends per-circle membership changes.
 * The list request comes from getObservable, and setMap adds no extra parameters. Each page's
 * inner data list is handed to the view with the load-more and pull flags passed straight through.
 * userLearnCircleSetUserLearn posts learn_id and type without a loading indicator and reports back
 * through a CallBack.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 功能描述： 已加入的学习圈
 */
public class SubLCHasAddPresenter extends WxListQuickPresenter<SubLCHasAddView> {

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getLearnCircleService().userLearnCircleGetUserLearnList(map);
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
     * The callback gets learn_id on success and null on error (after super.onError), so callers
     * treat null as failure. A null callBack is skipped.
     */
    public void userLearnCircleSetUserLearn(final String learn_id, String type, CallBack<String> callBack) {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        map.put("type", type);
        doHttpNoLoading(RetrofitClientCompat.getLearnCircleService().userLearnCircleSetUserLearn(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {
                if (callBack != null) {
                    callBack.call(learn_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callBack != null) {
                    callBack.call(null);
                }
            }
        });
    }

}
