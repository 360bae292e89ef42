/*
 * Per-request holder that binds an Observable to an Observer, together with UI flags that
 * BaseNetWorkObserver reads. Callers set the source with observable or newInstance(ob), attach an
 * observer with subscribe(Observer), then start it with subscribe(), which does nothing until both
 * are set. It also carries a tag for NetWorkManager registration, a parameter WxMap created on
 * demand, and list and load-more state. clone uses Object.clone, so the copy shares the same
 * observable, observer and WxMap.
 */
package com.dorrera.jiheuniversity.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Http实体类  主要用于设置线程等一些信息
 */
public class HttpPackage<T> implements Cloneable {
    /**
     * Stored already wrapped with the schedulers set in observable(ob).
     */
    private Observable<T> observable;
    private Observer<T> observer;
    private boolean isList;
    private Object tag;
    private WxMap wxMap;
    private boolean isLoadMore;


    // 是否需要展示loading界面
    private boolean canShowLoadingView = true;

    // 是否自己关闭loading界面
    private boolean isSelfFinishLoadingView = false;

    // 是否需要登录过期主动提示用户
    private boolean isShowErrorLoginMsg = true;

    /**
     * Defaults to true, so paged responses update the list view unless turned off.
     */
    private boolean isNeedSetLoadMore = true;

    public boolean isNeedSetLoadMore() {
        return isNeedSetLoadMore;
    }

    public void setNeedSetLoadMore(boolean needSetLoadMore) {
        isNeedSetLoadMore = needSetLoadMore;
    }

    public boolean isShowErrorLoginMsg() {
        return isShowErrorLoginMsg;
    }

    public void setShowErrorLoginMsg(boolean showErrorLoginMsg) {
        isShowErrorLoginMsg = showErrorLoginMsg;
    }

    public boolean isCanShowLoadingView() {
        return canShowLoadingView;
    }

    public void setCanShowLoadingView(boolean canShowLoadingView) {
        this.canShowLoadingView = canShowLoadingView;
    }

    /**
     * Created on first access so callers can add parameters without a null check; later calls
     * return the same instance.
     */
    public WxMap getWxMap() {
        if (wxMap==null)
            wxMap = new WxMap();
        return wxMap;
    }

    public void setWxMap(WxMap wxMap) {
        this.wxMap = wxMap;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    // 一个静态的工厂方法，用于构造HttpPackage实例
    public static <T> HttpPackage<T> newInstance() {
        return new HttpPackage<>();
    }

    public static <T> HttpPackage<T> newInstance(Observable<T> ob) {
        return new HttpPackage<>(ob);
    }

    // 有一个参数的构造函数
    private HttpPackage(Observable<T> ob) {
        // Goes through observable, so a null source leaves the field null.
        observable(ob);
    }

    // 重新定义一个空的构造函数
    public HttpPackage(){
    }

    public Object getTag() {
        return tag;
    }

    public HttpPackage<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Observer<T> getSubscriber() {
        return observer;
    }


    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isList() {
        return isList;
    }

    public HttpPackage<T> setList(boolean list) {
        isList = list;
        return this;
    }

    /**
     * For a null source it returns null and keeps the stored observable as it was.
     */
    public HttpPackage<T> observable(Observable<T> ob) {
        if(ob == null){
            return null;
        }
        // Upstream work runs on the io scheduler, and observeOn delivers results on the Android
        // main thread so observer callbacks can touch views.
        observable = ob.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable aDisposable) throws Exception {
                        //这里可以添加工作线程的操作
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                //让ObserverOn在主线程工作，然后让主线程监听
                .observeOn(AndroidSchedulers.mainThread());
        return this;
    }

    public HttpPackage<T> subscribe(Observer<T> ob) {
        observer = ob;
        return this;
    }

    public void subscribe() {
        if(observable != null && observer != null){
            // Hands this package to a BaseNetWorkObserver so its hooks can read the flags; other
            // observers are subscribed as they are.
            if (observer instanceof BaseNetWorkObserver) {
                ((BaseNetWorkObserver) observer).setHttpPackage(this);
            }
            observable.subscribe(observer);
        }
    }

    @Override
    public HttpPackage clone() {
        HttpPackage http = null;
        try {
            http = (HttpPackage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return http;
    }

    public boolean isSelfFinishLoadingView() {
        return isSelfFinishLoadingView;
    }

    public void setSelfFinishLoadingView(boolean selfFinishLoadingView) {
        isSelfFinishLoadingView = selfFinishLoadingView;
    }
}
