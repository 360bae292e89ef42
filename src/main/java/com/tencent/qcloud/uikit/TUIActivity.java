/*
 * Gives BaseActivity subclasses empty implementations of its lifecycle, refresh, error, network
 * and form hooks, so each subclass overrides only the callbacks it uses.
 */
package com.tencent.qcloud.uikit;

import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.WxListStringMap;

public abstract class TUIActivity extends BaseActivity {

    @Override
    protected void init() {

    }

    @Override
    protected void initRefresh() {

    }

    @Override
    public void toLogin() {

    }

    @Override
    public void onFailure(String errorMessage) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showLoaded() {

    }

    @Override
    public void toSetNetWork(boolean setNetWork) {

    }

    /**
     * Both event overloads ignore their arguments, so a subclass that needs events must override
     * each overload separately.
     */
    @Override
    public void event(int code, String tag) {

    }

    @Override
    public void event(int code) {

    }

    @Override
    public void formValidate(WxListStringMap wxListStringMap) {

    }
}
