/*
 * List view for comments, plus a title update that carries the comment total.
 */
package com.dorrera.jiheuniversity.vp.course.live.voicecomment;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.tencent.qcloud.uikit.custom.ImData;

public interface VoiceCommentView extends WxListQuickView<ImData> {
    void setCommentTitle(String commentTitle);
}
