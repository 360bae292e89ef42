// Stand-in for the appupdate library's DownloadManager: downloads the APK over OkHttp into the app's external
// files folder (Download) and posts a notification with the small icon when it is there or has failed.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon = android.R.drawable.stat_sys_download_done;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new manager, unlike the library, whose getInstance hands back one shared
     * instance.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * Here the whole body is read into memory and one notice is posted at the end; the library
     * also shows download progress and, by default, opens the APK installer.
     */
    public void download() {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        new Thread(() -> {
            String text;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
                 OutputStream out = new FileOutputStream(apk)) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                out.write(response.body().bytes());
                text = "下载完成: " + apk.getName();
            } catch (Exception e) {
                text = "下载失败: " + e.getMessage();
            }
            notify(text);
        }).start();
    }

    private void notify(String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("appupdate", "更新", NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(1, new NotificationCompat.Builder(context, "appupdate").setSmallIcon(smallIcon)
            .setContentTitle(apkName).setContentText(text).build());
    }
}
