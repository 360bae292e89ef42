/*
 * Supplies the hooks the base list presenter uses to load classmates for MyClassmateView: request
 * parameters, the getClassmateList request built from the WxMap, and a subscriber that hands each
 * page to the view.
 */
package com.dorrera.jiheuniversity.vp.personal_center.classmate;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MyClassmatePresenter extends WxListQuickPresenter<MyClassmateView> {
    @Override
    protected void setMap(WxMap mMap) {

    }

    @Override
    protected Observable getObservable(WxMap mMap) {
        return RetrofitClientCompat.getUserService().getClassmateList(mMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        // Unwraps the nested page model (outer getData, then inner getData). If any level is null,
        // a null list is passed to setList, and isLoadMore is forwarded so the view knows whether
        // this page follows an earlier one.
        return new AppPresenter<MyClassmateView>.WxNetWorkSubscriber<HttpPageModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ClassmateModel> httpPageModel) {
                // The view may already be detached when the response arrives.
                if(getView()!=null)
                    getView().setList(httpPageModel != null && httpPageModel.getData() != null ? httpPageModel.getData().getData() : null, isLoadMore);
            }
        };
    }
}
