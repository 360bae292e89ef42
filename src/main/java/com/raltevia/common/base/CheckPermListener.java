package com.raltevia.common.base;

/** Runs once the permissions asked for by checkPermission are all granted. */
public interface CheckPermListener {
    void superPermission();
}
