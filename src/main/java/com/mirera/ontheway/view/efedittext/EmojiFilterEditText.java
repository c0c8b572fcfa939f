/*
 * Every instance gets one extra InputFilter, an EmojiInputFilter, whichever constructor is used,
 * because both constructors call init after the superclass has set up the view.
 */
package com.mirera.ontheway.view.efedittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiFilterEditText extends EditText {

    public EmojiFilterEditText(Context context) {
        super(context);
        init();
    }

    public EmojiFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        InputFilter[] filters = getFilters();
        // An array one slot longer keeps any filters already set, such as a length limit from XML
        // attributes, and places the new filter last.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new EmojiInputFilter();
        setFilters(newFilters);
    }

}
