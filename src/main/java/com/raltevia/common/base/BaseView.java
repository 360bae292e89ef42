/*
 * Contract a presenter's view fulfils on top of MvpLceView, exposing its context plus callbacks
 * for refresh, network setup, login, form errors and typed events.
 */
package com.raltevia.common.base;

import android.content.Context;

import com.raltevia.common.base.mvp.lce.MvpLceView;

public interface BaseView<M> extends MvpLceView<M> {
    public void onRefresh();
    public Context getAttachedContext();
    public void toSetNetWork(boolean isFirst);
    public void toLogin();
    public void formValidate(WxListStringMap error_msg);
    public void event(int type,String data);
    public void event(int type);
}
