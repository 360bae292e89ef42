/*
 * Receives the user's circle status and expiry; either may be null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.raltevia.common.base.BaseView;

public interface LCDetailView extends BaseView<Object> {
    void setUserStatus(String status, String expiredTime);
}
