/*
 * Presenter for the learning-certificate list, created by
 * LearningCertificateFragment.createPresenter; it overrides the WxListQuickPresenter hooks for
 * query parameters, the result subscriber and the request observable.
 */
package com.dorrera.jiheuniversity.vp.personal_center.certificate;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

//学习证书
public class LearningCertificatePresenter extends WxListQuickPresenter<LearningCertificateView> {

    @Override
    protected void setMap(WxMap getQueryMap) {}

    @Override
    protected Observer getSubscriber(boolean loadMore, boolean hasHeader) {
        return null;
    }

    @Override
    protected Observable getObservable(WxMap queryMap) {
        return null;
    }
}
