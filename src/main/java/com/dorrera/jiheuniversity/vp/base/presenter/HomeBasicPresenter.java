/*
 * Empty presenter class with no fields, methods or base type.
 */
package com.dorrera.jiheuniversity.vp.base.presenter;

public class HomeBasicPresenter {
}
