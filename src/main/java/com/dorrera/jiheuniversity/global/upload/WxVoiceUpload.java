/*
 * Adapts media, image and voice models to WxUpload's inherited four-argument upLoad. Each method
 * opens the model's path as a File, starts the form upload, and maps completion and progress onto
 * the matching listener type, passing the model and the caller's count back unchanged. Java picks
 * among the upLoad overloads by argument type, so a VoiceModel call reaches the voice variant and
 * an ImageUploadBean call reaches the image one.
 */
package com.dorrera.jiheuniversity.global.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.MediaDetail;
import com.dorrera.jiheuniversity.model.VoiceModel;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;

public class WxVoiceUpload extends WxUpload {

    /**
     * Video goes up with isAudio false, so no audio parameter is sent; only the VoiceModel
     * overload sets it.
     */
    public static void upLoadVideo(final MediaDetail media, final VideoUploadListener listener, final int count) {
        File file = new File(media.getPath());

        upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                // A parse exception reports failure; a successful parse reports the upload's
                // outcome, so one upload gets one of the two.
                try {
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", result);
                    e.printStackTrace();
                    listener.onFail(media, count);
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun, media, count);
                } else {
                    listener.onFail(media, count);
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Percentage from bytes sent, with 100L first: 750 of 3000 bytes gives 75000 /
                // 3000 = 25 rather than truncating to 0.
                listener.onProgress(media, (int) (bytesWrite * 100L / contentLength), count);
            }
        }, false);
    }
    /**
     * Same flow as WxImageUpload.upLoadImage: isAudio is false, and the bean and count are echoed
     * to every callback.
     */
    public static void upLoad(final ImageUploadBean imageUploadBean, final ImageUploadBeanListener listener, final int count) {
        File file= new File(imageUploadBean.getPath());
        upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                try {
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", result);
                    e.printStackTrace();
                    listener.onFail(imageUploadBean, count);
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun, imageUploadBean, count);
                } else {
                    listener.onFail(imageUploadBean, count);
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                listener.onProgress(imageUploadBean, (int)(bytesWrite * 100L / contentLength),count);
            }
        },false);
    }

    /**
     * Voice recordings pass isAudio true, so the x-audio-avopts parameter is added to the form.
     */
    public static void upLoad(final VoiceModel voiceModel, final VoiceUploadListener listener, final int count) {
        File file = new File(voiceModel.getPath());

        upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                try {
                    // Gson gives null for a null reply, and the null check below then sends onFail
                    // rather than onSuccess.
                    upyun = new Gson().fromJson(result, HttpUpyun.class);
                } catch (Exception e) {
                    Log.e("result", result);
                    e.printStackTrace();
                    listener.onFail(voiceModel, count);
                    return;
                }

                if (isSuccess && upyun != null) {
                    listener.onSuccess(upyun, voiceModel, count);
                } else {
                    listener.onFail(voiceModel, count);
                }

            }
        }, new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                listener.onProgress(voiceModel, (int) (bytesWrite * 100L / contentLength), count);
            }
        }, true);
    }
}
