/*
 * View contract for the slide-image list, typed to course image items, with no members beyond the
 * base list view.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LiveImageView extends WxListQuickView<VideoLiveCourseDetail.DatumBean> {
}
