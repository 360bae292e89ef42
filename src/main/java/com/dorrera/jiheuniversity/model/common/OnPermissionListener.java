/*
 * Listener with one no-argument method for a successful permission outcome; it declares no method
 * for failure.
 */
package com.dorrera.jiheuniversity.model.common;

public interface OnPermissionListener {
    public void onPermissionSuccess();
}
