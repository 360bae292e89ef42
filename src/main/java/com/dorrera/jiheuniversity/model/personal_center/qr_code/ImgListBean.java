/*
 * A list entry with an image url and an item type. getItemType lets a multi-type adapter pick the
 * row layout; the type stays 0 until setItemType is called.
 */
package com.dorrera.jiheuniversity.model.personal_center.qr_code;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ImgListBean implements MultiItemEntity, Serializable {
    private String url;
    private int itemType;

    public String getUrl() {
        return url;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
