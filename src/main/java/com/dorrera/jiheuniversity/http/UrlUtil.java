/*
 * Request helpers for the HTTP layer and for web views. They read a request's parameters, build a
 * query string, tell apart the methods that carry a body, and copy the OkHttp cookies and the
 * login token into the system WebView's cookie store.
 */
package com.dorrera.jiheuniversity.http;

import android.content.Context;
import android.webkit.CookieManager;

import com.dorrera.jiheuniversity.constant.Config;
import com.raltevia.core.http.CookieX5Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlUtil {

    /** The parameters of a request: its query for GET, its form fields otherwise (empty for other bodies). */
    public static LinkedHashMap<String, String> parseParams(Request request) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only GET requests read the query. A POST with query parameters and a body that is not a
        // form gives an empty map.
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                // The map is keyed by name, so a repeated name keeps its last value but stays
                // where it was first seen.
                params.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        } else if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // Form fields are read the same way, as already-decoded values.
                params.put(body.name(i), body.value(i));
            }
        }
        return params;
    }

    /** "a=1&b=x%20y", names and values URL-encoded; null values are left out. */
    public static String map2QueryStr(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // '&' goes only between written entries and is never leading, even when null
                // entries were skipped first. For example, {a=1, b=null, c=2} gives "a=1&c=2".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The methods that carry a body. */
    public static boolean isOtherHttpMethod(String method) {
        // GET, HEAD and any other method return false.
        return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method) || "DELETE".equals(method);
    }

    /** Gives the system WebView the OkHttp cookies and the current token for url. */
    public static void synCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only name=value is set, so each cookie is stored for url with the WebView's defaults
        // rather than the cookie's own domain, path or expiry.
        for (Cookie cookie : CookieX5Helper.getOkHttp3Cookies(context)) {
            cookieManager.setCookie(url, cookie.name() + "=" + cookie.value());
        }
        if (Config.getToken() != null) {
            // The token is set last, so it replaces a cookie of the same name from OkHttp for this
            // URL.
            cookieManager.setCookie(url, "token=" + Config.getToken());
        }
        // flush writes the cookies to storage, so a WebView that loads url right afterwards sees
        // them.
        cookieManager.flush();
    }
}
