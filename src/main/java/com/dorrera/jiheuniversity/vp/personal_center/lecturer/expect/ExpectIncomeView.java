/*
 * Single callback through which the presenter delivers the expected-income data, or null when none
 * arrived.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.expect;

import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpLectureProspective;
import com.raltevia.common.base.BaseView;

public interface ExpectIncomeView extends BaseView<HttpCollageList> {
    void setHeadDetail(HttpLectureProspective data);
}
