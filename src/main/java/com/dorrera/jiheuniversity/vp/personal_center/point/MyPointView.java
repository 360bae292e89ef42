/*
 * The view contract for the points list, with nothing added to the generic list view.
 */
package com.dorrera.jiheuniversity.vp.personal_center.point;

import com.dorrera.jiheuniversity.model.personal_center.PointModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MyPointView extends WxListQuickView<PointModel> {

}
