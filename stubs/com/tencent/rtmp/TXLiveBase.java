// Stand-in for the LiteAV SDK's global settings (com.tencent.rtmp.TXLiveBase); the served SDK needs native code.
package com.tencent.rtmp;

public class TXLiveBase {
    public static void setConsoleEnabled(boolean enabled) {
    }
}
