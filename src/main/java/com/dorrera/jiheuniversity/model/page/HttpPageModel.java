/*
 * Page wrapper whose getData never returns null; when nothing was set, it returns a fresh,
 * unstored Data from this package.
 */
package com.dorrera.jiheuniversity.model.page;

import com.raltevia.core.common.BaseEntity;

public class HttpPageModel<T> extends BaseEntity {
    private Data<T> data;

    public Data<T> getData() {
        return data == null ? new Data<>() : data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }
}
