/*
 * Serializable holder of an order id, an H5 path, the page it came from and an action code;
 * toString prints all four.
 */
package com.dorrera.jiheuniversity.model.order;

import java.io.Serializable;

public class OrderModel implements Serializable {
    private String h5Path;

    private String order_id;

    private int fromPage;

    // -1, 不中断流程  0 ,兑换    1,购买
    private String action_type;

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public String getH5Path() {
        return h5Path;
    }

    public void setH5Path(String h5Path) {
        this.h5Path = h5Path;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns the code as text, so the values in the note on the field are matched as strings such
     * as "-1".
     */
    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null prints as null. For example, order_id "5",
        // fromPage 0, action_type "1" and no path give OrderModel{h5Path='null', order_id='5',
        // fromPage=0, action_type='1'}.
        return "OrderModel{" +
                "h5Path='" + h5Path + '\'' +
                ", order_id='" + order_id + '\'' +
                ", fromPage=" + fromPage +
                ", action_type='" + action_type + '\'' +
                '}';
    }
}
