/*
 * View contract for the cache folder screen: a list of download Progress items, plus a callback
 * that receives the course detail used for the membership decision.
 */
package com.dorrera.jiheuniversity.vp.course_cache.folder;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.lzy.okgo.model.Progress;

public interface CacheFolderView extends WxListQuickView<Progress> {
    void setCourseDetail(boolean isAll, HttpCourseDetail courseDetail, String section_id);
}
