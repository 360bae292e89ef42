package com.dorrera.jiheuniversity.global.tool;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Pinyin for the A-Z index of contact and agency names: Chinese characters become their
 * toneless pinyin; a name that does not start with a letter is filed under "#", after Z.
 */
public class PinyinUtils {
    private static Transliterator hanToLatin;

    public static String getPingYin(String name) {
        if (name == null) return "#";
        String s = name.trim();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hanToLatin == null) hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            s = hanToLatin.transliterate(s);
        }
        s = s.replace(" ", "").toLowerCase();
        return !s.isEmpty() && s.charAt(0) >= 'a' && s.charAt(0) <= 'z' ? s : "#" + s;
    }

    public static String getFirstLetterNew(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) return "#";
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
