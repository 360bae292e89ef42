/*
 * Contract that the lecturer center presenter reports to: header details and the collage list
 * arrive through separate calls, and either may be null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.center;

import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface LecturerCenterView extends BaseView<HttpCollageList> {
    void setHeadDetail(HttpLecturerCenter httpLecturerCenter);

    void setList(List<HttpCollageList> data);


}
