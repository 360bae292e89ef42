/*
 * Header counts returned by the student data request, all held as strings. The three totals go
 * straight into text views, while num_type_1 to num_type_4 fill the tab labels in fragment type
 * order. num_type_3 is used only for users whose status is not 11.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student;

public class StudentBean {

    /**
     * Shown in tv_todays.
     */
    private String total;
    /**
     * Shown in tv_continues.
     */
    private String total_today;
    /**
     * Shown in tv_accumulatives.
     */
    private String total_yesterday;
    private String num_type_1;
    private String num_type_2;
    private String num_type_3;
    private String num_type_4;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_today() {
        return total_today;
    }

    public void setTotal_today(String total_today) {
        this.total_today = total_today;
    }

    public String getTotal_yesterday() {
        return total_yesterday;
    }

    public void setTotal_yesterday(String total_yesterday) {
        this.total_yesterday = total_yesterday;
    }

    public String getNum_type_1() {
        return num_type_1;
    }

    public void setNum_type_1(String num_type_1) {
        this.num_type_1 = num_type_1;
    }

    public String getNum_type_2() {
        return num_type_2;
    }

    public void setNum_type_2(String num_type_2) {
        this.num_type_2 = num_type_2;
    }

    public String getNum_type_3() {
        return num_type_3;
    }

    public void setNum_type_3(String num_type_3) {
        this.num_type_3 = num_type_3;
    }

    public String getNum_type_4() {
        return num_type_4;
    }

    public void setNum_type_4(String num_type_4) {
        this.num_type_4 = num_type_4;
    }
}
