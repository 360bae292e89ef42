/*
 * Holds one share id string, code_share_id, through a plain getter and setter.
 */
package com.dorrera.jiheuniversity.vp.dialog.batch_transfer;

public class HttpTransferReponse {

    private String code_share_id;

    public String getCode_share_id() {
        return code_share_id;
    }

    public void setCode_share_id(String code_share_id) {
        this.code_share_id = code_share_id;
    }


}
