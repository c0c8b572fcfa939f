/*
 * Registers one TextWatcher on itself at construction and forwards its three callbacks to whatever
 * listener the field holds at that moment, so swapping the listener never touches the EditText's
 * own watcher list.
 */
package com.mirera.ontheway.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with one replaceable text-change listener. Setting a new listener drops the old one,
 * so a recycled list row never reports to the listener of the row it showed before.
 */
public class XEditText extends EditText {

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Read on every text change; while it is null, changes are seen but not passed on.
     */
    private OnXTextChangeListener mListener;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Added once per instance from both constructors; each callback reads mListener afresh, so
        // a listener set later takes effect at the next change.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mListener != null) {
                    mListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences forwarding without removing the
     * watcher.
     */
    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        mListener = listener;
    }
}
