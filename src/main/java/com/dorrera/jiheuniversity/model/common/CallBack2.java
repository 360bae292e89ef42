/*
 * Two-argument callback that passes a pair of values whose types T and L vary independently.
 */
package com.dorrera.jiheuniversity.model.common;

public interface CallBack2<T,L> {
    void call(T object1, L object2);
}
