// Stand-in for pickerview's OptionsPickerView: a dialog with up to three linked wheels (e.g. province, city,
// district) that hands the chosen positions to its listener. An item shows its getPickerViewText(), else toString().
package com.lvfq.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private OnOptionsSelectListener listener;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** With linkage the second list is picked by the first wheel and the third by the first two (always so here). */
    public void setPicker(ArrayList<T> items1, ArrayList<ArrayList<T>> items2, ArrayList<ArrayList<ArrayList<T>>> items3, boolean linkage) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    @Override
    void fillWheels(LinearLayout row) {
        wheel1 = wheel(row);
        values(wheel1, texts(items1));
        if (items2 != null) wheel2 = wheel(row);
        if (items3 != null) wheel3 = wheel(row);
        wheel1.setOnValueChangedListener((p, o, n) -> follow());
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> follow3());
        follow();
    }

    private void follow() {
        if (wheel2 == null) return;
        values(wheel2, texts(at(items2, wheel1.getValue())));
        follow3();
    }

    private void follow3() {
        if (wheel3 == null) return;
        values(wheel3, texts(at(at(items3, wheel1.getValue()), wheel2.getValue())));
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int i) {
        return lists != null && i < lists.size() && lists.get(i) != null ? lists.get(i) : Collections.emptyList();
    }

    private static String[] texts(List<?> items) {
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object item = items.get(i);
            if (item == null) {
                out[i] = "";
                continue;
            }
            try {
                out[i] = String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
            } catch (ReflectiveOperationException e) {
                out[i] = String.valueOf(item);
            }
        }
        return out;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue());
        }
    }
}
