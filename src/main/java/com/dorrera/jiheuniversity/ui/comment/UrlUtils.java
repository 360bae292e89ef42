package com.dorrera.jiheuniversity.ui.comment;

import android.text.SpannableString;
import android.text.util.Linkify;

/** Turns the web addresses inside a comment into links. */
public class UrlUtils {
    public static CharSequence formatUrlString(String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(s, Linkify.WEB_URLS);
        return s;
    }
}
