/*
 * Types the cache-management screen as a list view of CourseModel rows.
 */
package com.dorrera.jiheuniversity.vp.course_cache.manage;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.lzy.okgo.model.CourseModel;

public interface CacheManageView extends WxListQuickView<CourseModel> {
}
