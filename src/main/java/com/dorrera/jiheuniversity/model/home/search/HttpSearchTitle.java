package com.dorrera.jiheuniversity.model.home.search;

/**
 * Holds one read-only title and a selection flag that starts false and has a setter.
 */
public class HttpSearchTitle {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
