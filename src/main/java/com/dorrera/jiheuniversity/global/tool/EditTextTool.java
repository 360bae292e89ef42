/*
 * Keeps a decimal-number EditText in shape while the user types. Each rule rewrites the field and
 * moves the cursor to the end. Later checks see the value left by earlier ones, because s is
 * updated locally.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.widget.EditText;

public class EditTextTool {

    //处理输入框小数点后超过指定位数的改动
    public static void textChange(EditText editText, CharSequence s, int max) {

        //删除多余输入的字（不会显示出来）
        if (s.toString().contains(".")) {

            // Example with max 2: "3.14159" has 5 digits after the point at index 1, so it is cut
            // to subSequence(0, 4) = "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > max) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + max + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //如果第一个输入的是.则在它面前加上0
        if (s.toString().trim().equals(".")) {
            // A lone "." becomes "0.", and the cursor moves after the point.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //如果第一个字是0则第二个字必须是.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is cut back to "0", so a leading zero can only be followed by a decimal point.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }
}
