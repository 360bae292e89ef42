/*
 * Immutable share-menu item holding a label, a resource id and an item id, all set once by the
 * constructor.
 */
package com.dorrera.jiheuniversity.vp.dialog.share;

public class ShareBean {
    private String name;
    private int resId;
    private int id;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getId() {
        return id;
    }

    public ShareBean(String name, int resId, int id) {
        this.name = name;
        this.resId = resId;
        this.id = id;
    }
}
