/*
 * Marks the related-materials fragment as a list view of HttpMaterial rows and adds nothing to the
 * base list contract.
 */
package com.dorrera.jiheuniversity.vp.course.materials;

import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface RelevantMaterialsView extends WxListQuickView<HttpMaterial> {
}
