/*
 * Request model that extends BaseReqModel and carries a single ImData value, which getMeta reads
 * and setMeta replaces.
 */
package com.dorrera.jiheuniversity.model;

import com.dorrera.jiheuniversity.http.BaseReqModel;
import com.tencent.qcloud.uikit.custom.ImData;

public class ImSaveData extends BaseReqModel {

    ImData meta;

    public ImData getMeta() {
        return meta;
    }

    public void setMeta(ImData meta) {
        this.meta = meta;
    }
}
