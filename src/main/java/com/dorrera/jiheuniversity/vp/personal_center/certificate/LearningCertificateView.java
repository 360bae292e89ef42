package com.dorrera.jiheuniversity.vp.personal_center.certificate;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

//学习证书
public interface LearningCertificateView extends WxListQuickView<HttpCourseDetail> {
}
