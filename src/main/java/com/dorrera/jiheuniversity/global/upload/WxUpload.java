/*
 * Sends a file to UpYun's form upload with a fixed set of form parameters, and adapts the
 * library's completion and progress callbacks into UploadListener calls. The public overloads
 * differ in their input (a Picture or a File) and in whether the audio parameter is added. Each
 * one funnels into the four-argument upLoad, which builds the parameter map and hands the file to
 * UploadEngine. On completion the JSON reply is parsed into HttpUpyun, and exactly one of
 * onSuccess or onFail follows.
 */
package com.dorrera.jiheuniversity.global.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.HashMap;

public class WxUpload {

  /**
   * Sent as the save-key of every upload; the brace tokens go out as literal text, and nothing
   * here fills them in.
   */
  private static final String SAVEPATH = "/img/{year}{mon}{day}{random32}{.suffix}";
  /**
   * Sent as the return-url form field of every upload.
   */
  private static final String IMAGEURL = "media.example";

    /**
     * Goes through the three-argument upLoad, so isAudio is false. Unlike the File overloads, a
     * parse failure here is not logged before onFail.
     */
    public static void upLoad(Picture picture, final UploadListener listener) {
        upLoad(picture.getFile(), new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {

                HttpUpyun upyun = null;

                try {
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                   e.printStackTrace();
                    listener.onFail();
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun);
                } else {
                    listener.onFail();
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Integer percentage with 100L applied first, so 300 of 1200 bytes gives 30000 /
                // 1200 = 25 instead of truncating to 0.
                listener.onProgress((int)(bytesWrite * 100L / contentLength));
            }
        });
    }

    /**
     * Image path: passes isAudio false, so no audio parameter is sent.
     */
    public static void upLoadImage(File file, final UploadListener listener) {
        upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                try {
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", result);
                    e.printStackTrace();
                    listener.onFail();
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun);
                } else {
                    listener.onFail();
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                listener.onProgress((int)(bytesWrite * 100L / contentLength));
            }
        },false);
    }

    /**
     * Same adaptation as upLoadImage, but passes isAudio true, which adds the x-audio-avopts
     * parameter; a plain file upload needs upLoadImage instead.
     */
    public static void upLoad(File file, final UploadListener listener) {
        upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                try {
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", result);
                    e.printStackTrace();
                    listener.onFail();
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun);
                } else {
                    listener.onFail();
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                listener.onProgress((int)(bytesWrite * 100L / contentLength));
            }
        }, true);
    }

    /**
     * Defaults isAudio to false.
     */
    public static void upLoad(File file, UpCompleteListener listener, UpProgressListener progressListener) {
        upLoad(file, listener, progressListener, false);
    }

    /**
     * Builds a fresh parameter map on each call, so uploads share no state. Results come back only
     * through the two listeners passed in.
     */
    public static void upLoad(File file, UpCompleteListener listener, UpProgressListener progressListener, boolean isAudio) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", "YOUR_BUCKET");
        paramsMap.put("save-key", SAVEPATH);
        // The MD5 of the file's bytes is computed on the calling thread before the upload is
        // handed off, and is sent with the form.
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
        paramsMap.put("return-url", IMAGEURL);
        // Only audio uploads carry this option; its value is passed through as given.
        if (isAudio) {
            paramsMap.put("x-audio-avopts", "/ab/44/ac/2/f/mp3");
        }

        // The password goes out as its MD5 hash rather than as plain text.
        UploadEngine.getInstance().formUpload(file, paramsMap, "YOUR_OPERATOR", UpYunUtils.md5("YOUR_PASSWORD"), listener, progressListener);
    }

    /**
     * Callback set for the File and Picture overloads: percentage progress, then either onSuccess
     * with the parsed reply or onFail.
     */
    public interface UploadListener {
        void onSuccess(HttpUpyun httpUpyun);

        void onFail();

        void onProgress(int progress);
    }
}
