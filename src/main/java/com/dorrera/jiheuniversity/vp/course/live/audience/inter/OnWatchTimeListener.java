package com.dorrera.jiheuniversity.vp.course.live.audience.inter;

/**
 * Watch-time listener the live player keeps; nothing reports through it yet.
 */
public interface OnWatchTimeListener {
}
