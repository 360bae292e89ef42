/*
 * Holds one untyped appstore value behind a getter and setter. toString renders the value through
 * its own toString, and prints null while nothing has been set.
 */
package com.dorrera.jiheuniversity.model.common;

public class HttpAppStore {
    private Object appstore;

    public Object getAppstore() {
        return appstore;
    }

    public void setAppstore(Object appstore) {
        this.appstore = appstore;
    }

    @Override
    public String toString() {
        return "HttpAppStore{" +
                "appstore=" + appstore +
                '}';
    }
}
