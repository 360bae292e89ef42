/*
 * Base RxJava observer that ties a request's HttpPackage flags to the screen returned by
 * getAttachedView. Subscribing shows loading and registers the Disposable under the package tag
 * with NetWorkManager. onNext hides loading, and onSuccessAfter copies paging data into a list
 * view and shows content. Errors close refresh and loading, and an error body given to
 * onErrorException is parsed as BaseEntity and routed by code. HttpPackage.subscribe sets
 * httpPackage just before subscribing, and each hook that reads it checks it for null first.
 */
package com.dorrera.jiheuniversity.http;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.page.HttpHasStatusPageModel;
import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.page.child.HttpLecturerVipPageModel;
import com.raltevia.common.base.BaseListView;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.WxListStringMap;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.NetWorkManager;
import com.raltevia.core.http.retrofit.NetWorkObserver;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * 配合HttpPackage的包装
 * @param <T>
 */
public abstract class BaseNetWorkObserver<T> extends NetWorkObserver<T> {


    /**
     * Flags for this request; null when the observer was subscribed without going through
     * HttpPackage.subscribe.
     */
    protected HttpPackage<T> httpPackage;

    public void setHttpPackage(HttpPackage<T> httpPackage) {
        this.httpPackage = httpPackage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Loading is shown only with an attached view and a package that allows it; a null package
        // means no loading view.
        if (getAttachedView() != null && (httpPackage != null && httpPackage.isCanShowLoadingView())){
            getAttachedView().showLoading(true);
        }
        // Without a tag the Disposable is not registered with NetWorkManager.
        if(httpPackage != null && httpPackage.getTag() != null){
            NetWorkManager.subscribe(httpPackage.getTag(), d);
        }
    }

    /**
     * 这里做一些公共处理，例如加载更多设置当前页
     * @param t
     */
    @Override
    protected void onSuccessAfter(T t) {
        // Paging runs only when the package asks for it. HttpPage holds the paging fields itself,
        // while the three wrapper models hold them in getData(), which is skipped when null.
        if(t != null && httpPackage != null && httpPackage.isNeedSetLoadMore()){
            if(t instanceof HttpPage){
                HttpPage data = ((HttpPage) t);
                if (data != null) {
                    int last_page = data.getLast_page();
                    int current_page = data.getCurrent_page();
                    int total = data.getLast_page();
                    setCurrentPage(last_page, current_page, data.getTotal());
                }
            }else if(t instanceof HttpPageModel){
                HttpPageModel model = ((HttpPageModel) t);
                    if(model.getData() != null){
                        int last_page = model.getData().getLast_page();
                        int current_page = model.getData().getCurrent_page();
                        int total = model.getData().getLast_page();


                        setCurrentPage(last_page, current_page, model.getData().getTotal());
                    }

            }else if(t instanceof HttpHasStatusPageModel){
                HttpHasStatusPageModel model = ((HttpHasStatusPageModel) t);
                if(model.getData() != null){
                    int current_page = model.getData().getCurrent_page();
                    setCurrentPage(model.getData().getLast_page(), current_page, model.getData().getTotal());
                }
            }else if(t instanceof HttpLecturerVipPageModel){
                HttpLecturerVipPageModel model = ((HttpLecturerVipPageModel) t);
                if(model.getData() != null){
                    int current_page = model.getData().getCurrent_page();
                    setCurrentPage(model.getData().getLast_page(), current_page, model.getData().getTotal());
                }
            }
        }
        // Content is shown after every success, paged or not.
        if (getAttachedView()!=null){
            getAttachedView().showContent();
        }
    }

    /**
     * Passes the current page and total to a BaseListView, then stops load-more once the current
     * page reaches the last. For example, last 3 and current 3 calls noMoreData, while current 2
     * does not. An empty result with last 0 and current 1 also stops it.
     */
    private void setCurrentPage(int last_page, int current_page, int total) {
        if(getAttachedView()!=null&&getAttachedView() instanceof BaseListView){
            HttpPage page = new HttpPage();
            page.setCurrent_page(current_page);
            page.setTotal(total);
            ((BaseListView) getAttachedView()).setCurrentPage(page);
        }
        if (current_page >= last_page ) {
            // 假如当前页是最后一页，就不加载更多数据了
            if(getAttachedView() != null && getAttachedView() instanceof BaseListView)
                ((BaseListView)getAttachedView()).noMoreData();
        }
    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        // When the package says the caller closes loading itself, showLoaded is skipped here.
        if (httpPackage != null && !httpPackage.isSelfFinishLoadingView() && getAttachedView() != null){
            getAttachedView().showLoaded();
        }
        super.onNext(t);
    }

    /**
     * 往上传递错误信息
     * @param msg
     */
    @Override
    public void onErrorException(String msg){
        // With no view attached, nothing happens. msg must be JSON for BaseEntity; if parsing
        // fails or yields null, the error is dropped silently.
        if (getAttachedView()!=null){
            BaseEntity baseHttpMode = null;
            if (mGson==null)
                mGson = new Gson();
            try {
                 baseHttpMode = mGson.fromJson(msg, BaseEntity.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (baseHttpMode==null){
                return;
            }
            onErrorCode(baseHttpMode, msg);
        }
    }

    /**
     * Created on the first parsed error and reused after that.
     */
    Gson mGson = null;

    protected abstract BaseView getAttachedView();

    protected void onErrorCode(BaseEntity baseHttpMode, String msg) {
        switch (Pub.GetInt(baseHttpMode.getCode())){
            // These two course codes are deliberately ignored with no message.
            case Pub.COURSE_HAS_CERTIFICATE:
            case Pub.COURSE_HAS_NOT_COMPLATE:
                break;
            case Pub._402: {
                ToastTool.showShortToast(baseHttpMode.getMessage());
            }break;
            case Pub.FAILURE0_DATA_CODE:{
                onError300Code(baseHttpMode);
            }break;
            case Pub.FAILURE1_DATA_CODE: {
                // Only when the package allows login prompts: if a token is stored, the user is
                // told, and the token, customer and user are cleared. The view is sent to login
                // either way. With a null package nothing happens.
                if(httpPackage != null && httpPackage.isShowErrorLoginMsg()){ // 是否需要主动提示下
                    if(Pub.isStringExists(Config.getToken())){
                        ToastTool.showShort("登录信息已过期，请重新登录");
                        Config.setToken(null);
                        Config.setCurrCustomer(null);
                        Config.user = null;
                    }
                    getAttachedView().toLogin();
                }

            }break;
            case Pub.FAILURE2_DATA_CODE:{
                // For this code the message field itself holds JSON field errors, which are parsed
                // into a WxListStringMap for form validation. A parse failure is only logged.
                String message = baseHttpMode.getMessage();
                try {
                    Gson gson = new Gson();
                    WxListStringMap map = gson.fromJson(message, WxListStringMap.class);
                    // 这里走form表单验证
                    getAttachedView().formValidate(map);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }break;
            case Pub.FAILURE3_DATA_CODE: {
                // 错误事件
                getAttachedView().event(WxActionBase.PERFECT_INFO);
            }break;
            // The 500–505 codes all raise the same platform error event.
            case Pub.ERROR_CODE_500: case Pub.ERROR_CODE_501: case Pub.ERROR_CODE_502: case Pub.ERROR_CODE_503: case Pub.ERROR_CODE_504: case Pub.ERROR_CODE_505: {
                // 错误事件
                getAttachedView().event(WxAction.PLATFORM_ERROR_MESSAGE);
            }break;
            default:{
                ToastTool.showShortToast(baseHttpMode.getMessage());
            }break;
        }
    }

    /**
     * Overridable hook for the failure-0 code; by default it passes the server message to
     * onFailure.
     */
    protected void onError300Code(BaseEntity baseHttpMode){
        // 错误事件
        getAttachedView().onFailure(baseHttpMode.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        if (getAttachedView() != null) {
            getAttachedView().showLoaded();
        }

        // On a list screen, swipe refresh is closed, and load-more is marked failed if this
        // request was loading more.
        if (httpPackage != null && getAttachedView() != null && getAttachedView() instanceof BaseListView){
            ((BaseListView)getAttachedView()).closeSwipeRefresh();
            if(httpPackage.isLoadMore()){
                ((BaseListView)getAttachedView()).loadMoreFalied();
            }

        }
        if (getAttachedView() != null) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
            }
            // The view gets the exception's message after the list state has been reset.
            getAttachedView().onError(e.getMessage());
        }
    }

}
