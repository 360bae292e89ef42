// Stands in for OkGo's entry point (com.lzy.okgo.OkGo): builds GET requests run on one shared OkHttp client.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url, client);
    }
}
