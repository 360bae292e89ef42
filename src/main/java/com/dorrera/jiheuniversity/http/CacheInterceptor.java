/*
 * OkHttp interceptor that picks cache or network by connectivity and rewrites the response
 * Cache-Control header.
 */
package com.dorrera.jiheuniversity.http;

import com.raltevia.core.http.common.PackageInfo;
import com.raltevia.core.tools.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String cacheControl = request.cacheControl().toString();
        boolean networkConnected = NetWorkUtils.isNetworkConnected();
        // When offline, a GET is forced from cache. When online, any method is forced to the
        // network. An offline non-GET is left unchanged.
        if (!networkConnected && PackageInfo.RequestMethod.GET.equals(request.method())) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        } else if(networkConnected) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        // This holds for every GET whether online or not. Those responses get public max-age
        // 31,536,000 seconds (60·60·24·365), and other methods keep the request's original
        // cache-control text.
        if ((networkConnected && PackageInfo.RequestMethod.GET.equals(request.method()) || !networkConnected && PackageInfo.RequestMethod.GET.equals(request.method()))) {
            cacheControl = "public, max-age=" + 60 * 60 * 24 * 365;
        }

        Response response = chain.proceed(request);

        response = response.newBuilder().
                header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
        return response;
    }
}
