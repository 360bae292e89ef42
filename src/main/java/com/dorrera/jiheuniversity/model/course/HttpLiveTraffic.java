/*
 * Carries two traffic figures, traffic and traffic_surplus, both as strings. Any arithmetic on
 * them needs parsing first, and both are null until set.
 */
package com.dorrera.jiheuniversity.model.course;

public class HttpLiveTraffic {
    private String traffic;
    private String traffic_surplus;

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getTraffic_surplus() {
        return traffic_surplus;
    }

    public void setTraffic_surplus(String traffic_surplus) {
        this.traffic_surplus = traffic_surplus;
    }
}
