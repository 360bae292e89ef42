/*
 * A text option with a selected flag that starts false. The flag is the only settable field, so
 * selection state lives on the item itself.
 */
package com.dorrera.jiheuniversity.model.personal_center.qr_code;

import java.io.Serializable;

public class TextListBean implements Serializable {
    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
