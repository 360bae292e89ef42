/*
 * Holds one sub-role row and turns its status code into a label and a colour: "0" is enabled and
 * "1" is stopped. Any other code, including null, gives an empty label and colour 0. The selected
 * flag is list state kept only on this object.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.content.Context;
import android.text.TextUtils;
import com.raltevia.common.base.Pub;

public class ChildRoleBean {
    private String pid;
    private String role_name;
    private String shared_money;
    private String status;
    private boolean selected;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getShared_money() {
        return shared_money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only "0" counts as enabled; null or an unknown code reads as disabled.
     */
    public boolean getIsEnable() {
        return TextUtils.equals("0", status);
    }

    public String getStatusName() {
        if (TextUtils.equals("0", status)) return "启用中";
        if (TextUtils.equals("1", status)) return "已停用";
        return "";
    }

    /**
     * The context is not read; the colours come from Pub constants.
     */
    public int getStatusColor(Context context) {
        if (TextUtils.equals("0", status)) return Pub.FONT_COLOR_BLUE1;
        if (TextUtils.equals("1", status)) return Pub.FONT_COLOR_GRAY1;
        return 0;
    }
}
