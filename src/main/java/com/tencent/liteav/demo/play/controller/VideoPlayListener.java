/*
 * Declares an empty interface with no methods to implement.
 */
package com.tencent.liteav.demo.play.controller;

public interface VideoPlayListener {
}
