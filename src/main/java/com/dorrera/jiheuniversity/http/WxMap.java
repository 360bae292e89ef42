/*
 * String-to-string request parameter map with helpers for chaining, indexed list keys and paging.
 * put, and so p, drop null values, so optional parameters can be passed without checks.
 */
package com.dorrera.jiheuniversity.http;

import com.dorrera.jiheuniversity.constant.Config;
import com.raltevia.common.base.Pub;

import java.util.HashMap;
import java.util.List;

public class WxMap extends HashMap<String,String> {

    /**
     * Set only by the two-argument constructor and not read within this class.
     */
    private int currentPage;
    private boolean isLoadMore;

    public WxMap() {
    }

    public WxMap(boolean isLoadMore, int currentPage) {
        this.isLoadMore = isLoadMore;
        this.currentPage = currentPage;
    }

    public static WxMap getBusinessWxMap() {
        WxMap wxMap = new WxMap();
        putBusinessToken(wxMap);
        return wxMap;
    }

    /**
     * When Config has no token, put skips business_token and only platform is added.
     */
    public static WxMap putBusinessToken(WxMap wxMap) {
        wxMap.put("business_token", Config.getToken());
        wxMap.put("platform", "business");
        return wxMap;
    }

    @Override
    public String put(String key, String value) {
        if(value == null){
            // A null value is not stored, and any existing entry for the key is kept.
            return null;
        }
        return super.put(key, value);
    }

    public WxMap p(String key, String value) {
        put(key, value);
        return this;
    }

    public WxMap putList(String key, List<String> value) {
        if(Pub.isListExists(value)){
            for(int i = 0; i < value.size(); i++){

                // Each element gets an indexed key. For example, key "ids" with [a, b] gives
                // ids[0]=a and ids[1]=b. A list that Pub.isListExists rejects adds nothing.
                put(String.format("%s[%s]", key, i), value.get(i));
            }
        }
        return this;
    }

    public void nextPage(int current_page) {
        // Requests the page after the given one: current_page 2 puts page "3".
        put("page", "" + (current_page + 1));
    }

    public boolean firstPage() {
        // Resets to page 1 with 10 per page; the return value is always false.
        put("per_page", "10");
        put("page", "1");
        return false;
    }
}
