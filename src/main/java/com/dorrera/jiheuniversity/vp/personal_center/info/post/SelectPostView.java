/*
 * View contract for the post picker: a list of HttpTags plus access to the shared SelectContainer.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.container.SelectContainer;

public interface SelectPostView extends WxListQuickView<HttpTags> {

    SelectContainer getContainer();
}
