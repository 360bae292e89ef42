// Stand-in for UpYun upload's UpProgressListener: bytes sent so far of the whole file.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
