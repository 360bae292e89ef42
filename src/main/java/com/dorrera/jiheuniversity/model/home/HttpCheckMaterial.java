/*
 * Holds six string fields for course materials. Only note and mapping have setters, so they are
 * the two that callers can change after the object is filled.
 */
package com.dorrera.jiheuniversity.model.home;

public class HttpCheckMaterial {
    private String note;
    private String mapping;
    private String ppt;
    private String doc;
    private String book;
    /**
     * Null until assigned, like every field here.
     */
    private String material;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public String getPpt() {
        return ppt;
    }

    public String getDoc() {
        return doc;
    }

    public String getBook() {
        return book;
    }

    public String getMaterial() {
        return material;
    }
}
