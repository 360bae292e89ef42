/*
 * Loads the QR background image list for MyQrCodeView. getData sends `type` as a request parameter
 * and passes the response data to the view's setData. An empty response or an error passes null
 * instead, which the view shows as its empty state. Each callback is skipped when getView returns
 * null. The type defaults to "0", and setType takes effect only on the next getData call.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class MyQrCodePresenter extends AppPresenter<MyQrCodeView> {

    private String type = "0";

    public void getData() {
        WxMap map = new WxMap();
        map.put("type", type);
        doHttp(RetrofitClientCompat.getUserService().getQrImages(map), new WxNetWorkSubscriber<HttpModel<QrImagesModel>>() {
            @Override
            public void onSuccess(HttpModel<QrImagesModel> model) {
                if (getView() != null) {
                    if (model != null && model.getData() != null) {
                        getView().setData(model.getData());
                    } else {
                        // An absent body or absent data is reported the same way as a network
                        // error.
                        getView().setData(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().setData(null);
                }
            }
        });
    }

    public void getLocalQrCode() {
        String qrCode = Config.getQrCode();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
