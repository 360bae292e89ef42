/*
 * Contract for screens that supply a title, left and right menu handlers, right-side text or icon,
 * and a visibility value. SimpleFragmentActivity reads setAppTitle from fragments that implement
 * it.
 */
package com.dorrera.jiheuniversity.vp.base;

public interface AppTitleView {
    String setAppTitle();

    void OnLeftMenuClick();

    void OnRightMenuClick();

    /**
     * 返回一个文字标题
     */
    String setRightTitleText();

    String setRightTitleText(boolean is);

    /**
     * 设置右侧图片
     */
    int setRightIcon();

    /**
     * 设置不可见
     */
    int setViewInVisible();

}
