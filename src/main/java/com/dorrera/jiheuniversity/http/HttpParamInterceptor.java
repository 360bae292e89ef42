package com.dorrera.jiheuniversity.http;

import com.dorrera.jiheuniversity.constant.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the shared parameters to every query/form request, as BaseReqModel does for JSON bodies:
 * platform "android" (a request's own platform, e.g. WxMap's "business", is kept) and the login
 * token when there is one.
 */
public class HttpParamInterceptor extends BaseHttpParamInterceptor {

    @Override
    protected LinkedHashMap<String, String> changedParams(Map<String, String> paramMap) {
        LinkedHashMap<String, String> changed = new LinkedHashMap<>();
        if (!paramMap.containsKey("platform")) {
            changed.put("platform", "android");
        }
        String token = Config.getToken();
        if (token != null && !paramMap.containsKey("token")) {
            changed.put("token", token);
        }
        return changed;
    }
}
