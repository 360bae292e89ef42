/*
 * Feeds the study-master list screen. getObservable requests the user service's getStudyMasterList
 * with the map, and setMap adds no parameters. The subscriber unwraps the nested page model and
 * hands the items to the view. isLoadMore tells the view whether to append the items or replace
 * the list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.study_master;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.StudyMasterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StudyMasterListPresenter extends WxListQuickPresenter<StudyMasterListView> {

    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getStudyMasterList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<StudyMasterModel>>() {
            @Override
            public void onSuccess(HttpPageModel<StudyMasterModel> httpPageStudyMasterModel) {

                // Nothing is delivered once the view is detached.
                if (getView() != null) {
                    List<StudyMasterModel> libraryList = null;
                    // When the response or its outer data is null, setList still runs, with a null
                    // list.
                    if (httpPageStudyMasterModel != null && httpPageStudyMasterModel.getData() != null) {
                        libraryList = httpPageStudyMasterModel.getData().getData();
                    }
                    getView().setList(libraryList, isLoadMore);
                }
            }
        };
    }

}
