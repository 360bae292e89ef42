/*
 * Generic single-argument callback that passes one result object of type T to call.
 */
package com.dorrera.jiheuniversity.model.common;

public interface CallBack<T> {
    void call(T object);
}
