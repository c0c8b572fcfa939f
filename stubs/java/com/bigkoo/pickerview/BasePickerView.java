// Stand-in for Android-PickerView 2.x's base view (not served): a dialog with a clickable title, the picker wheels and OK/Cancel.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private String title;
    private boolean cancelable = true;
    private AlertDialog dialog;

    BasePickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether a touch outside the dialog closes it; back always does. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // This stub builds a platform AlertDialog with OK and Cancel as dialog buttons, whereas
        // the library shows its own view with a top bar that holds the title and the submit and
        // cancel buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(createContent())
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm())
                .setNegativeButton(android.R.string.cancel, null);
        if (title != null) {
            TextView titleView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setOnClickListener(v -> {
                dismiss();
                onTitleClick();
            });
            builder.setCustomTitle(titleView);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The wheels, built anew for each show() from the current settings. */
    protected abstract View createContent();

    /** OK was pressed: report the wheels' values. */
    protected abstract void onConfirm();

    protected void onTitleClick() {
    }

    NumberPicker newWheel(int min, int max, int value, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }
}
