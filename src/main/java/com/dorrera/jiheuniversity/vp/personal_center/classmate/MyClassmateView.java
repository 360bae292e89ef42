/*
 * View contract for the classmate screen. All of its methods come from WxListQuickView over
 * ClassmateModel.
 */
package com.dorrera.jiheuniversity.vp.personal_center.classmate;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MyClassmateView extends WxListQuickView<ClassmateModel> {
}
