/*
 * Holds three summary values (todays, continues and accumulatives), each kept as a string, plus a
 * list of ListBean points that each pair a set_date string with an int index_value.
 */
package com.dorrera.jiheuniversity.model.study;

import java.util.List;

public class StudyDurationData {

    private String todays;
    private String continues;
    private String accumulatives;
    /**
     * Stored and returned as the same list object; it stays null until set.
     */
    private List<ListBean> list;

    public String getTodays() {
        return todays;
    }

    public void setTodays(String todays) {
        this.todays = todays;
    }

    public String getContinues() {
        return continues;
    }

    public void setContinues(String continues) {
        this.continues = continues;
    }

    public String getAccumulatives() {
        return accumulatives;
    }

    public void setAccumulatives(String accumulatives) {
        this.accumulatives = accumulatives;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so points can be built without a StudyDurationData instance.
     */
    public static class ListBean {

        private String set_date;
        /**
         * An int, so a point whose value was never set reads as 0.
         */
        private int index_value;

        public String getSet_date() {
            return set_date;
        }

        public void setSet_date(String set_date) {
            this.set_date = set_date;
        }

        public int getIndex_value() {
            return index_value;
        }

        public void setIndex_value(int index_value) {
            this.index_value = index_value;
        }
    }
}
