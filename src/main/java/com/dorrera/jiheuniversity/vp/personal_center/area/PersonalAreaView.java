/*
 * Callbacks the presenter uses to push data into the area screen: the three picker lists, the
 * saved ids and their display names.
 */
package com.dorrera.jiheuniversity.vp.personal_center.area;

import com.dorrera.jiheuniversity.model.RegionListBean;
import com.raltevia.common.base.BaseView;

import java.util.ArrayList;

public interface PersonalAreaView extends BaseView<Object> {

    /**
     * The lists are index-aligned: entry i of the second list belongs to entry i of the first, and
     * likewise one level down.
     */
    public void setAllList(ArrayList<RegionListBean> region_list
            , ArrayList<ArrayList<RegionListBean>> secondRegionList
            , ArrayList<ArrayList<ArrayList<RegionListBean>>> thirdList);


    void setName(String province_name,String city_name,String area_name);

    void seId(String province_id,String city_id,String area_id);
}
