/*
 * Generic page payload extending HttpPage. It carries several parallel lists of T plus single
 * values such as title, year, status and circle flags. Several fields have no access modifier, so
 * any class in this package can read or write them directly without the accessors.
 */
package com.dorrera.jiheuniversity.model.page;

import java.util.List;

public class Data<T> extends HttpPage {
    /**
     * The lists are independent of one another; any left unset stay null, and nothing here falls
     * back to an empty list.
     */
    List<T> data;
    List<T> data_live_list;
    List<T> data_video_list;
    List<T> data_free_list;
    List<T> list;
    List<T> department_list;
    List<T> branch_list;
    /**
     * years holds Integer values rather than T, so its type stays fixed whatever element type the
     * page uses.
     */
    List<Integer> years;
    private String title;
    /**
     * finished_num is text, not a number, so counting or comparing needs parsing.
     */
    String finished_num;
    /**
     * A primitive int, so an unset year reads as 0 rather than null.
     */
    int year;
    /**
     * These flags are stored as text, not booleans, so callers compare them against string values.
     */
    private String is_circle_user;
    private String is_approve;
    private String is_admin;
    private String circle_image;
    private String circle_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<T> getData_free_list() {
        return data_free_list;
    }

    public void setData_free_list(List<T> data_free_list) {
        this.data_free_list = data_free_list;
    }

    public List<T> getData_video_list() {
        return data_video_list;
    }

    public void setData_video_list(List<T> data_video_list) {
        this.data_video_list = data_video_list;
    }

    /**
     * These accessors sit above the status field's declaration. The order has no effect: status is
     * a normal private String.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    public String getIs_circle_user() {
        return is_circle_user;
    }

    public void setIs_circle_user(String is_circle_user) {
        this.is_circle_user = is_circle_user;
    }

    public String getIs_approve() {
        return is_approve;
    }

    public void setIs_approve(String is_approve) {
        this.is_approve = is_approve;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getCircle_image() {
        return circle_image;
    }

    public void setCircle_image(String circle_image) {
        this.circle_image = circle_image;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public String getFinished_num() {
        return finished_num;
    }

    public void setFinished_num(String finished_num) {
        this.finished_num = finished_num;
    }

    public List<T> getBranch_list() {
        return branch_list;
    }

    public void setBranch_list(List<T> branch_list) {
        this.branch_list = branch_list;
    }

    public List<Integer> getYears() {
        return years;
    }

    public void setYears(List<Integer> years) {
        this.years = years;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getDepartment_list() {
        return department_list;
    }

    public void setDepartment_list(List<T> department_list) {
        this.department_list = department_list;
    }

    public List<T> getData_live_list() {
        return data_live_list;
    }

    public void setData_live_list(List<T> data_live_list) {
        this.data_live_list = data_live_list;
    }
}
