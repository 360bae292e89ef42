/*
 * Base presenter that adds network-call helpers and readers for its argument bundle. Each doHttp
 * variant wraps the Observable in an HttpPackage, sets display flags, tags the package with the
 * view and attaches the observer. doHttpGo then reports connectivity to the view and starts the
 * subscription. handleArguments stores the bundle that the getParams readers use, and the notify
 * methods post events through EventWrapper.
 */
package com.dorrera.jiheuniversity.vp.base.presenter;

import android.os.Bundle;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.raltevia.common.base.BaseListView;
import com.raltevia.common.base.BasePresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.tools.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class AppPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Turns off both the load-more handling and the loading view.
     */
    public <T> void doHttpNotNeedSetLoadMore(Observable<T> ob, Observer<T> s) {
        HttpPackage<T> hp = HttpPackage.newInstance(ob);
        hp.setNeedSetLoadMore(false);
        hp.setCanShowLoadingView(false);
        doHttpGo(hp.tag(getView()).subscribe(s));
    }

    /**
     * Suppresses both the login error message and the loading view.
     */
    public <T> void doHttpNoLoginErrorMsg(Observable<T> ob, Observer<T> s) {
        HttpPackage<T> hp = HttpPackage.newInstance(ob);
        hp.setShowErrorLoginMsg(false);
        hp.setCanShowLoadingView(false);
        doHttpGo(hp.tag(getView()).subscribe(s));
    }

    public <T> void doHttpNoLoading(Observable<T> ob, Observer<T> s) {
        HttpPackage<T> hp = HttpPackage.newInstance(ob);
        hp.setCanShowLoadingView(false);
        doHttpGo(hp.tag(getView()).subscribe(s));
    }

    public <T> void doHttp(Observable<T> ob, Observer<T> s) {
        doHttpGo(HttpPackage.newInstance(ob).tag(getView()).subscribe(s));
    }

    /**
     * Leaves the other flags at their defaults and marks the loading view to be finished by the
     * caller.
     */
    public <T> void doHttpSelfFinishLoading(Observable<T> ob, Observer<T> s) {
        HttpPackage<T> hp = HttpPackage.newInstance(ob);
        hp.setSelfFinishLoadingView(true);
        doHttpGo(hp.tag(getView()).subscribe(s));
    }

    /**
     * A missing connection does not stop the request. Offline, the view is told there is no
     * network, a list view's swipe refresh is closed, and a load-more package also reports a
     * load-more failure. Every getView call is null-checked because the view may be detached.
     */
    public <T> void doHttpGo(HttpPackage<T> hp) {
        if (!NetWorkUtils.isNetworkConnected()) {
            if (getView() != null) {
                getView().toSetNetWork(false);
                if(getView() instanceof BaseListView){
                    ((BaseListView)getView()).closeSwipeRefresh();
                    if(hp.isLoadMore()){
                        ((BaseListView)getView()).loadMoreFalied();
                    }
                }
            }
        } else {
            if (getView() != null) {
                getView().toSetNetWork(true);
            }
        }

        // tag为null，设置为当前View
        if (hp.getTag() == null) {
            hp.tag(getView());
        }
        // Runs whether or not the network is connected.
        hp.subscribe();
    }

    /**
     * Changes the given map in place and returns the same map. For example, {a=null, b="x"}
     * becomes {a="", b="x"}. A null map throws NullPointerException.
     */
    public static HashMap<String, String> formatMap(HashMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return map;
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a stored value of another type fails
     * with ClassCastException where the result is assigned. Returns null when there is no bundle
     * or no such key.
     */
    protected final <T> T getParams(String key) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            return (T) bundle.getSerializable(key);
        }
        return null;
    }

    /**
     * Stays null until handleArguments is called; before that, every getParams reader returns null
     * or its default.
     */
    private Bundle arguments;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        arguments = bundle;
    }

    private Bundle getArguments() {
        return arguments;
    }

    protected final String getParamsString(String key) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return null;
    }

    /**
     * Defaults to 0 when the key or the bundle is missing.
     */
    protected final int getParamsInt(String key) {
        return getParamsInt(key, 0);
    }

    protected final int getParamsInt(String key, int def) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key);
        }
        return def;
    }

    protected final boolean getParamsBool(String key) {
        // Defaults to false when the key or the bundle is missing.
        return getParamsBool(key, false);
    }

    protected final boolean getParamsBool(String key, boolean def) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getBoolean(key);
        }
        return def;
    }

    /**
     * Inner, not static, so each instance is tied to a presenter, and getAttachedView returns that
     * presenter's current view. Subclasses must implement onSuccess.
     */
    public abstract class WxNetWorkSubscriber<T> extends BaseNetWorkObserver<T> {
        @Override
        public void onNext(T t) {
            super.onNext(t);
        }

        @Override
        public abstract void onSuccess(T t);

        @Override
        protected BaseView getAttachedView() {
            return AppPresenter.this.getView();
        }
    }


    /**
     * Posts an event_notify_onrefresh event carrying the tag as its Integer parameter.
     */
    protected void notifyOtherOnRefresh(int tag) {
        Event mEvent = Event.create(R.id.event_notify_onrefresh);
        mEvent.putParam(Integer.class, tag);
        EventWrapper.post(mEvent);
    }

    /**
     * Like notifyOtherOnRefresh, but under event_notify_has_json and with the data string added as
     * a String parameter.
     */
    protected void notifyOtherHasJson(int toRefreshTag, String data) {
        Event mEvent = Event.create(R.id.event_notify_has_json);
        mEvent.putParam(Integer.class, toRefreshTag);
        mEvent.putParam(String.class, data);
        EventWrapper.post(mEvent);
    }

}
