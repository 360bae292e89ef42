/*
 * Loads one material's detail. newInstance builds the detail fragment with the material id in its
 * arguments, and handleArguments copies that id into the id field. getMaterialDetail then sends
 * the id and hands the response data to the view. handleArguments must run before
 * getMaterialDetail, or the request goes out with id "".
 */
package com.dorrera.jiheuniversity.vp.course.materials.detail;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class MaterialsDetailPresenter extends AppPresenter<MaterialsDetailView> {
    private String id = "";

    public static MaterialsDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        MaterialsDetailFragment fragment = new MaterialsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        id = getParamsString("id");
    }

    public void getMaterialDetail() {
        WxMap map = new WxMap();
        map.put("id",id);
        doHttp(RetrofitClient.createApi(CourseService.class).getMaterialDetail(map), new WxNetWorkSubscriber<HttpModel<HttpMaterial>>() {
            @Override
            public void onSuccess(HttpModel<HttpMaterial> tHttpModel) {

                // Skips delivery when the view is detached; getData may be null, which
                // setMaterialDetail ignores.
                if (getView() != null)
                    getView().setMaterialDetail(tHttpModel.getData());
            }
        });
    }
}
