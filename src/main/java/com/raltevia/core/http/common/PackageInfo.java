/*
 * Holds HTTP method name constants; only GET is defined.
 */
package com.raltevia.core.http.common;

public class PackageInfo {
    public static class RequestMethod {
        public static final String GET = "GET";
    }
}
