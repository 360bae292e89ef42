/*
 * Builds the app-wide Retrofit and hands out service implementations made from it. init must run
 * before createApi, because createApi uses the stored Retrofit. Each service interface is created
 * once and then reused from the cache.
 */
package com.raltevia.core.http.retrofit;

import android.content.Context;

import com.raltevia.core.http.CookieX5Helper;
import com.tencent.liteav.demo.play.utils.Constants;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. init runs once at start with the app's base URL and its
 * interceptors; it adds the persistent cookie jar, a 10 MB response cache and the timeouts.
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    public static void init(Context context, String baseUrl, OkHttpClient.Builder client) {
        // The response cache holds 10 * 1024 * 1024 = 10,485,760 bytes in the cache folder's http
        // directory; all three timeouts use REQ_TIMEOUT in milliseconds.
        client.cookieJar(CookieX5Helper.getInstance(context))
                .cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024))
                .connectTimeout(Constants.Http.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.Http.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.Http.REQ_TIMEOUT, TimeUnit.MILLISECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Services cached from an earlier init would still use the old Retrofit, so a new init
        // drops them.
        apis.clear();
    }

    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class<T> service) {
        Object api = apis.get(service);
        if (api == null) {
            api = retrofit.create(service);
            apis.put(service, api);
        }
        return (T) api;
    }
}
