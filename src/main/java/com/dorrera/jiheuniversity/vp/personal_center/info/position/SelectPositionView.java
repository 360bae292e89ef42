/*
 * A view contract for the position screen, typed to HttpTags list items, with no members of its
 * own.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.position;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;

public interface SelectPositionView extends WxListQuickView<HttpTags> {
}
