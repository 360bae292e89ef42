/*
 * Callback contract through which the presenter delivers the tag list and the getTikTokUser
 * result.
 */
package com.dorrera.jiheuniversity.vp.login.interested;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;

public interface InterestedModuleView extends WxListQuickView<HttpTags> {

    void setTikTokUser(boolean res);
}
