/*
 * Carries the fields of a course being created or edited and checks them in studentValid. The
 * check returns the first missing item as a user-facing message, or null when every required field
 * is present. Fields are checked in a fixed order, so only one problem is reported per call. Some
 * rules depend on other fields: circles are needed only for one scope, and price or password only
 * for one charge mode each.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import android.text.TextUtils;
import com.dorrera.jiheuniversity.http.BaseReqModel;
import com.dorrera.jiheuniversity.model.home.HttpDescription;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.raltevia.common.base.Pub;

import java.io.Serializable;
import java.util.List;

public class CreateCourseModel extends BaseReqModel implements Serializable {
    private String course_id;
    private String title;
    private String image;
    private String teacher;
    private String price;
    private String password;
    private String scope;
    private String type;
    private String charge;
    private String time_start;
    private String time_end;
    /**
     * Structured intro blocks; introList is a separate string field that studentValid does not
     * look at.
     */
    private List<HttpDescription> intro;
    private String introList;
    private String status2;
    /**
     * The circles chosen for the course; required only when scope is "1".
     */
    private List<HttpCircleInfo> learn_list;
    private List<HttpCircleInfo> verify_list;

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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public List<HttpDescription> getIntro() {
        return intro;
    }

    public void setIntro(List<HttpDescription> intro) {
        this.intro = intro;
    }

    public String getIntroList() {
        return introList;
    }

    public void setIntroList(String introList) {
        this.introList = introList;
    }

    public String getStatus2() {
        return status2;
    }

    public List<HttpCircleInfo> getLearn_list() {
        return learn_list;
    }

    public void setLearn_list(List<HttpCircleInfo> learn_list) {
        this.learn_list = learn_list;
    }

    public List<HttpCircleInfo> getVerify_list() {
        return verify_list;
    }

    /**
     * Returns the first failing rule's message or null. For example, scope "1" with an empty
     * learn_list gives the choose-circle message even if the charge and times are also empty.
     */
    public String studentValid() {
        if (TextUtils.isEmpty(title)) return "请输入课程名称";
        if (TextUtils.isEmpty(image)) return "请上传课程封面";
        if (TextUtils.isEmpty(teacher)) return "请输入讲师名称";
        if (TextUtils.isEmpty(type)) return "请选择课程类型";
        if (TextUtils.isEmpty(scope)) return "请选择课程范围";
        // A null list and an empty list fail alike.
        if ("1".equals(scope) && (learn_list == null || learn_list.isEmpty())) return "请选择学习圈";
        if (TextUtils.isEmpty(charge)) return "请选择收费方式";
        // Price matters only for charge "1": a price that parses to zero or below fails, e.g. "0"
        // or "-5".
        if ("1".equals(charge) && Pub.GetDouble(price, 0) <= 0) return "请输入课程价格";
        // Password matters only for charge "2"; any other charge value needs neither a price nor a
        // password.
        if ("2".equals(charge) && TextUtils.isEmpty(password)) return "请输入课程密码";
        // The start and end times are checked for presence only; their order is never compared.
        if (TextUtils.isEmpty(time_start)) return "请选择开始时间";
        if (TextUtils.isEmpty(time_end)) return "请选择结束时间";
        return null;
    }
}
