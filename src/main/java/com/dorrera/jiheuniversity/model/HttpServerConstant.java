/*
 * Outer class that holds only the nested CardTypeBean.
 */
package com.dorrera.jiheuniversity.model;

public class HttpServerConstant {

    /**
     * Read-only pair of type and name strings, filled only by reflection such as JSON parsing.
     */
    public static class CardTypeBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
