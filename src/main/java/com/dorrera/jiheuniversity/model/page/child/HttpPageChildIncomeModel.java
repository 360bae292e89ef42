/*
 * Wraps a paged, generic item list in a BaseEntity response, together with two string totals,
 * all_money and account_sum. getData never returns null.
 */
package com.dorrera.jiheuniversity.model.page.child;

import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.raltevia.core.common.BaseEntity;

import java.util.List;

public class HttpPageChildIncomeModel<T> extends BaseEntity {
    private Data<T> data;

    /**
     * When nothing is set, each call returns a new empty Data without storing it, so setters
     * called on that instance do not persist.
     */
    public Data<T> getData() {
        if (data == null) {
            return new Data<>();
        }
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    public static class Data<T> extends HttpPage {

        /**
         * The totals stay strings as received, and nothing here parses or sums them.
         */
        private String all_money;
        private String account_sum;
        List<T> data;

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getAccount_sum() {
            return account_sum;
        }

        public void setAccount_sum(String account_sum) {
            this.account_sum = account_sum;
        }
    }
}
