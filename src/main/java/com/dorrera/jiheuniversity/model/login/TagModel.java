/*
 * Holds an id and a display name, both strings; build it empty and fill it through the setters, or
 * pass both values to the two-argument constructor.
 */
package com.dorrera.jiheuniversity.model.login;

public class TagModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TagModel() {
    }

    public TagModel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
