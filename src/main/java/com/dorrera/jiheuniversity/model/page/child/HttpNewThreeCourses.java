/*
 * Holds one page of course details, kept beside the paging fields inherited from HttpPage.
 */
package com.dorrera.jiheuniversity.model.page.child;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpPage;

import java.util.List;

public class HttpNewThreeCourses extends HttpPage {

    private List<HttpCourseDetail> data_free_list;

    /**
     * The accessors are named getData/setData rather than after the data_free_list field.
     */
    public List<HttpCourseDetail> getData() {
        return data_free_list;
    }

    public void setData(List<HttpCourseDetail> data_free_list) {
        this.data_free_list = data_free_list;
    }
}
