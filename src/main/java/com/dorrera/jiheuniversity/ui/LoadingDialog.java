/*
 * Shows a dialog styled by the app's custom_dialog style, whose whole content is the
 * wx_loading_dialog layout, set as soon as the dialog is constructed.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.dorrera.jiheuniversity.R;

/**
 * 微信加载反馈
 */

public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.wx_loading_dialog);
    }
}
