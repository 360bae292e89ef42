/*
 * One selectable option with text and a mutable checked flag; the constructor sets those two and
 * leaves id null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

public class HttpQuestionModel {
    private String id;
    private String text;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public HttpQuestionModel(boolean check, String text) {
        this.check = check;
        this.text = text;
    }
}
