package com.dorrera.jiheuniversity.http;

import android.content.Context;

import com.raltevia.core.http.retrofit.RetrofitClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one host setting. The REST, web and media hosts the code names ("https://api.example",
 * "https://h5.example", ... every "*.example" host) are used as written, unless the Java system
 * property app.host (e.g. "http://127.0.0.1:8765") is set: then url() puts its scheme, host and
 * port in place of theirs. As the last interceptor it rewrites every request the same way.
 */
public class HostSetting implements Interceptor {
    public static final String PROPERTY = "app.host";
    public static final String API = "https://api.example";

    /** Sets up the HTTP client once: shared parameters, the offline cache and the host. */
    public static void initHttp(Context context) {
        CacheInterceptor cache = new CacheInterceptor();
        RetrofitClient.init(context, API + "/", new OkHttpClient.Builder()
                .addInterceptor(new HttpParamInterceptor())
                .addInterceptor(cache)
                .addNetworkInterceptor(cache)
                .addInterceptor(new HostSetting()));
    }

    public static String url(String codeUrl) {
        String host = System.getProperty(PROPERTY);
        if (host == null || host.isEmpty() || codeUrl == null) {
            return codeUrl;
        }
        int start = codeUrl.indexOf("://");
        if (start < 0) {
            return codeUrl;
        }
        int end = start + 3;
        while (end < codeUrl.length() && "/?#".indexOf(codeUrl.charAt(end)) < 0) {
            end++;
        }
        String authority = codeUrl.substring(start + 3, end);
        int colon = authority.indexOf(':');
        if (!(colon < 0 ? authority : authority.substring(0, colon)).endsWith(".example")) {
            return codeUrl;
        }
        return host.replaceAll("/+$", "") + codeUrl.substring(end);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String target = url(url);
        return chain.proceed(target.equals(url) ? request : request.newBuilder().url(target).build());
    }
}
