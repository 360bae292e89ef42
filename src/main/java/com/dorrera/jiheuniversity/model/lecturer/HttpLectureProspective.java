/*
 * Holds a prospective fee and two lists of small wrappers, one of month strings and one of money
 * strings. All fields are read-only.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.util.List;

public class HttpLectureProspective {
    private String prospective_fee;
    private List<MonthsBean> months;
    private List<ProspectiveMonthsBean> prospective_months;

    public String getProspective_fee() {
        return prospective_fee;
    }

    public List<MonthsBean> getMonths() {
        return months;
    }

    public List<ProspectiveMonthsBean> getProspective_months() {
        return prospective_months;
    }

    /**
     * Static, so it holds no reference to an outer instance and can be built on its own.
     */
    public static class MonthsBean {
        private String months;

        public String getMonths() {
            return months;
        }
    }

    public static class ProspectiveMonthsBean {
        private String moneys;

        public String getMoneys() {
            return moneys;
        }
    }
}
