/*
 * Describes one batch of shared codes with its share, active and left counts, its status and its
 * creation time. It derives two display strings from the raw type and status codes.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.raltevia.common.base.Pub;

public class BatchSendModel {

    private String code_share_id;

    private String type;

    private String share_nums;

    private String active_nums;

    private String left_nums;

    private String status;

    private String created_at;

    private String sequence_number;

    /**
     * When type parses to 2, the BusinessTool label is followed by whatever Pub.getDefaultString
     * returns for sequence_number. Every other type gets the plain label. So type "2" shows the
     * label plus that value, and type "1" shows the label only.
     */
    public String getCardTypeString() {
        if (Pub.GetInt(type) == 2) {
            return BusinessTool.getCardTypeString(type) + Pub.getDefaultString("", sequence_number);
        } else {
            return BusinessTool.getCardTypeString(type);
        }
    }

    /**
     * Status is parsed with Pub.GetInt. Codes 0, 1 and 2 map to the cancelled, in-progress and
     * completed labels. Null, empty or any other code yields "".
     */
    public String getStatusString() {
        if (!TextUtils.isEmpty(status)) {
            int code = Pub.GetInt(status);

            if (code == 0) {
                return "已取消";
            } else if (code == 1) {
                return "领取中";
            } else if (code == 2) {
                return "已完成";
            }
        }
        return "";
    }

    /**
     * Unlike the other models here, this one exposes type through a plain getType/setType pair.
     */
    public String getCode_share_id() {
        return code_share_id;
    }

    public void setCode_share_id(String code_share_id) {
        this.code_share_id = code_share_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }

    public String getActive_nums() {
        return active_nums;
    }

    public void setActive_nums(String active_nums) {
        this.active_nums = active_nums;
    }

    public String getLeft_nums() {
        return left_nums;
    }

    public void setLeft_nums(String left_nums) {
        this.left_nums = left_nums;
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
}
