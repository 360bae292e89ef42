/*
 * Serializable, read-only holder of province, city and area names. User carries one as its
 * location, so it has to be Serializable along with User.
 */
package com.dorrera.jiheuniversity.model;

import java.io.Serializable;

public class HttpLocation implements Serializable {
    private String province_name;
    private String city_name;
    private String area_name;

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }
}
