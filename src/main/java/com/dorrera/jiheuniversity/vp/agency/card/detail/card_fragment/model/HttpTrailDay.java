/*
 * Response holder whose data is a list of strings, null when absent.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.model;

import java.util.List;

public class HttpTrailDay {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
