package com.raltevia.core.http.retrofit;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Observer of one request. A reply with HTTP status 2xx goes to onSuccess and then
 * onSuccessAfter; any other status hands its body (the BaseEntity JSON {"code":..,"message":..})
 * to onErrorException. A failure without a readable body hands the exception's text instead.
 */
public abstract class NetWorkObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onSuccessAfter(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            ResponseBody body = ((HttpException) e).response().errorBody();
            if (body != null) {
                try {
                    onErrorException(body.string());
                    return;
                } catch (IOException ignored) {
                }
            }
        }
        onErrorException(e.toString());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    protected void onSuccessAfter(T t) {
    }

    public void onErrorException(String json) {
    }
}
