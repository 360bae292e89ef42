/*
 * Wraps a list of HttpQuestionModel items in the question_list field, read and written through a
 * plain getter and setter.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import java.util.List;

public class HttpQuestionOutModel {


    private List<HttpQuestionModel> question_list;

    public List<HttpQuestionModel> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<HttpQuestionModel> question_list) {
        this.question_list = question_list;
    }
}
