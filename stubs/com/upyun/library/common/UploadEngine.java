// Stand-in for UpYun upload's UploadEngine: a form upload goes to the REST stand-in (POST {app.host}/upload/form,
// the file base64 in the form), which keeps and serves the file. The listeners are called on the main thread:
// progress once the file is sent, then the reply's data JSON (url, fullUrl, width, height, file_size).
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           UpCompleteListener completeListener, UpProgressListener progressListener) {
        new Thread(() -> {
            boolean ok = false;
            String result;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                FormBody.Builder form = new FormBody.Builder()
                    .add("file", Base64.encodeToString(bytes, Base64.NO_WRAP))
                    .add("file_name", file.getName())
                    .add("operator", operator);
                for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
                String host = System.getProperty("app.host", "https://api.example");
                try (Response response = client.newCall(new Request.Builder().url(host + "/upload/form").post(form.build()).build()).execute()) {
                    String body = response.body().string();
                    if (bytes.length > 0) main.post(() -> progressListener.onRequestProgress(bytes.length, bytes.length));
                    JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                    ok = response.isSuccessful() && reply.get("data").isJsonObject();
                    result = ok ? reply.get("data").toString() : reply.get("message").getAsString();
                }
            } catch (Exception e) {
                result = String.valueOf(e);
            }
            boolean success = ok;
            String answer = result;
            main.post(() -> completeListener.onComplete(success, answer));
        }).start();
    }
}
