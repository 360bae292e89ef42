/*
 * A node in a region tree: each region has an id, a name and its sub-regions in child. child is
 * null wherever the data leaves it out.
 */
package com.dorrera.jiheuniversity.model;

import java.util.ArrayList;
import java.util.List;

public class RegionListBean {
    private String region_id;
    private String region_name;
    private ArrayList<RegionListBean> child;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public ArrayList<RegionListBean> getChild() {
        return child;
    }

    /**
     * Returns region_name, so any picker that labels items through this method shows the region's
     * name.
     */
    public String getPickerViewText() {
        return region_name;
    }
}
