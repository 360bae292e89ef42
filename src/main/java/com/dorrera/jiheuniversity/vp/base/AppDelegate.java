/*
 * Application delegate that calls createProxy during construction and always reports debug mode as
 * off.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.app.Application;

import com.raltevia.common.base.delegate.ApplicationDelegateImp;

public class AppDelegate extends ApplicationDelegateImp {
    public AppDelegate(Application application) {
        super(application);
        //创建代理
        createProxy(application);

    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

}
