// Stand-in for Android-PickerView 2.x's TimePickerView (not served): year and month wheels on Android's NumberPicker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private OnTimeSelectListener timeSelectListener;
    private onClickTitle clickTitleListener;

    /**
     * The type argument is ignored in this stub, which always shows a year and a month wheel; the
     * library chooses which wheels to show from the type.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time.setTime(date != null ? date : new Date());
    }

    /** Whether the wheels wrap around at their ends. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /** Told when the title is clicked; the picker then closes without a selection. */
    public void setOnClickTitleListener(onClickTitle listener) {
        clickTitleListener = listener;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = newWheel(startYear, endYear, time.get(Calendar.YEAR), cyclic);
        monthWheel = newWheel(1, 12, time.get(Calendar.MONTH) + 1, cyclic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        row.addView(yearWheel, params);
        row.addView(monthWheel, new LinearLayout.LayoutParams(params));
        return row;
    }

    @Override
    protected void onConfirm() {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        time.setTime(selected.getTime());
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(selected.getTime());
        }
    }

    @Override
    protected void onTitleClick() {
        if (clickTitleListener != null) {
            clickTitleListener.onClickTitle();
        }
    }

    /** The wheels shown: year and month. */
    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface onClickTitle {
        void onClickTitle();
    }
}
