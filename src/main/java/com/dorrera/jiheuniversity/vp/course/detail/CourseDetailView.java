/*
 * Callbacks the course detail presenter uses to push results to the screen: the detail with its
 * request type, the six-entry tool list, certificate data, graduation pop data, section watch
 * seconds, order data with its price and the video-changed flag. isVip is the one query, and
 * setConfigVip reads it.
 */
package com.dorrera.jiheuniversity.vp.course.detail;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.course.HttpEmbaGraduatePop;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CertificateModel;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface CourseDetailView extends BaseView<HttpCourseDetail> {
    void setCourseTooLData(List<HttpBrand> list);

    void embaGraduatePop(HttpEmbaGraduatePop data);

    boolean isVip();

    void setJoinCert(boolean showCert);

    void addCommentSuccess();

    void setSectionStudySecond(String duration);

    void afterMakeSingleCourseOrder(WxMap map, String priceValue);

    void setIsUpdate(HttpCourseDetail model, boolean isUpdate);

    void setCertificateInfo(CertificateModel certificateModel);

    void setCourseDetail(HttpCourseDetail courseDetail, int type);
}
