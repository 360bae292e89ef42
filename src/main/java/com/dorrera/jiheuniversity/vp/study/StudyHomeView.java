/*
 * Contract for the study home screen: the base list of HttpCourseDetail, plus callbacks for three
 * totals passed as text, study duration, recent records and a comment prompt.
 */
package com.dorrera.jiheuniversity.vp.study;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface StudyHomeView extends WxListQuickView<HttpCourseDetail>
{
    void showPlatformNum(String s);
    void showLiveNum(String s);
    void showBuyNum(String s);
    void showStudyDuration(StudyDurationData data);
    void showStudyRecord(List<StudyRecordData> dataList);
    void showComment();
}
