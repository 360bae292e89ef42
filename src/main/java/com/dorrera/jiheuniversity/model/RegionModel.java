/*
 * Wraps the list of top-level region trees. The list is null when the data has none.
 */
package com.dorrera.jiheuniversity.model;

import java.util.ArrayList;
import java.util.List;

public class RegionModel {
    private ArrayList<RegionListBean> region_list;

    public ArrayList<RegionListBean> getRegion_list() {
        return region_list;
    }
}
