/*
 * Wraps a paged result in BaseEntity. Its Data adds a running-total string and a list of T to the
 * page numbers it inherits from HttpPage, so callers reach the items through getData().getData().
 */
package com.dorrera.jiheuniversity.model.page.child;

import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.raltevia.core.common.BaseEntity;

import java.util.List;

public class HttpLecturerVipPageModel<T> extends BaseEntity {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> extends HttpPage {
        private String accumulative_total;
        private List<T> data;

        public String getAccumulative_total() {
            return accumulative_total;
        }

        public List<T> getData() {
            return data;
        }
    }
}
