/*
 * Loads and pages the shared viewpoints for one learn_id and changes a viewpoint's status.
 * handleArguments() reads learn_id and share_customer_id from the bundle that newInstance()
 * builds, and setMap() puts both into every page request. Each page is handed to the view, which
 * appends it or replaces the list depending on isLoadMore. setIdeaStatus() sends a separate
 * request and reloads the list when it succeeds.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ViewpointListPresenter extends WxListQuickPresenter<ViewpointListView> {

    private String learnId;
    String share_customer_id;

    @Override
    protected void setMap(WxMap map) {
        // share_customer_id is put into the map even when it is null.
        map.put("learn_id", learnId);
        map.put("type", "1");
        map.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        Observable<HttpPageModel<HttpCircleOfFriends>> observable = RetrofitClient.createApi(StudyCircleService.class)
                .getShareIdeas(map);
        return observable;
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isFirstLoad) {
        return new AppPresenter<ViewpointListView>.WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> model) {
                if (getView() != null) {
                    // The items sit two levels down in the page response; results arriving after
                    // the view is detached are dropped.
                    getView().setList(model.getData().getData(), isLoadMore);
                }
            }
        };
    }



    public String getShare_customer_id() {
        return share_customer_id;
    }

    /**
     * Argument keys here must match the ones read back in handleArguments().
     */
    public static ViewpointListFragment newInstance(String learnId, String shareCustomerId) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("share_customer_id", shareCustomerId);
        ViewpointListFragment fragment = new ViewpointListFragment();
        fragment.setArguments(bundle);
       return fragment;
    }
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Read on each handleArguments() call, so both fields reflect the latest bundle.
        learnId = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }


    /**
     * The type, id and action strings go to the server as given; see the fragment's more-icon
     * handling for the values sent.
     */
    public void setIdeaStatus(String id, String type, String action) {
        WxMap wxMap = new WxMap();
        wxMap.put("idea_id", id);
        wxMap.put("type", type);
        wxMap.put("action", action);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setIdeaStatus(wxMap),
                new AppPresenter<ViewpointListView>.WxNetWorkSubscriber<HttpModel>() {
                    @Override
                    public void onSuccess(HttpModel model) {
                        if (getView() != null) {
                            // Reloads from the first page so the changed item shows its new state.
                            getView().onRefresh();
                        }
                    }
                });
    }
}
