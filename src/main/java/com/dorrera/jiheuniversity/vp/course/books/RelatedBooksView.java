/*
 * Marks the books screen as a quick-list view of HttpMaterial items, adding no methods.
 */
package com.dorrera.jiheuniversity.vp.course.books;

import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface RelatedBooksView extends WxListQuickView<HttpMaterial> {
}
