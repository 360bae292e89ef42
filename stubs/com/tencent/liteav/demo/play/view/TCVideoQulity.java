// Stand-in for the Tencent SuperPlayer demo's video quality item (only passed through VodController).
package com.tencent.liteav.demo.play.view;

public class TCVideoQulity {
}
