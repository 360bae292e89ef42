/*
 * Static helpers over one private preferences file: strings, longs and key removal, plus object
 * storage that serializes an object to bytes, Base64-encodes them and stores the text as a string.
 * readObject reverses those steps and turns any failure into null.
 */
package com.raltevia.common.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** One SharedPreferences file; objects are kept as Base64 of their Java serialization. */
public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether it succeeded; putLong and remove use
        // apply, which is asynchronous and returns nothing.
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // A missing key gives 0.
        return sp(context).getLong(key, 0L);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /** value must be Serializable; null removes the key. */
    public static void saveObject(Context context, String key, Object value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream, so toByteArray then holds the complete serialized
            // form.
            out.close();
            // NO_WRAP keeps the text on one line, and readObject decodes with the same flag.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that is not Serializable surfaces as an IllegalArgumentException naming the
            // key.
            throw new IllegalArgumentException("cannot store " + key, e);
        }
    }

    /** null when nothing (or nothing readable) is stored under key. */
    public static Object readObject(Context context, String key) {
        // A null default, unlike the empty string from getString(context, key), tells a missing
        // key apart.
        String stored = getString(context, key, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            // Bad Base64, or bytes that no longer deserialize, give null just as a missing key
            // does.
            return null;
        }
    }
}
