package com.dorrera.jiheuniversity.vp.base;

import com.raltevia.common.base.BaseView;

/**
 * View contract for home screens that fixes BaseView's model type to Object and adds no methods.
 */
public interface HomeBasicView extends BaseView<Object> {
}
