/*
 * Declares the callbacks a home-page screen receives on top of the paged HttpCourseDetail list it
 * inherits from WxListQuickView. Besides the list, it carries the search key, user, unread count,
 * page data, colleges, knowledge and related-course results, brands, and the new-student state.
 */
package com.dorrera.jiheuniversity.vp.home;

import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpHomePage;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;

import java.util.List;

public interface HomePageView extends WxListQuickView<HttpCourseDetail> {

    void setSearchKey(String searchKey);

    void setUserInfo(User userInfo);

    /**
     * The unread count arrives as a String, not as a number.
     */
    void setUnreadMessage(String num);

    void setHomePageData(HttpHomePage data);

    void setIsShowNewStudent(boolean isShowNewStudent, boolean isHasWaitCourse);

    void setCollegesData(List<HttpColleges> data);

    void setBossCollege(HttpColleges mBossCollege);

    /**
     * Two counts travel with the knowledge list, knowledgeTotal and total, so the receiver gets
     * both totals in the same call.
     */
    void setToadyKnowledge(List<KnowledgeModel> data, int knowledgeTotal, int total);

    void setRelatedCourseData(List<HttpCourseDetail> data, int total);

    /**
     * Brands and TagModel entries are delivered together, in one call.
     */
    void setBrandList(List<HttpBrand> data, List<TagModel> mTagModels);

    void setGetExperienceCardSuccess();

}
