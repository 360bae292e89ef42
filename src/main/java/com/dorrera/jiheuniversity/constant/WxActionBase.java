/*
 * Base set of integer event codes, 1002 to 1009, inherited by WxAction, whose own FINISH hides the
 * one here.
 */
package com.dorrera.jiheuniversity.constant;

/**
 * 	本地Event事件类型定义
 * */
@SuppressWarnings("unused")
public class WxActionBase {

	public static final int SELECT_PICTURE_LIST = 1002;
	public static final int PERFECT_INFO = 1003;
    public static final int FINISH = 1004;
    public static final int SELECT_MEDIA_ID = 1008;
    public static final int SELECT_PICTURE_LIST_LAST = 1009;
}
