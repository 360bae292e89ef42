package com.dorrera.jiheuniversity.model.lecturer;

/**
 * Holds one college log entry as read-only strings: college name, log type, price and creation
 * time.
 */
public class HttpCollageLog {
    private String college_name;
    private String log_type;
    private String price;
    private String created_at;

    public String getCollege_name() {
        return college_name;
    }

    public String getLog_type() {
        return log_type;
    }

    public String getPrice() {
        return price;
    }

    public String getCreated_at() {
        return created_at;
    }
}
