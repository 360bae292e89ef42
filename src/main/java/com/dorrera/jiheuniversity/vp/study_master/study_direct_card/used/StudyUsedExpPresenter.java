/*
 * Loads the grouped card list for StudyUsedExpFragment. setMap turns the codeType, type0 and pid
 * fields into request parameters before each call, and getObservable sends them to
 * getStudyMasterGroupList. The subscriber returns the response to the view as totals plus the
 * list_use rows.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.used;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StudyUsedExpPresenter extends WxListQuickPresenter<StudyUsedExpView> {

    private String codeType = "1";

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Replaces the default "1" with the "codeType" argument; the fragment's setCodeType can
        // replace it again.
        codeType = getParamsString("codeType");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("code_type", codeType);
        map.put("type0", type0);
        // pid is sent only when it is non-empty. If the map still holds a pid from an earlier
        // request, that pid is removed, so clearing the pid also clears the filter.
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        } else if (map.containsKey("pid")) {
            map.remove("pid");
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getStudyMasterGroupList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean showLoading) {
        return new AppPresenter<StudyUsedExpView>.WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>() {
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> data) {
                if (getView() != null) {
                    // A null response or null data produces setTotalCount(null), which the
                    // fragment ignores, and setList(null, isLoadMore). Both calls are skipped when
                    // no view is attached.
                    getView().setTotalCount(data != null && data.getData() != null ? data.getData() : null);
                    getView().setList(data != null &&  data.getData() != null ? data.getData().getList_use() : null, isLoadMore);
                }
            }
        };
    }

    /**
     * Sent as the type0 parameter and kept as a string, so setType0(1) stores "1".
     */
    private String type0 = "2";

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }

    private String pid;

    /**
     * Because the pid is stored before the reload, the next request built by setMap already
     * carries the new value. With no view attached, only the field changes.
     */
    public void setPid(String pid) {
        this.pid = pid;
        if (getView() != null) {
            getView().onRefresh();
        }
    }
}
