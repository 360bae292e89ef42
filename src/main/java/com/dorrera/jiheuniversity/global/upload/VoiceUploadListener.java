/*
 * Callbacks for one voice upload: percentage progress, then either success with the parsed reply
 * or failure.
 */
package com.dorrera.jiheuniversity.global.upload;

import com.dorrera.jiheuniversity.model.VoiceModel;

public interface VoiceUploadListener {
    void onSuccess(HttpUpyun httpUpyun, VoiceModel voiceModel, int count);

    void onFail(VoiceModel voiceModel, int count);

    void onProgress(VoiceModel voiceModel, int progress, int count);
}
