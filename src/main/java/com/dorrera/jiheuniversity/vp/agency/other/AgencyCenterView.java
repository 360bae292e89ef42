/*
 * Lets the presenter hand the pay image address to the screen.
 */
package com.dorrera.jiheuniversity.vp.agency.other;

import com.raltevia.common.base.BaseView;

public interface AgencyCenterView extends BaseView<Object> {

    void setPayImg(String image);
}
