/*
 * A read-only point summary: points balance, a total fee and three counts (overall, today and
 * yesterday). All are strings, so sums or comparisons need parsing first.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class UserPointModel {
    private String points;
    private String total_fee;
    private String count;
    private String today_count;
    private String yesterday_count;

    public String getPoints() {
        return points;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getCount() {
        return count;
    }

    public String getToday_count() {
        return today_count;
    }

    public String getYesterday_count() {
        return yesterday_count;
    }
}
