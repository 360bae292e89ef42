/*
 * Contract for the study record screen: the base list of StudyRecordData plus the duration header
 * and the page counts that drive the timeline.
 */
package com.dorrera.jiheuniversity.vp.study;

import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface StudyRecordView extends WxListQuickView<StudyRecordData>
{
    void showStudyDuration(StudyDurationData data);
    void setTotal(int total,int pageIndex);
}
