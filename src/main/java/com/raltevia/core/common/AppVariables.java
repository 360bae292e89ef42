package com.raltevia.core.common;

/**
 * The core library's name for the process-wide variables; the map and its accessors live in the
 * liteav twin, so both names read the same values (e.g. the Context under Constants.KEY_APP_CONTEXT).
 */
public class AppVariables extends com.tencent.liteav.demo.play.utils.AppVariables {
}
