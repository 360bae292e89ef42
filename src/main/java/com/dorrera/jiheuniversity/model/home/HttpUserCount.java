package com.dorrera.jiheuniversity.model.home;

/**
 * Pairs a counts string with a dates string, both read-only.
 */
public class HttpUserCount {
    private String counts;
    private String dates;

    public String getCounts() {
        return counts;
    }

    public String getDates() {
        return dates;
    }
}
