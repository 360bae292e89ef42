/*
 * Marker view type for MyQrCodeActivity; its Object data type means setData must cast to
 * QrImagesModel.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code;

import com.raltevia.common.base.BaseView;

public interface MyQrCodeView extends BaseView<Object> {

}
