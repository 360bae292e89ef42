package com.dorrera.jiheuniversity.vp.learn_circle.share.document;

import android.content.Context;

import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;

/** The "share a document" entry of a circle: documents are chosen and uploaded on the web page. */
public class ShareDocumentPresenter {
    public static void newInstance(Context context, String learnId) {
        BaseX5WebViewActivity.showHalfUrl(context, String.format("/study-circle/join-circle/shared/share-doc/add?learn_id=%s", learnId));
    }
}
