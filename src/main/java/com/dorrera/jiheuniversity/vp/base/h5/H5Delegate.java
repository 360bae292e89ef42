/*
 * Bridge object whose four annotated methods page JavaScript can call; each forwards to a
 * package-private hook that the hosting activity implements.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.webkit.JavascriptInterface;

public abstract class H5Delegate {

    @JavascriptInterface
    public void jumpPageByType(String type) {
        // A type that is not an integer, such as "abc" or null, returns silently; "5" calls
        // toView(5).
        int evet = 0;
        try {
            evet = Integer.parseInt(type);
        } catch (Exception e) {
            return;
        }
        toView(evet);
    }

    @JavascriptInterface
    public void callAction(String data) {
        action(data);
    }

    @JavascriptInterface
    public void close() {
        closePage();
    }

    @JavascriptInterface
    public void reload() {
        reloadPage();
    }

    abstract void toView(int type);

    abstract void action(String data);

    abstract void reloadPage();

    abstract void closePage();
}
