/*
 * Keeps the learn id and optional share customer id read from arguments and uses them in
 * StudyCircleService requests. The requests fetch the paged share list, fetch the sharer avatars,
 * and pin, unpin or delete a share. Results go back to DocumentListView through setList,
 * setShareUserImage or onRefresh. Each result is skipped once the view is detached. newInstance
 * lives here but builds the fragment.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.document;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class DocumentListPresenter extends WxListQuickPresenter<DocumentListView> {
    private String learnId;
    String share_customer_id;

    /**
     * Uses the same bundle keys that handleArguments reads back; shareCustomerId may be null for
     * the whole-circle view.
     */
    public static DocumentListFragment newInstance(String learnId, String shareCustomerId) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("share_customer_id", shareCustomerId);
        DocumentListFragment fragment = new DocumentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getShare_customer_id() {
        return share_customer_id;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        learnId = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        // Every page request carries both ids, so the list narrows to one sharer when
        // share_customer_id is set.
        wxMap.put("learn_id", learnId);
        wxMap.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClient.createApi(StudyCircleService.class).getUserShareList(wxMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> repDateBeanPageModel) {
                // isLoadMore tells setList whether this page comes from load-more or from a first
                // load or refresh.
                if (getView() != null) getView().setList(repDateBeanPageModel.getData().getData(), isLoadMore);
            }
        };
    }

    public void getUserImageList() {
        WxMap wxMap = new WxMap();
        // Only the learn id is sent, so the sharer header covers the whole circle.
        wxMap.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getUserImageList(wxMap), new WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> listHttpModel) {
                if (getView() != null) getView().setShareUserImage(listHttpModel.getData().getData());
            }
        });
    }

    /**
     * Type is "1" to pin, "2" to unpin or "3" to delete. Any success refreshes the whole view.
     */
    public void setActionTop(String document_id, String type) {
        WxMap wxMap = new WxMap();
        wxMap.put("learn_id", learnId);
        wxMap.put("share_id", document_id);
        wxMap.put("type", type);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setActionTop(wxMap), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel repDateBeanHttpModel) {
                if (getView() != null) getView().onRefresh();
            }
        });
    }

    public String getLearnId() {
        return learnId;
    }

    /**
     * New values apply from the next request, since each request reads the fields when it is
     * built.
     */
    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }

    public void setShare_customer_id(String shareCustomerId) {
        share_customer_id = shareCustomerId;
    }
}
