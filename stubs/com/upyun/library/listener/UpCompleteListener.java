// Stand-in for UpYun upload's UpCompleteListener: the outcome of an upload (result: the JSON reply, or an error text).
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
