/*
 * Callbacks for one video upload: percentage progress, then either success with the parsed reply
 * or failure.
 */
package com.dorrera.jiheuniversity.global.upload;

import com.dorrera.jiheuniversity.model.MediaDetail;

public interface VideoUploadListener {

    void onSuccess(HttpUpyun httpUpyun, MediaDetail media, int count);

    void onFail(MediaDetail media, int count);

    void onProgress(MediaDetail media, int progress, int count);
}
