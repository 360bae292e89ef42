package com.dorrera.jiheuniversity.vp.personal_center.agency_student.fragment;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Loads one tab's page of classmates. handleArguments reads the tab type from the fragment
 * arguments; setMap adds the business token to each request; getObservable sends the type shifted
 * by one. The subscriber passes the inner page list, or null, to the view along with the load-more
 * flag.
 */
public class AgencyStudentPresenter extends WxListQuickPresenter<AgencyStudentView> {

    private int type;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        // Same "type" argument that MyAgencyStudentFragment.getInstance writes.
        type = getParamsInt("type");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        WxMap.putBusinessToken(wxMap);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        // Fragment types 0 to 3 map to request types 1 to 4, e.g. the tab built with type 2 sends
        // "3".
        wxMap.put("type", String.valueOf(type + 1));
        return RetrofitClientCompat.getAgencyService().getStudentList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean molted) {
        return new AppPresenter<AgencyStudentView>.WxNetWorkSubscriber<HttpPageModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ClassmateModel> classmateBeanHttpPageModel) {
                if (getView() != null) {
                    // The list is nested twice in the response; null is passed when either level
                    // is missing, and isLoadMore tells the view whether to append or replace.
                    getView().setList(classmateBeanHttpPageModel != null && classmateBeanHttpPageModel.getData() != null ? classmateBeanHttpPageModel.getData().getData() : null, isLoadMore);
                }
            }
        };
    }
}
