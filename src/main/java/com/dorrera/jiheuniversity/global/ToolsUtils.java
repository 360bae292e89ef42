/*
 * Small UI helpers: opening the dialer, masking a phone number, turning a File into a Uri other
 * apps can open, and limiting an EditText to a decimal amount with at most two decimals and no
 * redundant leading zero.
 */
package com.dorrera.jiheuniversity.global;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.raltevia.common.base.Pub;

import java.io.File;

public class ToolsUtils {

    /**
     * Prefixes "tel:", while call2 expects a complete URI. Neither sets FLAG_ACTIVITY_NEW_TASK,
     * which StwActivityChangeUtil.toCall adds for non-Activity contexts.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static void call2(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 手机格式转换xxx****xxx
     * */
    public static String phoneStyle(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!Pub.isStringEmpty(str)) {
            final int minLength = 3;
            final int maxLength = 6;
            for (int i = 0; i < str.length(); i++) {
                final char c = str.charAt(i);
                // Keeps indices 0–2 and 7 onward and masks 3–6: "01234567890" becomes
                // "012****7890", and "12345" becomes "123**".
                if (i < minLength || i > maxLength){
                    stringBuilder.append(c);
                }else{
                    stringBuilder.append('*');
                }
            }
        }
        // Input that Pub.isStringEmpty reports as empty gives an empty string.
        return stringBuilder.toString();
    }

    public static Uri file2Uri(Context context, File file) {
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(context, "com.dorrera.jiheuniversity.fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        return mUri;
    }

    public static void afterDotTwo(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Cuts digits beyond two after the point: "12.345" becomes "12.34", with the
                    // cursor at the end. setText re-enters this watcher, but the new text no
                    // longer triggers a rule.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading 0 may be followed only by a point: "05" becomes "0", while "0.5"
                    // stays.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text starting with a point gets a leading 0: ".5" becomes "0.5", with the cursor
                // after "0.".
                if (editText.getText().toString().trim() != null
                        && !editText.getText().toString().trim().equals("")
                        && editText.getText().toString().trim().substring(0, 1).equals(
                        ".")) {
                    editText
                            .setText("0" + editText.getText().toString().trim());
                    editText.setSelection(2);
                }
            }
        });
    }
}
