/*
 * Holds one card-share batch as parsed from the server response: its id, card type, shared,
 * received and remaining counts, creation time, status, and the receivers in active_detail. Every
 * scalar field is a String. The activity compares type and status with "1", parses status to an
 * int to pick the icon, and shows null counts as 0.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer;

import java.util.List;

public class HttpCardBatch {

    private String code_share_id;
    private String type;
    private String share_nums;
    private String active_nums;
    private String left_nums;
    private String created_at;
    private String status;
    /**
     * Passed unchanged to the activity's setList as the receiver rows.
     */
    private List<HttpCardTransfer> active_detail;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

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

    public List<HttpCardTransfer> getActive_detail() {
        return active_detail;
    }

    public void setActive_detail(List<HttpCardTransfer> active_detail) {
        this.active_detail = active_detail;
    }
}
