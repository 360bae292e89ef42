/*
 * Ties the course picture list view to CoursePicture items, adding nothing beyond WxListQuickView.
 */
package com.dorrera.jiheuniversity.vp.common;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CoursePictureManagerView extends WxListQuickView<CoursePictureManagerFragment.CoursePicture> {
}
