// Stand-in for pickerview's shared picker look: a bottom dialog with a row of wheels (NumberPickers) and an OK button.
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

abstract class PickerDialog {

    final Context context;
    private Dialog dialog;

    PickerDialog(Context context) {
        this.context = context;
    }

    /** Called on OK with the dialog still open. */
    abstract void onConfirm();

    abstract void fillWheels(LinearLayout row);

    NumberPicker wheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    static void values(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
    }

    public void show() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        fillWheels(row);
        root.addView(row);
        // Only an OK button is shown; the library's picker also has a cancel button, while here
        // the picker is closed without a choice only by cancelling the dialog itself, for example
        // with the back key.
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            onConfirm();
            dialog.dismiss();
        });
        root.addView(ok);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
