/*
 * Holds only a string id, which is readable but never set here.
 */
package com.dorrera.jiheuniversity.model.personal_center.agency;

public class AddCodeShareModel {
    private String id;

    public String getId() {
        return id;
    }
}
