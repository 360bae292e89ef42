/*
 * Extends the list view contract with setTotal, through which the presenter reports the server's
 * slide count.
 */
package com.dorrera.jiheuniversity.vp.course.ppt;

import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CoursePptView extends WxListQuickView<HttpMaterial> {
    void setTotal(int num);
}
