/*
 * Callback the activity implements to receive header counts.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student;

import com.raltevia.common.base.BaseView;

public interface MyAgencyStudentView extends BaseView<Object> {
    void setHeadData(StudentBean data);
}
