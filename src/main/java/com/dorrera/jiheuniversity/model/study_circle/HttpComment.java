/*
 * A Serializable, read-only comment. It holds author customer id, nickname and avatar, the
 * contents and creation time, plus three more strings: pid, pname and p_customer_id.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import java.io.Serializable;

public class HttpComment implements Serializable {
    private String customer_id;
    private String nickname;
    private String avatar;
    /**
     * pid, pname and p_customer_id are kept exactly as given; this class neither checks them nor
     * links them to other objects.
     */
    private String pid;
    private String pname;
    private String p_customer_id;
    private String contents;
    private String created_at;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getP_customer_id() {
        return p_customer_id;
    }

    public String getContents() {
        return contents;
    }

    public String getCreated_at() {
        return created_at;
    }
}
