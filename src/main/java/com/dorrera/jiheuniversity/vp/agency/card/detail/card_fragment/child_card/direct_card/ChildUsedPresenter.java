/*
 * Loads the used-card groups for ChildUsedFragment. The request and endpoint choice follow the
 * can-use presenter: agent_id always, pid when set, and the endpoint picked by codeType. Each
 * successful reply first sends the status totals to the view, then the list_use groups.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card.direct_card;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildUsedPresenter extends WxListQuickPresenter<ChildUsedView> {
    private String pid;
    private String agentId;
    /**
     * Starts in direct-card mode until handleArguments replaces it with the "codeType" argument.
     */
    private String codeType = "1";
    private String type0 = "2";
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        codeType = getParamsString("codeType");
        agentId = getParamsString("agentId");

    }

    /**
     * Adds the business token and agent_id, and adds pid only when it is non-empty.
     */
    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("agent_id", agentId);
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
    }
    public  boolean isDirectCard() {
        return TextUtils.equals(codeType, "1");
    }
    /**
     * Only codeType "1" uses the child-agency card list; every other value, including null, uses
     * the experience-group list.
     */
    @Override
    protected Observable getObservable(WxMap map) {
        if (isDirectCard()) {
            return RetrofitClientCompat.getChildAgencyService().getChildAgencyCardList(map);
        }else {
            return RetrofitClientCompat.getChildAgencyService().getExperienceGroupList(map);

        }
    }
    /**
     * When data is missing, both totals fall back to "0" and the list is null; setTotal always
     * runs before setList.
     */
    @Override
    protected Observer getSubscriber(boolean loadMore, boolean onlyOne) {
        return new WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>() {
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> model) {
                if (getView() != null) {
                    ExperienceGroupModel data = model==null?null:model.getData();
                    String status1 = data==null?"0":data.getStatus_use();
                    String status0 = data==null?"0":data.getStatus_not_use();
                    getView().setTotal(status1, status0);
                    getView().setList(data==null?null:data.getList_use(), loadMore);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }


    /**
     * Storing the pid reloads the list straight away, so the next request includes the pid.
     */
    public void setPid(String pid) {
        this.pid = pid;
        if (getView() != null) {
            getView().onRefresh();
        }
    }
}
