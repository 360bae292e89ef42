/*
 * Fetches the header counts once per call with a business parameter map through the agency
 * service.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class MyAgencyStudentPresenter extends AppPresenter<MyAgencyStudentView> {
    /**
     * 获取列表头部数据
     */
    public void getHeadData() {
        WxMap wxMap = WxMap.getBusinessWxMap();

        doHttp(RetrofitClientCompat.getAgencyService().getStudentData(wxMap), new WxNetWorkSubscriber<HttpModel<StudentBean>>() {
            @Override
            public void onSuccess(HttpModel<StudentBean> studentBeanHttpModel) {
                // The view may have been detached while the request was in flight, so the result
                // is dropped in that case; a null response becomes a null StudentBean, which
                // setHeadData ignores.
                if (getView() != null) {
                    getView().setHeadData(studentBeanHttpModel != null ? studentBeanHttpModel.getData() : null);
                }
            }
        });
    }
}
