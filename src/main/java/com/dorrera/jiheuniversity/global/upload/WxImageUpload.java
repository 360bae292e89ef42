/*
 * Uploads the file at an image bean's path through WxUpload's form upload, without the audio
 * option. It turns the raw completion and progress events into calls on an
 * ImageUploadBeanListener. The bean and the caller's count are handed back unchanged with every
 * callback.
 */
package com.dorrera.jiheuniversity.global.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;

public class WxImageUpload  {
    public static void upLoadImage(final ImageUploadBean imageUploadBean, final ImageUploadBeanListener listener, final int count) {
        File file= new File(imageUploadBean.getPath());
        WxUpload.upLoad(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                HttpUpyun upyun = null;

                // A failed upload, or a result that does not parse into a reply, reports failure;
                // otherwise success, so one upload gets one of the two.
                try {
                    // Gson returns null for a null result, and the null check below then sends
                    // onFail rather than onSuccess.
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
                // Multiplying by 100L before dividing keeps the integer percentage: 512 of 2048
                // bytes gives 51200 / 2048 = 25, where 512 / 2048 * 100 would give 0.
                listener.onProgress(imageUploadBean, (int)(bytesWrite * 100L / contentLength),count);
            }
        },false);
    }
}
