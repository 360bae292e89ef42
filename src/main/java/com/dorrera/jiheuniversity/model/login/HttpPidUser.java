/*
 * Holds three User objects in the slots type1, type2 and type3. Each has a plain getter and setter
 * and stays null until set.
 */
package com.dorrera.jiheuniversity.model.login;

import com.dorrera.jiheuniversity.model.User;

public class HttpPidUser {
    private User type1;
    private User type2;
    private User type3;

    public User getType1() {
        return type1;
    }

    public void setType1(User type1) {
        this.type1 = type1;
    }

    public User getType2() {
        return type2;
    }

    public void setType2(User type2) {
        this.type2 = type2;
    }

    public User getType3() {
        return type3;
    }

    public void setType3(User type3) {
        this.type3 = type3;
    }
}
