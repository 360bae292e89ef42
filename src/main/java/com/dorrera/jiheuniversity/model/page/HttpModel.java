/*
 * Carries a single settable value of type T alongside whatever BaseEntity holds.
 */
package com.dorrera.jiheuniversity.model.page;

import com.raltevia.core.common.BaseEntity;

public class HttpModel<T> extends BaseEntity {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
