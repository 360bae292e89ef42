/*
 * Backs one membership tab. Its arguments fix the circle, the list type and the viewer's rank, and
 * the circle and type go with every page request. setCircleUser posts one action on one person.
 * newInstance packs exactly the three keys that handleArguments later reads back. A successful
 * action calls the view's memberChanged, which sets off the reload.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpMembershipManagement;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * One list of a circle's people: type "1" members, "0" pending, "3" rejected, "5" expired.
 * Actions go to set_user: "audit" with value 1 (pass) or 3 (reject), "remove" a member.
 */
public class MembershipManagementPresenter extends WxListQuickPresenter<MembershipManagementFragment> {
    private String learnId;
    private String type;
    /**
     * The viewer's own rank in the circle, used only by isAdmin and never sent to the server.
     */
    private String status;

    /**
     * Returns the fragment, not the presenter; the three bundle keys are the ones handleArguments
     * reads.
     */
    public static MembershipManagementFragment newInstance(String learnId, String type, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("type", type);
        bundle.putString("status", status);
        MembershipManagementFragment fragment = new MembershipManagementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        learnId = getParamsString("learn_id");
        type = getParamsString("type");
        status = getParamsString("status");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("learn_id", learnId);
        // Status is left out of the list request, so admins and members get the same rows and
        // differ only in buttons.
        map.put("type", type);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(StudyCircleService.class).getUserList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isNextPage, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpMembershipManagement>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpMembershipManagement> model) {
                // The view is checked because a page may arrive after the tab is gone; the rows
                // sit one level down inside the page model.
                if (getView() != null) getView().setList(model.getData().getData(), isNextPage, isRefresh);
            }
        };
    }

    public void setCircleUser(String customerId, String action, String value) {
        WxMap map = new WxMap();
        map.put("learn_id", learnId);
        // The target person goes in "user_user", e.g. pass sends action audit with value 1, and
        // removal sends action remove with an empty value.
        map.put("user_user", customerId);
        map.put("user_action", action);
        map.put("user_action_value", value);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setCircleUser(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {
                // Nothing is changed locally; the row changes only when the lists reload after the
                // server has accepted the action.
                if (getView() != null) getView().memberChanged();
            }
        });
    }

    public String getType() {
        return type;
    }

    /** Only the circle's admins (status 2) and owner (3) act on members. */
    public boolean isAdmin() {
        // A missing status reads as non-admin, because equals on a literal returns false for null.
        return "2".equals(status) || "3".equals(status);
    }
}
