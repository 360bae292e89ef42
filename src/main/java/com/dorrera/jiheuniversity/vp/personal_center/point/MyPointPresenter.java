/*
 * Supplies the point-list request to the generic paged-list presenter and hands each page of
 * results to MyPointView. The base class builds the request map and picks the subscriber; this
 * class only fills in the network call and how a successful response becomes list rows.
 */
package com.dorrera.jiheuniversity.vp.personal_center.point;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.PointModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MyPointPresenter extends WxListQuickPresenter<MyPointView> {

    /**
     * Adds no parameters, so the request carries only what the base presenter puts in the map.
     */
    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getPointList(map);
    }

    @Override
    protected Observer getSubscriber(boolean clean, boolean hasNext) {
        return new AppPresenter<MyPointView>.WxNetWorkSubscriber<HttpPageModel<PointModel>>() {
            @Override
            public void onSuccess(HttpPageModel<PointModel> pointHttpPageModel) {
                // The view may be gone by the time the response arrives. A missing page object or
                // missing inner data is passed on as a null list.
                if(getView() != null) {
                    getView().setList(pointHttpPageModel == null || pointHttpPageModel.getData() == null ? null : pointHttpPageModel.getData().getData(), clean);
                }
            }
        };
    }
}
