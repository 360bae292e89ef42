/*
 * Adds no members to the paged list view contract.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick.compact;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface WxLQCompactView extends WxListQuickView {

}
