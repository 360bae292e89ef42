/*
 * Adds a typed list, readable but not settable, to whatever BaseEntity carries.
 */
package com.dorrera.jiheuniversity.model.page;

import com.raltevia.core.common.BaseEntity;

import java.util.List;

public class HttpListModel<T> extends BaseEntity {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
