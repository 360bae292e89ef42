/*
 * A read-only order record of update type, payment type, price and creation time, all strings. It
 * has no setters or constructor arguments, so a new instance returns null from each getter.
 */
package com.dorrera.jiheuniversity.model.order;

public class StudyMasterOrderInfo {
    private String update_type;
    private String pay_type;
    private String order_price;
    private String created_at;

    public String getUpdate_type() {
        return update_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getCreated_at() {
        return created_at;
    }
}
