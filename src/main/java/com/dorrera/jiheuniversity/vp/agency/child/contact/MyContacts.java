/*
 * List entry for one contact. The name and phone come from the constructor, and the pinyin, letter
 * and item type are set afterwards through setters. It is Serializable so it can go into a Bundle,
 * and the item type feeds the multi-type list adapter's view type.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyContacts implements MultiItemEntity, Serializable {
    private String name;
    private String phone;
    private String pinyin;
    private String letter;
    /**
     * Stays 0 until setItemType is called.
     */
    private int itemType;

    public MyContacts() {
    }

    public MyContacts(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
