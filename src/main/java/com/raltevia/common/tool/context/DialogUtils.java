/*
 * Builds and immediately shows an AppCompat alert dialog from a DialogModel, applying title,
 * custom view, message, cancel listener, three buttons and cancelability in one pass. Button
 * listeners the model does not supply fall back to listeners that only dismiss the dialog.
 */
package com.raltevia.common.tool.context;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.raltevia.common.R;
import com.raltevia.common.base.Pub;

public class DialogUtils {

    /**
     * Returns a dialog that is already showing. The caller's model is also changed, because its
     * confirm text is filled in before the positive button is added.
     */
    public static AlertDialog showDialog(Context context, DialogModel dialogModel) {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // When isTitleEmpty is true, no title is set at all; otherwise a missing or blank title
        // still gets a fixed default string rather than being left out.
        if (!dialogModel.isTitleEmpty()) {
            if (Pub.isStringExists(dialogModel.getTitle())) {
                mAlertDialogBuilder.setTitle(dialogModel.getTitle());
            } else {
                mAlertDialogBuilder.setTitle("温馨提示");
            }
        }
        if (null != dialogModel.getView()) {
            mAlertDialogBuilder.setView(dialogModel.getView());
        }

        if (Pub.isStringExists(dialogModel.getMessage())) {
            mAlertDialogBuilder.setMessage(dialogModel.getMessage());
        }

        // The confirm text is resolved into the model first because the positive button below
        // reads it back through getSureText, so a missing text is replaced by a fixed default
        // before it reaches setPositiveButton.
        if (Pub.isStringExists(dialogModel.getSureText())) {
            dialogModel.setSureText(dialogModel.getSureText());
        } else {
            dialogModel.setSureText("确定");
        }

        if (null != dialogModel.getOnCancelListener()) {
            mAlertDialogBuilder.setOnCancelListener(dialogModel.getOnCancelListener());
        }

        // 设置确定按钮点击监听
        if (null != dialogModel.getSureClickListen()) {
            mAlertDialogBuilder.setPositiveButton(dialogModel.getSureText(),
                    dialogModel.getSureClickListen());
        } else {
            mAlertDialogBuilder.setPositiveButton(dialogModel.getSureText(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        //设置取消按钮点击监听
        if (null != dialogModel.getCancelText()) {
            mAlertDialogBuilder.setNegativeButton(dialogModel.getCancelText(),
                    dialogModel.getCancelClickListen());
        } else {
            mAlertDialogBuilder.setNegativeButton(dialogModel.getCancelText(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        // 设置其他按钮点击监听
        if (null != dialogModel.getOtherText()) {
            mAlertDialogBuilder.setNeutralButton(dialogModel.getOtherText(),
                    dialogModel.getOtherClickListen());
        } else {
            mAlertDialogBuilder.setNeutralButton(dialogModel.getOtherText(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        //设置dialog是否可取消
        mAlertDialogBuilder.setCancelable(dialogModel.isCancelable());

        AlertDialog mAlertDialog = mAlertDialogBuilder.create();// 创建

        mAlertDialog.show();// 显示
        return mAlertDialog;
    }
}
