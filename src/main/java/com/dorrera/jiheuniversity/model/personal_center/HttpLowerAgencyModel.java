/*
 * Holds a level string and two buckets, status_11 and status_12, each with a count string and a
 * list of HttpLowerAgency.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import java.util.List;

public class HttpLowerAgencyModel {
    private String level;
    private Status11Bean status_11;
    private Status12Bean status_12;

    public String getLevel() {
        return level;
    }

    public Status11Bean getStatus_11() {
        return status_11;
    }

    public Status12Bean getStatus_12() {
        return status_12;
    }

    public static class Status11Bean {
        private String count;
        private List<HttpLowerAgency> data;

        public String getCount() {
            return count;
        }

        public List<HttpLowerAgency> getData() {
            return data;
        }
    }

    /**
     * Adds nothing to Status11Bean, so both buckets have the same shape and differ only in their
     * declared type.
     */
    public static class Status12Bean extends Status11Bean {
    }
}
