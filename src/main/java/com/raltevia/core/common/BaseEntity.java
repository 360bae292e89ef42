package com.raltevia.core.common;

/**
 * Envelope shared by every reply: code (e.g. "200", "301") and a message for the user. An HTTP
 * error body is parsed into this class.
 */
public class BaseEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
