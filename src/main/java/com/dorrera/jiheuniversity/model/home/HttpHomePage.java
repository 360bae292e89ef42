/*
 * Aggregates the sections of the home page response: banners, colleges, course lists, paged
 * section models, a popup and one separately held college. Each section is independent and stays
 * null until its setter is called. The class only stores the sections, and toString prints them
 * all.
 */
package com.dorrera.jiheuniversity.model.home;

import com.dorrera.jiheuniversity.model.page.child.HttpFreePageModel;
import com.dorrera.jiheuniversity.model.page.child.HttpLivePageModel;
import com.dorrera.jiheuniversity.model.page.child.HttpNewThreeCourses;
import com.dorrera.jiheuniversity.model.page.child.HttpVideoPageModel;

import java.util.List;

/**
 * 首页
 */
public class HttpHomePage {

    private List<HttpBanner> banners;//轮播图
    private List<HttpColleges> colleges;
    private HttpActivity activity;
    /**
     * Plain course lists sit beside the paged models below, so code reading free courses must
     * choose between free_courses and free_courses_new.
     */
    private List<HttpCourseDetail> free_courses;
    private List<HttpCourseDetail> new_courses;
    private List<HttpCourseDetail> new_five_courses;//最新课程
    private HttpVideoPageModel video_list;
    private HttpPopup popup;
    private HttpFreePageModel free_courses_new;
    private HttpNewThreeCourses new_three_courses;
    /**
     * A single HttpColleges entry kept apart from the colleges list.
     */
    private HttpColleges nine;
    private HttpLivePageModel live;

    public HttpNewThreeCourses getNew_three_courses() {
        return new_three_courses;
    }

    public void setNew_three_courses(HttpNewThreeCourses new_three_courses) {
        this.new_three_courses = new_three_courses;
    }

    public HttpPopup getPopup() {
        return popup;
    }

    public void setPopup(HttpPopup popup) {
        this.popup = popup;
    }

    public HttpVideoPageModel getVideo_list() {
        return video_list;
    }

    public void setVideo_list(HttpVideoPageModel video_list) {
        this.video_list = video_list;
    }

    public List<HttpCourseDetail> getNew_five_courses() {
        return new_five_courses;
    }

    public void setNew_five_courses(List<HttpCourseDetail> new_five_courses) {
        this.new_five_courses = new_five_courses;
    }

    public List<HttpBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HttpBanner> banners) {
        this.banners = banners;
    }

    public List<HttpColleges> getColleges() {
        return colleges;
    }

    public void setColleges(List<HttpColleges> colleges) {
        this.colleges = colleges;
    }

    public HttpActivity getActivity() {
        return activity;
    }

    public void setActivity(HttpActivity activity) {
        this.activity = activity;
    }

    public List<HttpCourseDetail> getFree_courses() {
        return free_courses;
    }

    public void setFree_courses(List<HttpCourseDetail> free_courses) {
        this.free_courses = free_courses;
    }

    public List<HttpCourseDetail> getNew_courses() {
        return new_courses;
    }

    public void setNew_courses(List<HttpCourseDetail> new_courses) {
        this.new_courses = new_courses;
    }


    public HttpLivePageModel getLive() {
        return live;
    }

    public void setLive(HttpLivePageModel live) {
        this.live = live;
    }

    public HttpFreePageModel getFree_courses_new() {
        return free_courses_new;
    }

    public void setFree_courses_new(HttpFreePageModel free_courses_new) {
        this.free_courses_new = free_courses_new;
    }

    public HttpColleges getNine() {
        return nine;
    }

    public void setNine(HttpColleges nine) {
        this.nine = nine;
    }

    @Override
    public String toString() {
        // Concatenates every field through its own toString, so nested output depends on those
        // classes and null sections print as null; the order differs from the declaration order.
        return "HttpHomePage{" +
                "banners=" + banners +
                ", colleges=" + colleges +
                ", activity=" + activity +
                ", free_courses=" + free_courses +
                ", free_courses_new=" + free_courses_new +
                ", live=" + live +
                ", new_three_courses=" + new_three_courses +
                ", new_courses=" + new_courses +
                ", new_five_courses=" + new_five_courses +
                ", video_list=" + video_list +
                ", popup=" + popup +
                ", nine=" + nine +
                '}';
    }
}
