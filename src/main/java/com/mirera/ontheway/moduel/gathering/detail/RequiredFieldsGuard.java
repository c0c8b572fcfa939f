/*
 * Keeps one button enabled only while every registered input field holds non-blank text. A single
 * shared instance holds the field list and the button, and one shared watcher re-checks all fields
 * after each edit; adding or removing a field re-checks too. clear empties the list without
 * detaching the watcher, so a cleared field still triggers checks, but only against the fields
 * that remain.
 */
package com.mirera.ontheway.moduel.gathering.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.mirera.clmutils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有已登记的输入框都非空时才启用按钮
 */
public class RequiredFieldsGuard {

    private static RequiredFieldsGuard instance = new RequiredFieldsGuard();

    public static RequiredFieldsGuard getInstance() {
        return instance;
    }

    public List<EditText> editTexts = new ArrayList<>();

    public void clear() {
        editTexts.clear();
    }

    private Button button;

    private final InputTextWatcher inputTextWatcher = new InputTextWatcher();

    public void setButton(Button button) {
        this.button = button;
    }

    /**
     * The same field added twice appears twice in the list and gets the watcher twice.
     */
    public void addEditText(EditText editText) {
        editTexts.add(editText);
        editText.addTextChangedListener(inputTextWatcher);
        updateButtonState();
    }

    public void removeEditText(EditText editText) {
        editTexts.remove(editText);
        editText.removeTextChangedListener(inputTextWatcher);
        updateButtonState();
    }

    /**
     * Disables on the first field whose trimmed text is empty; null entries are skipped, and an
     * empty list enables the button. With no button set, the check changes nothing.
     */
    private void updateButtonState() {
        for (EditText editText : editTexts) {
            if (editText != null) {
                if (StrUtil.isEmpty(editText.getText().toString().trim())) {
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    return;
                }
            }
        }
        if (button != null) {
            button.setEnabled(true);
        }
    }

    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    }
}
