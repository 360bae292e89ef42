/*
 * Holds one brand entry with a name, type, content, an int res and two flags. Unlike most models
 * here, every field has a setter, so it can be built entirely in code.
 */
package com.dorrera.jiheuniversity.model.home;

public class HttpBrand {
    private String name;
    private String type;
    private String content;
    private int res;
    /**
     * Both flags default to false, and res to 0, when nothing sets them.
     */
    private boolean addBrand;
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isAddBrand() {
        return addBrand;
    }

    public void setAddBrand(boolean addBrand) {
        this.addBrand = addBrand;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
