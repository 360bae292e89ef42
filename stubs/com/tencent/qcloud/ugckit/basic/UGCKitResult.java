// Stand-in for Tencent's UGC kit editing result (com.tencent.qcloud.ugckit.basic): the edited video and its cover.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public String outputPath;
    public String coverPath;
}
