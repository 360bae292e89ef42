/*
 * Loads the grouped cards still unused for the can-use fragment. codeType, from the arguments or
 * setCodeType, picks between the child-agency card endpoint and the experience-group endpoint. The
 * request carries agent_id, plus pid once setPid gives one. Only the list_not_use part of the
 * reply is passed to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildCanUsePresenter extends WxListQuickPresenter<ChildCanUseView> {
    private String pid;
    private String agentId;
    /**
     * The default "1" means direct-card mode, but handleArguments replaces it with whatever the
     * "codeType" argument holds.
     */
    private String codeType = "1";
    private String type0 = "2";
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        agentId = getParamsString("agentId");
        codeType = getParamsString("codeType");

    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }

    /**
     * pid is sent only when it is non-empty, so before setPid runs the request covers the whole
     * agent.
     */
    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("agent_id", agentId);
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
    }

    /**
     * The choice is made on every load, so a changed codeType switches endpoints on the next
     * refresh.
     */
    @Override
    protected Observable getObservable(WxMap map) {
        if (isDirectCard()) {
            return RetrofitClientCompat.getChildAgencyService().getChildAgencyCardList(map);
        }else {
            return RetrofitClientCompat.getChildAgencyService().getExperienceGroupList(map);
        }
    }
    public  boolean isDirectCard() {
        return TextUtils.equals(codeType, "1");
    }

    /**
     * Gaps in the reply are passed on as null: a missing model or data gives the view a null list,
     * together with the loadMore flag.
     */
    @Override
    protected Observer getSubscriber(boolean loadMore, boolean onlyOne) {
        return new WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>() {
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> httpModelHttpModel) {
                if (getView() != null) {
                    ExperienceGroupModel data = httpModelHttpModel==null?null:httpModelHttpModel.getData();
                    List<ExperienceGroupModel.ListNotUseBean> list = data==null?null:data.getList_not_use();
                    getView().setList(list, loadMore);
                }
            }
        };
    }

    /**
     * Setting a pid reloads at once, but only while a view is attached.
     */
    public void setPid(String pid) {
        this.pid = pid;
        if (getView() != null) {
            getView().onRefresh();
        }
    }
}
