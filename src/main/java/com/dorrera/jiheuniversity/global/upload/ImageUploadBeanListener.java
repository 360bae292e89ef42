/*
 * Callbacks for one image upload: percentage progress, then either success with the parsed reply
 * or failure.
 */
package com.dorrera.jiheuniversity.global.upload;

import com.dorrera.jiheuniversity.model.ImageUploadBean;

public interface ImageUploadBeanListener {
    void onSuccess(HttpUpyun httpUpyun, ImageUploadBean voiceModel, int count);

    void onFail(ImageUploadBean voiceModel, int count);

    void onProgress(ImageUploadBean voiceModel, int progress, int count);
}
