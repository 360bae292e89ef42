/*
 * Holds the per-type card counts returned by the batch count request. They are kept as strings, as
 * received, and the activity passes them to the header in the order academy, college, multi.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch;

public class HttpBatchCardCount {
    private String single_college_count;
    private String single_academy_count;
    private String mult_count;

    public String getSingle_college_count() {
        return single_college_count;
    }

    public void setSingle_college_count(String single_college_count) {
        this.single_college_count = single_college_count;
    }

    public String getSingle_academy_count() {
        return single_academy_count;
    }

    public void setSingle_academy_count(String single_academy_count) {
        this.single_academy_count = single_academy_count;
    }

    public String getMult_count() {
        return mult_count;
    }

    public void setMult_count(String mult_count) {
        this.mult_count = mult_count;
    }
}
