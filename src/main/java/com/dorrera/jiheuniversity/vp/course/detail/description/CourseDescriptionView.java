/*
 * View contract typed to HttpDescription data, adding no methods of its own.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import com.dorrera.jiheuniversity.model.home.HttpDescription;
import com.raltevia.common.base.BaseView;

public interface CourseDescriptionView extends BaseView<HttpDescription> {

}
