/*
 * Looks up string resources through BaseApplication's static context, so BaseApplication.onCreate
 * must have run first.
 */
package com.raltevia.common.tool;

import com.raltevia.common.base.BaseApplication;

public class ResTool {

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
