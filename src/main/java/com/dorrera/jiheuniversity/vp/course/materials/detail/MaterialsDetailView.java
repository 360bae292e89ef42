/*
 * Declares the single callback through which the detail presenter hands a fetched material to its
 * fragment.
 */
package com.dorrera.jiheuniversity.vp.course.materials.detail;

import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.raltevia.common.base.BaseView;

public interface MaterialsDetailView extends BaseView<HttpMaterial> {
    void setMaterialDetail(HttpMaterial model);
}
