// Stand-in for pickerview's TimePickerView: a dialog with year/month(/day/hour/minute) wheels that hands the chosen
// date to its listener.
package com.lvfq.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public enum Type {ALL, YEAR_MONTH}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private int startYear = 1990;
    private int endYear = 2100;
    private int startMonth = 1;
    private OnTimeSelectListener listener;
    private NumberPicker year, month, day, hour, minute;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
    }

    /** yearMonth ("yyyy-MM") is the time the wheels start on. */
    public TimePickerView(Context context, Type type, String yearMonth) {
        this(context, type);
        try {
            time.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
        } catch (ParseException ignored) {
        }
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The first month that can be chosen in the first year of the range. */
    public void setRangeMonth(int month) {
        this.startMonth = month;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void fillWheels(LinearLayout row) {
        year = range(row, startYear, endYear, time.get(Calendar.YEAR));
        month = range(row, 1, 12, time.get(Calendar.MONTH) + 1);
        if (type == Type.ALL) {
            day = range(row, 1, 31, time.get(Calendar.DAY_OF_MONTH));
            hour = range(row, 0, 23, time.get(Calendar.HOUR_OF_DAY));
            minute = range(row, 0, 59, time.get(Calendar.MINUTE));
        }
        NumberPicker.OnValueChangeListener limits = (p, o, n) -> limit();
        year.setOnValueChangedListener(limits);
        month.setOnValueChangedListener(limits);
        limit();
    }

    private NumberPicker range(LinearLayout row, int min, int max, int value) {
        NumberPicker p = wheel(row);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
        return p;
    }

    private void limit() {
        month.setMinValue(year.getValue() == startYear ? startMonth : 1);
        if (day != null) {
            Calendar c = Calendar.getInstance();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    void onConfirm() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        if (day != null) c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        time.setTime(c.getTime());
        if (listener != null) listener.onTimeSelect(c.getTime());
    }
}
