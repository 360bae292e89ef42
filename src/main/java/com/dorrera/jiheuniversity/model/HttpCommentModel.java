/*
 * Write-only request model: callers fill it with setters and it is sent as a BaseReqModel, which
 * adds the shared fields to JSON bodies. It has no getters, so its values leave only through
 * serialization, and any field left unset stays null.
 */
package com.dorrera.jiheuniversity.model;

import com.dorrera.jiheuniversity.http.BaseReqModel;

public class HttpCommentModel extends BaseReqModel {
    private String type;
    private String dynamics_id;
    private String learn_id;
    private String contents;
    private String pid;
    private String action;

    public void setType(String type) {
        this.type = type;
    }

    public void setDynamics_id(String dynamics_id) {
        this.dynamics_id = dynamics_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
