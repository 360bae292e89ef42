// Stands in for OkGo's GetRequest<T>: a GET of one URL, run from a byte offset (Range) for resumable downloads.
package com.lzy.okgo.request;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest<T> {

    private final String url;
    private final OkHttpClient client;

    public GetRequest(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    public Response execute(long fromByte) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (fromByte > 0) builder.header("Range", "bytes=" + fromByte + "-");
        return client.newCall(builder.build()).execute();
    }
}
