package com.dorrera.jiheuniversity.vp.course.live.audience.inter;

/**
 * Told when the countdown to a booked live lesson reaches zero.
 */
public interface OnCountDownFinishListener {
    void onFinish();
}
