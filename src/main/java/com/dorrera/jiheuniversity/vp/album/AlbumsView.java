/*
 * Album view contract: a list view of Picture items, with nothing added.
 */
package com.dorrera.jiheuniversity.vp.album;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface AlbumsView extends WxListQuickView<Picture> {
}
