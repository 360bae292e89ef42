/*
 * Carries one dialog's texts, optional custom view, button listeners and cancel settings from the
 * caller to the code that builds the dialog. Each setter stores one value and returns the same
 * model, so a dialog is described in one chained expression that starts from the message. The
 * getters only read the values back. Fields left unset stay null, and the reader decides what null
 * means.
 */
package com.raltevia.common.tool.context;

import android.content.DialogInterface;
import android.view.View;

/**
 * What DialogUtils.showDialog builds. A null title gives the default title, an empty one ("")
 * none; a null cancel text gives no cancel button.
 */
public class DialogModel {
    private String title;
    private String message;
    private View view;
    private String sureText;
    private String cancelText;
    private String otherText;
    private DialogInterface.OnClickListener sureClickListen;
    private DialogInterface.OnClickListener cancelClickListen;
    private DialogInterface.OnClickListener otherClickListen;
    private DialogInterface.OnCancelListener onCancelListener;
    /**
     * Starts true and is the only field with a non-null default, so only setCancelable(false)
     * changes it.
     */
    private boolean cancelable = true;

    /**
     * The message is the one value every model gets at creation; setMessage can replace it later,
     * and null is stored as given.
     */
    public DialogModel(String message) {
        this.message = message;
    }

    public DialogModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogModel setView(View view) {
        this.view = view;
        return this;
    }

    public DialogModel setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public DialogModel setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogModel setSureClickListen(DialogInterface.OnClickListener listener) {
        this.sureClickListen = listener;
        return this;
    }

    public DialogModel setCancelClickListen(DialogInterface.OnClickListener listener) {
        this.cancelClickListen = listener;
        return this;
    }

    public DialogModel setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogModel setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for a non-null empty title: null gives false (default title), "" gives true and
     * "Info" gives false, so null and empty stay distinct cases.
     */
    public boolean isTitleEmpty() {
        return title != null && title.isEmpty();
    }

    public String getMessage() {
        return message;
    }

    public View getView() {
        return view;
    }

    public String getSureText() {
        return sureText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getOtherText() {
        return otherText;
    }

    public DialogInterface.OnClickListener getSureClickListen() {
        return sureClickListen;
    }

    public DialogInterface.OnClickListener getCancelClickListen() {
        return cancelClickListen;
    }

    public DialogInterface.OnClickListener getOtherClickListen() {
        return otherClickListen;
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
