/*
 * Asks the user for a new name in a centered dialog that shows the current nickname. CreateDialog
 * stores the old name in the arguments; onCreateDialog binds the views, reads that name and fills
 * the label. Confirming with non-blank input does not change the name here. It posts an event
 * carrying the DESIGN_USER_NAME_SUCCESS action and the trimmed text, and whichever code handles
 * that event does the update.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

public class ChangeuserNameDialog extends BaseDialogFragment {
    private TextView cancel;
    private TextView sure;
    private TextView userName;
    private TextView inputUserName;

    /**
     * Factory that passes the old name through the arguments, so it survives the fragment being
     * recreated.
     */
    public static ChangeuserNameDialog CreateDialog(String name) {
        Bundle arg = new Bundle();
        arg.putString("name", name);
        ChangeuserNameDialog dialogFragment = new ChangeuserNameDialog();
        dialogFragment.setArguments(arg);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dlg = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View mAlertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_changeuser_name, null);
        // Views are bound before getParamsFromBundle and setText, because the label field and name
        // must both be set by then.
        initDialogView(mAlertView);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(mAlertView);
        setWindowAttributes(dlg);
        getParamsFromBundle();
        // A null or empty old name leaves the label blank instead of showing the prefix alone.
        userName.setText(Pub.isStringNotEmpty(name) ? String.format("原昵称：%s", name) : "");
        return dlg;
    }

    private String name;

    private void getParamsFromBundle() {
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
    }

    private void initDialogView(View view) {
        userName = view.findViewById(R.id.user_name);
        inputUserName = view.findViewById(R.id.input_user_name);
        cancel = view.findViewById(R.id.cancel);
        sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so input of only spaces counts as empty and keeps the
                // dialog open with a toast.
                String newUser = inputUserName.getText().toString().trim();
                if(Pub.isStringEmpty(newUser))
                {
                    ToastTool.showShortToast("未输入新的姓名");
                    return;
                }
                // The event carries two typed params, keyed by their classes: the action code as
                // an Integer and the new name as a String.
                Event event = Event.create(R.id.event_notify_has_json);
                event.putParam(Integer.class, WxAction.DESIGN_USER_NAME_SUCCESS);
                event.putParam(String.class, newUser);
                EventWrapper.post(event);
                // The dialog closes only after the event is posted, so the new name is sent before
                // it goes away.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void setWindowAttributes(Dialog dlg) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dlg.setCanceledOnTouchOutside(true);
    }

}
