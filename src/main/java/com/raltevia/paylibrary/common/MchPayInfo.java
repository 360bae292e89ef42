/*
 * Builder collects the instant flag, the Alipay order string and the WeChat order, and build
 * copies them into the final fields of one MchPayInfo. Any value left unset stays false or null.
 */
package com.raltevia.paylibrary.common;

/**
 * What one payment needs: the Alipay order string or the WeChat order, and whether to pay at once.
 */
public class MchPayInfo {
    final boolean payInstant;
    final String alipayInfo;
    final WxInfo wxInfo;

    private MchPayInfo(Builder b) {
        payInstant = b.payInstant;
        alipayInfo = b.alipayInfo;
        wxInfo = b.wxInfo;
    }

    @Override
    public String toString() {
        // Used for logging, so it prints both orders even when only one is set, and the other
        // shows as null.
        return "instant=" + payInstant + " alipay=" + alipayInfo + " wechat=" + wxInfo;
    }

    public static class Builder {
        private boolean payInstant;
        private String alipayInfo;
        private WxInfo wxInfo;

        public Builder payInstant(boolean payInstant) {
            this.payInstant = payInstant;
            return this;
        }

        public Builder alipayInfo(String alipayInfo) {
            this.alipayInfo = alipayInfo;
            return this;
        }

        /**
         * Despite its general name, this sets only the WeChat order.
         */
        public Builder payInfo(WxInfo wxInfo) {
            this.wxInfo = wxInfo;
            return this;
        }

        public MchPayInfo build() {
            return new MchPayInfo(this);
        }
    }
}
