/*
 * Holds one income record as strings and turns its numeric action_type code into a display label.
 * The fields are set and read unchanged. getAction_typeString parses action_type with Pub.GetInt
 * and maps codes 1 through 6 to fixed labels, returning an empty string for anything else.
 * Serializable lets records go through Java serialization.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.text.TextUtils;

import com.raltevia.common.base.Pub;

import java.io.Serializable;

public class IncomeModel implements Serializable{
    /**
     * id : 1
     * order_price : 100.00
     * course_id : 1
     * title : 大乐透视频教程
     * action_type_txt : 提现后结算
     * money : 45.00
     * action_type : 2
     * customer_status : 3
     * created_at : 2018-09-11 18:40:10
     */

    private String id;
    private String order_price;//订单金额
    private String course_id;
    private String title;
    /**
     * Text that arrives with the record; getAction_typeString ignores it and builds its own label
     * from action_type.
     */
    private String action_type_txt;//收益类型
    private String money;//结算金额
    private String action_type;//收益类型 1~6，见 getAction_typeString()
    private String customer_status;//关联客户状态 1：注册会员 2：粉丝会员 3：学员 4：vip 5:超级vip
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction_type_txt() {
        return action_type_txt;
    }

    public void setAction_type_txt(String action_type_txt) {
        this.action_type_txt = action_type_txt;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getCustomer_status() {
        return customer_status;
    }

    public void setCustomer_status(String customer_status) {
        this.customer_status = customer_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Never returns null: an empty string comes back when action_type is null, empty, or maps to
     * no case. For example "2" gives 二级收益, and "7" gives an empty string.
     */
    public String getAction_typeString() {
        String typeString = "";
        // Checked first, so Pub.GetInt is only called on non-empty text.
        if (!TextUtils.isEmpty(action_type)) {
            int i = Pub.GetInt(action_type);
            switch (i){
                case 1:
                    typeString = "一级收益";
                    break;
                case 2:
                    typeString = "二级收益";
                    break;
                case 3:
                    typeString = "三级收益";
                    break;
                case 4:
                    typeString = "学习委员一级收益";
                    break;
                case 5:
                    typeString = "学习委员全额收益";
                    break;
                case 6:
                    typeString = "学习委员代理二级收益";
                    break;
            }
        }
        return typeString;
    }
}
