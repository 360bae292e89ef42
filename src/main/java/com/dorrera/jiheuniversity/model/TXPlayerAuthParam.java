/*
 * Public-field bundle of player authorization values: an application id, a video file id, a
 * signature expiry timestamp kept as a string, a preview length exper, and us; toString prints
 * them all.
 */
package com.dorrera.jiheuniversity.model;

public class TXPlayerAuthParam {
    // 点播应用id
    public String appId;

    // 鉴权视频 id
    public String fileId;

    // 签名过期 unix 时间戳
    public String timeout;

    // 试看时长
    public int exper;

    public String us;

    @Override
    public String toString() {
        return "TXPlayerAuthParam{" +
                "appId='" + appId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                '}';
    }
}
