/*
 * Loads the region tree and the saved area for PersonalAreaView, and saves a new choice.
 * getAllRegion turns the server's nested province-city-district tree into the three index-aligned
 * lists the picker needs. getArea passes the stored ids and names to the view, and saveArea posts
 * the chosen ids and then closes the screen. The isAgency flag read in handleArguments decides
 * whether the agency center opens after saving.
 */
package com.dorrera.jiheuniversity.vp.personal_center.area;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.RegionListBean;
import com.dorrera.jiheuniversity.model.RegionModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.agency.AgencyCenterActivity;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class PersonalAreaPresenter extends AppPresenter<PersonalAreaView> {

    /**
     * Holds the top-level list from the latest region response.
     */
    private List<RegionListBean> region_list;
    private List<RegionListBean> secondRegionList;
    private List<RegionListBean> thirdRegionList;

    private boolean isAgency;

    public void getAllRegion() {
        WxMap params = new WxMap();
        doHttpSelfFinishLoading(RetrofitClientCompat.getUserService()
                .getAllRegion(params), new WxNetWorkSubscriber<HttpModel<RegionModel>>() {

            @Override
            public void onSuccess(HttpModel<RegionModel> t) {
                // 这里的t是开发者从json中获取到的对象
                if (getView() != null) {
                    region_list =t.getData().getRegion_list();
                    if (Pub.isListExists(region_list)){
                        ArrayList<RegionListBean>  list1 = new ArrayList<>(region_list);
                        ArrayList<ArrayList<RegionListBean>> list2 = new ArrayList<>();
                        ArrayList<ArrayList<ArrayList<RegionListBean>>> list3 = new ArrayList<>();
                        // Builds parallel lists: list2[i] holds the cities of province i, and
                        // list3[i][j] the districts of city j of province i. Empty lists are still
                        // added so indices stay aligned; e.g. a province with two cities where
                        // only the first has three districts yields list2[i] of size 2 and
                        // list3[i] = [[3 districts], []].
                        for (int i = 0; i < list1.size(); i++){//遍历省份
                            ArrayList<RegionListBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
                            ArrayList<ArrayList<RegionListBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                            if (Pub.isListExists(list1.get(i).getChild())){
                                for (int j = 0; j < list1.get(i).getChild().size(); j++){//遍历该省份的所有城市

                                    ArrayList<RegionListBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                                    cityList.add(list1.get(i).getChild().get(j));
                                    // A null city is still added to cityList and paired with an
                                    // empty district list, so it keeps its position.
                                    if (list1.get(i).getChild().get(j)==null||!Pub.isListExists(list1.get(i).getChild().get(j).getChild())){
                                        province_AreaList.add(city_AreaList);
                                        continue;
                                    }

                                    city_AreaList.addAll(list1.get(i).getChild().get(j).getChild());
                                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                                }
                            }
                            /**
                             * 添加城市数据
                             */
                            list2.add(cityList);

                            /**
                             * 添加地区数据
                             */
                            list3.add(province_AreaList);
                        }

                        // Only reached when the top-level list is non-empty; otherwise the view
                        // gets no lists and its picker will not open.
                        getView().setAllList(list1,list2,list3);
                    }
                }
                // Loading is ended here whether or not any lists were delivered.
                if(getAttachedView() != null){
                    getAttachedView().showLoaded();
                }
            }
        });
    }

    public void getArea(){
        WxMap params = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService()
                .getArea(params), new WxNetWorkSubscriber<HttpModel<WxMap>>() {

            @Override
            public void onSuccess(HttpModel<WxMap> t) {
                // 这里的t是开发者从json中获取到的对象
                if (getView() != null && t != null) {
                    String province_id=t.getData().get("province_id");
                    String city_id=t.getData().get("city_id");
                    String area_id=t.getData().get("area_id");
                    // Ids are passed first and names second; both come from the same response map.
                    getView().seId(province_id,city_id,area_id);

                    String province_name=t.getData().get("province_name");
                    String city_name=t.getData().get("city_name");
                    String area_name=t.getData().get("area_name");

                    getView().setName(province_name,city_name,area_name);
                }
            }
        });
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        isAgency=getParamsBool("isAgency");
    }

    public void saveArea(String pId,String cId,String aId) {
        WxMap params = new WxMap();
        // Ids are sent as they stand; aId may already hold the city id when that city has no
        // districts.
        params.put("province_id",pId);
        params.put("city_id",cId);
        params.put("area_id",aId);

        doHttp(RetrofitClientCompat.getUserService()
                .saveAllRegion(params), new WxNetWorkSubscriber<HttpModel<Object>>() {

            @Override
            public void onSuccess(HttpModel<Object> t) {
                // 这里的t是开发者从json中获取到的对象
                notifyOtherOnRefresh(WxAction.DESIGN_ADDRESS_SUCCESS);
                if (getView() != null) {
                    ToastTool.showShort("设置成功");
                }
                if(isAgency){

                    // The activity is finished before the agency center is started, which gets the
                    // user's status, or an empty string when there is no user or no status.
                    getHoldingActivity().finish();
                    AgencyCenterActivity.show(getHoldingActivity(),Config.getUser()==null||TextUtils.isEmpty(Config.getUser().getStatus())?"":Config.getUser().getStatus());
                }else {
                    getHoldingActivity().finish();
                }
            }
        });
    }
}
