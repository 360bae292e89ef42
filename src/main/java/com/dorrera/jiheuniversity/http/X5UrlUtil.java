package com.dorrera.jiheuniversity.http;

import android.content.Context;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.raltevia.core.http.CookieX5Helper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;

public class X5UrlUtil {
	/**
	 * Replaces every X5 WebView cookie for url with the OkHttp cookies plus the current token.
	 */
	public static CookieManager syncX5Cookies(Context mContext, String url) {
		try {
			int port = new URL(url).getPort();
			if (port == -1) {
				url = url.substring(0, url.indexOf("://") + 3 + new URL(url).getHost().length());
			} else {
				String portPart = ":" + port;
				int hostEnd = url.indexOf("://") + 3 + new URL(url).getHost().length();
				url = url.substring(0, url.indexOf(portPart, hostEnd) + portPart.length());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		CookieSyncManager.createInstance(mContext);  //Create a singleton CookieSyncManager within a context
		CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
		CookieSyncManager.getInstance().startSync(); // Sync the first party cookie from RAM to FLASH
		cookieManager.setAcceptCookie(true); // Sets whether the application's WebView should accept cookies
		// Existing cookies are removed first, so cookies set only inside the WebView are lost.
		cookieManager.removeAllCookie();// 移除

		List<Cookie> cookies = CookieX5Helper.getOkHttp3Cookies(mContext);

		// Pairs with an empty name or value are skipped. Each pair ends in ";" so it can be split
		// back into single cookies below.
		StringBuffer sb = new StringBuffer();
		for (Cookie co : cookies) {
			String wxMap = co.name();
			String value = co.value();
			if (!TextUtils.isEmpty(wxMap) && !TextUtils.isEmpty(value)) {
				sb.append(wxMap + "=");
				sb.append(value + ";");
			}
		}

		if(Config.getToken() != null){
			sb.append("token=");
			sb.append(Config.getToken() + ";");
		}

		// setCookie takes one cookie per call, hence the split.
		String wxMaps[] = sb.toString().split(";");
		for(int i = 0; i < wxMaps.length; i++){
			cookieManager.setCookie(url, wxMaps[i]);
		}
		// Syncs now rather than waiting for the timer.
		CookieSyncManager.getInstance().sync();// To get instant sync instead of waiting for the timer
		return cookieManager;
	}
}
