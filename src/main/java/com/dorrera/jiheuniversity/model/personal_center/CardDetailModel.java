/*
 * Describes a single card or code record: its owner, its user, its counts and its timestamps. It
 * builds display labels from its type, code_type and get_type codes. It implements Serializable,
 * so standard Java serialization can write a whole instance. Two fields have two accessor pairs
 * each: type through getType/getType0, and code_nums through getCode_nums/getCode_num. Both pairs
 * write the same field.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.raltevia.common.base.Pub;

import java.io.Serializable;

public class CardDetailModel implements Serializable {
    /**
     * These are public static and not final, so any code can reassign them. The value "2" matches
     * the literal 2 that getCardTypeString tests.
     */
    public static String DIRECT_CARD_TYPE = "1";
    public static String EXPERIENCE_CARD_TYPE = "2";
    private String get_type;
    private String code;
    private String nickname;
    private String nums;
    private String duration;
    private String type;
    private String status;
    /**
     * This field is stored separately and is not derived from status; it holds whatever
     * setStatusString last put there.
     */
    private String statusString;
    private String sequence_number;
    private String use_name;
    private String use_mobile;
    private String code_nums;
    private String code_type;
    /**
     * A plain int that defaults to 0. It is changed only through setSelectedIndex, and no other
     * method here reads it.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public String getCode_nums() {
        return code_nums;
    }

    public void setCode_nums(String code_nums) {
        this.code_nums = code_nums;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    /**
     * An alias of getCode_nums; both pairs read and write code_nums.
     */
    public String getCode_num() {
        return code_nums;
    }

    public void setCode_num(String code_num) {
        this.code_nums = code_num;
    }

    public String getUse_name() {
        return use_name;
    }

    public void setUse_name(String use_name) {
        this.use_name = use_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * id is declared further down. That is legal, because Java resolves fields regardless of where
     * they are declared in the class body.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUse_mobile() {
        return use_mobile;
    }

    public void setUse_mobile(String use_mobile) {
        this.use_mobile = use_mobile;
    }

    public String getId() {
        return id;
    }

    private String id;

    private String customer_id;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getSequence_number() {
        return sequence_number;
    }

    public void setSequence_number(String sequence_number) {
        this.sequence_number = sequence_number;
    }

    private String used_at;

    public String getUsed_at() {
        return used_at;
    }

    public void setUsed_at(String used_at) {
        this.used_at = used_at;
    }

    private String created_at;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /**
     * When type parses to 2, the Pub.getDefaultString result for sequence_number is appended to
     * the BusinessTool label. Other types get the plain label, so type "1" shows just its label.
     */
    public String getCardTypeString() {
        if (Pub.GetInt(type) == 2) {
            return BusinessTool.getCardTypeString(type) + Pub.getDefaultString("", sequence_number);
        } else {
            return BusinessTool.getCardTypeString(type);
        }
    }

    /**
     * Follows the same rule as getCardTypeString but is keyed on code_type. The appended value
     * still comes from sequence_number.
     */
    public String getCodeCardTypeString() {
        if (Pub.GetInt(code_type) == 2) {
            return BusinessTool.getCardTypeString(code_type) + Pub.getDefaultString("", sequence_number);
        } else {
            return BusinessTool.getCardTypeString(code_type);
        }
    }

    /**
     * get_type is parsed with Pub.GetInt and mapped to a source label: 1 is a platform gift, 2 and
     * 3 are both manual synthesis, 4 is an upgrade, 5 is an application, 6 is manual addition and
     * 7 is an agent gift. Null, empty or any other value returns "".
     */
    public String getTypeString() {
        if (!TextUtils.isEmpty(get_type)) {
            switch (Pub.GetInt(get_type)) {
                case 1:
                    return "平台赠送";
                case 2:
                case 3:
                    return "手动合成";
                case 4:
                    return "升级学委";
                case 5:
                    return "申请";
                case 6:
                    return "手动添加";
                case 7:
                    return "代理赠送";
            }
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType0() {
        return type;
    }

    public void setType0(String type) {
        this.type = type;
    }

    public String getGet_type() {
        return get_type;
    }

    public void setGet_type(String get_type) {
        this.get_type = get_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    //手机号码
    private String mobile;
}
