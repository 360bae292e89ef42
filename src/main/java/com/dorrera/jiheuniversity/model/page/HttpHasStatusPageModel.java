/*
 * Wraps a page of results together with many status counters; it extends BaseEntity and nests its
 * own Data class. getData never returns null: when nothing was set, it returns a new empty Data on
 * each call without storing it. The nested Data shadows the top-level Data in this package, so
 * every Data named in this file is the inner one.
 */
package com.dorrera.jiheuniversity.model.page;

import com.raltevia.core.common.BaseEntity;

import java.util.List;

public class HttpHasStatusPageModel<T> extends BaseEntity {
    /**
     * The inner Data bound to T, so its element type L equals the outer T here.
     */
    private Data<T> data;

    public Data<T> getData() {
        // The fallback is not assigned to the field. Changes made to it are lost, and the next
        // call while data is still null returns a different empty object; call setData to keep
        // one.
        return data == null ? new Data<>() : data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing HttpHasStatusPageModel.
     * Code outside must create it through an outer instance, as in outer.new Data<String>(). Its
     * type parameter L is separate from T except where the field above binds them.
     */
    public class Data<L> extends HttpPage {
        // 我的考试
        private String ptype0_num;
        // 推荐考试
        private String ptype1_num;

        /**
         * All counters are Strings, so a missing value is null rather than 0, and numeric use
         * needs parsing.
         */
        private String no_set_num;
        private String status3_num;
        private String status4_num;
        private String status5_num;
        private String unsale_num;
        private String status6_num;
        private String accumulative_total;
        private String plan_num;
        private String done_num;
        private String score_num;
        private String wait_num;
        /**
         * button_type and is_self are text as well; no value is checked or limited here.
         */
        private String button_type;
        private String status0_num;
        private String status1_num;
        private String all_num;
        private String is_self;
        /**
         * data and list are two separate lists of L with no link between them; either one can be
         * null while the other is filled.
         */
        private List<L> data;
        private List<L> list;

        public String getAccumulative_total() {
            return accumulative_total;
        }

        public void setAccumulative_total(String accumulative_total) {
            this.accumulative_total = accumulative_total;
        }

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getUnsale_num() {
            return unsale_num;
        }

        public void setUnsale_num(String unsale_num) {
            this.unsale_num = unsale_num;
        }

        public String getStatus6_num() {
            return status6_num;
        }

        public void setStatus6_num(String status6_num) {
            this.status6_num = status6_num;
        }

        public String getPtype0_num() {
            return ptype0_num;
        }

        public void setPtype0_num(String ptype0_num) {
            this.ptype0_num = ptype0_num;
        }

        public String getPtype1_num() {
            return ptype1_num;
        }

        public void setPtype1_num(String ptype1_num) {
            this.ptype1_num = ptype1_num;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public List<L> getList() {
            return list;
        }

        public void setList(List<L> list) {
            this.list = list;
        }

        public String getNo_set_num() {
            return no_set_num;
        }

        public void setNo_set_num(String no_set_num) {
            this.no_set_num = no_set_num;
        }

        public String getStatus3_num() {
            return status3_num;
        }

        public void setStatus3_num(String status3_num) {
            this.status3_num = status3_num;
        }

        public String getStatus4_num() {
            return status4_num;
        }

        public void setStatus4_num(String status4_num) {
            this.status4_num = status4_num;
        }

        public String getStatus5_num() {
            return status5_num;
        }

        public void setStatus5_num(String status5_num) {
            this.status5_num = status5_num;
        }

        public List<L> getData() {
            return data;
        }

        public void setData(List<L> data) {
            this.data = data;
        }

        public String getStatus0_num() {
            return status0_num;
        }

        public void setStatus0_num(String status0_num) {
            this.status0_num = status0_num;
        }

        public String getStatus1_num() {
            return status1_num;
        }

        public void setStatus1_num(String status1_num) {
            this.status1_num = status1_num;
        }

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        public String getScore_num() {
            return score_num;
        }

        public void setScore_num(String score_num) {
            this.score_num = score_num;
        }

        public String getWait_num() {
            return wait_num;
        }

        public void setWait_num(String wait_num) {
            this.wait_num = wait_num;
        }

        public String getPlan_num() {
            return plan_num;
        }

        public void setPlan_num(String plan_num) {
            this.plan_num = plan_num;
        }

        public String getDone_num() {
            return done_num;
        }

        public void setDone_num(String done_num) {
            this.done_num = done_num;
        }
    }
}
