/*
 * Serializable holder for one string value, emba_graduate_pop, with plain accessors and no
 * conversion.
 */
package com.dorrera.jiheuniversity.model.course;

import java.io.Serializable;

public class HttpEmbaGraduatePop implements Serializable {
    private String emba_graduate_pop;

    public String getEmba_graduate_pop() {
        return emba_graduate_pop;
    }

    public void setEmba_graduate_pop(String emba_graduate_pop) {
        this.emba_graduate_pop = emba_graduate_pop;
    }
}
