/*
 * Feeds the study record screen. The base list presenter pages through the study-record endpoint,
 * adding no parameters of its own. Each page first reports its last and current page numbers to
 * the view and then the records, so the timeline can tell whether more pages follow. A separate
 * request without a loading indicator fills the duration header, and it shows nothing if the view
 * is gone or the payload is null.
 */
package com.dorrera.jiheuniversity.vp.study;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StudyRecordPresenter extends WxListQuickPresenter<StudyRecordView>
{
    @Override
    protected Observable getObservable(WxMap wxMap)
    {
       // Uses the core RetrofitClient with UserService for the paged list, while the duration
       // request below uses the compat user service.
       return RetrofitClient.createApi(UserService.class).getUserHomeStudyRecord(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isPullUp, boolean changeTab)
    {
        return new WxNetWorkSubscriber<HttpPageModel<StudyRecordData>>(){
            @Override
            public void onSuccess(HttpPageModel<StudyRecordData> t)
            {
                if (getView() == null )
                {
                    return;
                }
                // setTotal runs before setList so that rows bound by the new list already see the
                // updated isHaveLastPage.
                getView().setTotal(t.getData().getLast_page(),t.getData().getCurrent_page());
                getView().setList(t.getData().getData(),isPullUp);
            }
        };
    }

    @Override
    protected void setMap(WxMap wxMap) {

    }

    public void getUserInfoStudyDuration()
    {

        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserInfoStudyDuration(wxMap), new WxNetWorkSubscriber<HttpModel<StudyDurationData>>()
        {
            @Override
            public void onSuccess(HttpModel<StudyDurationData> t)
            {
                if (getView() == null || t == null || t.getData() == null) {
                    return;
                }
                getView().showStudyDuration(t.getData());
            }
        });
    }
}
