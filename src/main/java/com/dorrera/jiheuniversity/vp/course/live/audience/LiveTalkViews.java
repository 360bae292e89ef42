/*
 * Adds to the list view contract the call the presenter uses to jump to the newest message.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.tencent.qcloud.uikit.custom.ImData;

public interface LiveTalkViews extends WxListQuickView<ImData> {
    void scrollBottom();
}
