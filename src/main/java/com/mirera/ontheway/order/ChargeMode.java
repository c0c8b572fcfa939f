/*
 * Pairs each charge mode with a numeric code (cash 1, free 2) and a label looked up once, when the
 * enum is first loaded, from the application context.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum ChargeMode {
    cash(1, ResUtil.getStringByResId(MyApplication.getContext(), R.string.charge_way_cash)),
    free(2, ResUtil.getStringByResId(MyApplication.getContext(), R.string.charge_way_free));


    public int type;
    public String value;

    ChargeMode(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
