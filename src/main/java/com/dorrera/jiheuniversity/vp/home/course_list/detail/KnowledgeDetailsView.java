/*
 * View contract for a list of KnowledgeModel items that can also receive a single course title.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface KnowledgeDetailsView extends WxListQuickView<KnowledgeModel> {
    void setSingleCourseTitle(String title);
}
