/*
 * Holds a single count, kept as a string and read-only.
 */
package com.dorrera.jiheuniversity.model.personal_center.agency;

public class CardCopyCheckModel {
    private String count;

    public String getCount() {
        return count;
    }
}
