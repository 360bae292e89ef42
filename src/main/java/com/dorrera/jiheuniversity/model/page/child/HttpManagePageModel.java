/*
 * Wraps a paged, generic item list in a BaseEntity response, together with a list of grade counts
 * and four undeal_* counters. Callers reach all of these through getData, which never returns
 * null. They then read the page, the list and the counters from the nested Data.
 */
package com.dorrera.jiheuniversity.model.page.child;

import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.raltevia.core.common.BaseEntity;

import java.util.List;

public class HttpManagePageModel<T> extends BaseEntity {
    private Data<T> data;

    /**
     * With no Data set, each call builds a new empty instance and does not store it, so values set
     * on it are lost. Its list is null and its counters are 0.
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

    /**
     * Extends HttpPage, so the paging fields travel with the item list and the counters.
     */
    public static class Data<T> extends HttpPage {

        public List<JudgeGradeCount> judge_grade_count;
        /**
         * This field is package-private, while judge_grade_count is public. Both also have
         * accessors.
         */
        List<T> data;

        /**
         * The four int counters stay at 0 when the response never sets them.
         */
        private int undeal_in24h_count_status_0;

        private int undeal_out24h_count_status_0;

        private int undeal_in24h_count_status_1;

        private int undeal_out24h_count_status_1;

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public List<JudgeGradeCount> getJudge_grade_count() {
            return judge_grade_count;
        }

        public void setJudge_grade_count(List<JudgeGradeCount> judge_grade_count) {
            this.judge_grade_count = judge_grade_count;
        }

        public int getUndeal_in24h_count_status_0() {
            return undeal_in24h_count_status_0;
        }

        public void setUndeal_in24h_count_status_0(int undeal_in24h_count_status_0) {
            this.undeal_in24h_count_status_0 = undeal_in24h_count_status_0;
        }

        public int getUndeal_out24h_count_status_0() {
            return undeal_out24h_count_status_0;
        }

        public void setUndeal_out24h_count_status_0(int undeal_out24h_count_status_0) {
            this.undeal_out24h_count_status_0 = undeal_out24h_count_status_0;
        }

        public int getUndeal_in24h_count_status_1() {
            return undeal_in24h_count_status_1;
        }

        public void setUndeal_in24h_count_status_1(int undeal_in24h_count_status_1) {
            this.undeal_in24h_count_status_1 = undeal_in24h_count_status_1;
        }

        public int getUndeal_out24h_count_status_1() {
            return undeal_out24h_count_status_1;
        }

        public void setUndeal_out24h_count_status_1(int undeal_out24h_count_status_1) {
            this.undeal_out24h_count_status_1 = undeal_out24h_count_status_1;
        }

        /**
         * Both grade and count are kept as strings, so a caller that needs a number must parse
         * count itself.
         */
        public static class JudgeGradeCount {
            private String grade;
            private String count;

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
