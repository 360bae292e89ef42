/*
 * OkHttp interceptor that lets a subclass add or override request parameters before the call
 * proceeds. intercept passes each request through handlerRequest, which takes the parameters
 * UrlUtil.parseParams returns, overlays the changedParams result, and rebuilds either the GET URL
 * or the form body from the merged map.
 */
package com.dorrera.jiheuniversity.http;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseHttpParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = handlerRequest(request);

        return chain.proceed(request);
    }

    public Request handlerRequest(Request request) {
        LinkedHashMap<String, String> params = UrlUtil.parseParams(request);
        // A null result is replaced by an empty map so that changedParams always gets a map and
        // the merge below can write into it.
        if(params == null)
            params = new LinkedHashMap();
        LinkedHashMap<String, String> changedMap = changedParams(params);
        if(changedMap != null){
            // Entries from the subclass overwrite same-named keys and add new ones. For example,
            // {page=1} merged with {page=2, token=t} gives {page=2, token=t}.
            Iterator ite = changedMap.keySet().iterator();
            while(ite.hasNext()){
                String key = (String) ite.next();
                params.put(key, changedMap.get(key));
            }
        }
        String method = request.method();
        if ("GET".equals(method)) {
            // The GET URL is rebuilt on the fixed base plus the encoded path only, so the old
            // query is replaced by the merged parameters.
            StringBuilder url = new StringBuilder("https://api.example" + request.url().encodedPath())
                    .append("?").append(UrlUtil.map2QueryStr(params));
            request = request.newBuilder().url(url.toString()).build();
        } else if (UrlUtil.isOtherHttpMethod(method)) {
            RequestBody body = request.body();
            // Only form bodies are rebuilt; any other body type is sent unchanged.
            if (body instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (String name : params.keySet()) {
                    // Null values are skipped rather than added to the form.
                    if(params.get(name) != null)
                        bodyBuilder.add(name, params.get(name));
                }
                FormBody formBody = bodyBuilder.build();
                request = request.newBuilder().method(method, formBody).build();
            }
        }
        return request;
    }

    /** 改变参数 **/
    protected abstract LinkedHashMap<String, String> changedParams(Map<String, String> paramMap);
}
