// Stand-in for the Tencent SuperPlayer demo's cloud video id.
package com.tencent.liteav.demo.play.v3;

public class SuperPlayerVideoId {
    public String fileId;
}
