/*
 * Describes one of a lecturer's courses and turns its coded status and is_open_income values into
 * display text, a colour and a boolean. Only status "1" and "2" and is_open_income "1" and "0" are
 * recognised, and any other value, null included, yields an empty label. getCenterStatusString
 * joins a status word with getFee, so the two share the is_open_income mapping. Every comparison
 * uses TextUtils.equals, which accepts null on either side.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;

import java.io.Serializable;

public class HttpLecturerCourseDetail implements Serializable {
    private String title;
    private String image;
    private String status;
    private String course_id;
    private String is_open_income;
    private String status_at;
    private String uv;
    private String uv_percentage;
    private String qoq;
    private String money;
    private String created_at;
    private String college_name;

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getUv_percentage() {
        return uv_percentage;
    }

    public void setUv_percentage(String uv_percentage) {
        this.uv_percentage = uv_percentage;
    }

    public String getQoq() {
        return qoq;
    }

    public void setQoq(String qoq) {
        this.qoq = qoq;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getIs_open_income() {
        return is_open_income;
    }

    public void setIs_open_income(String is_open_income) {
        this.is_open_income = is_open_income;
    }

    public String getStatus_at() {
        return status_at;
    }

    public void setStatus_at(String status_at) {
        this.status_at = status_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Example: status "1" gives "上架中", "2" gives "下架中", and null or "3" gives the empty string.
     */
    public String getStatusString() {
        if (TextUtils.equals("1", status)) {
            return "上架中";
        } else if (TextUtils.equals("2", status)) {
            return "下架中";
        }
        return "";
    }

    /**
     * Differs from getStatusString only in that status "2" reads "已下架" here and the fee label is
     * appended. Example: status "2" with is_open_income "1" gives "已下架(计费中)", and status null with
     * is_open_income "0" gives "(取消计费)".
     */
    public String getCenterStatusString() {
        String hint = "";
        if (TextUtils.equals("1", status)) {
            hint = "上架中";
        } else if (TextUtils.equals("2", status)) {
            hint = "已下架";
        }
        return hint + getFee();
    }

    /**
     * Maps is_open_income "1" to "(计费中)" and "0" to "(取消计费)"; anything else gives "", so it adds
     * nothing when appended.
     */
    public String getFee() {
        if (TextUtils.equals("1", is_open_income)) {
            return "(计费中)";
        } else if (TextUtils.equals("0", is_open_income)) {
            return "(取消计费)";
        }
        return "";
    }

    /**
     * Colours cover is_open_income "1" and "0". Any other value, including null, returns
     * 0, which as an ARGB int is fully transparent.
     */
    public int getFeeColor(Context context) {
        if (TextUtils.equals("1", is_open_income)) {
            // Both colours are looked up from app resources through ContextCompat, so context must
            // be non-null whenever either branch runs.
            return ContextCompat.getColor(context, R.color.yellow1);
        }else if (TextUtils.equals("0", is_open_income)) {
            return ContextCompat.getColor(context, R.color.gray1);
        }
        return 0;
    }



    /**
     * Returns true exactly when status is "2". is_open_income is not consulted, so a course with
     * status "1" gives false whatever its income flag.
     */
    public boolean isNotOpenIncome(){
        if (TextUtils.equals("2", status)) {
            return true;
        }
        return false;
    }

    /**
     * Leaves out college_name and prints every other field in declaration order.
     */
    @Override
    public String toString() {
        return "HttpLecturerCourseDetail{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", status='" + status + '\'' +
                ", course_id='" + course_id + '\'' +
                ", is_open_income='" + is_open_income + '\'' +
                ", status_at='" + status_at + '\'' +
                ", uv='" + uv + '\'' +
                ", uv_percentage='" + uv_percentage + '\'' +
                ", qoq='" + qoq + '\'' +
                ", money='" + money + '\'' +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
