/*
 * View contract for the document list, adding nothing to the generic list view.
 */
package com.dorrera.jiheuniversity.vp.course.tools;

import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface FileToolsView extends WxListQuickView<HttpMaterial> {
}
