/*
 * Login response entity extending BaseEntity that holds the User as customer and a separate
 * customer_aes string, each exposed through plain getters and setters.
 */
package com.dorrera.jiheuniversity.model;

import com.raltevia.core.common.BaseEntity;

public class LoginModel extends BaseEntity {

    private User customer;

    private String customer_aes;

    public User getCustomer() {
        return customer;
    }

    public void setCustomer(User customer) {
        this.customer = customer;
    }

    public String getCustomer_aes() {
        return customer_aes;
    }

    public void setCustomer_aes(String customer_aes) {
        this.customer_aes = customer_aes;
    }
}
