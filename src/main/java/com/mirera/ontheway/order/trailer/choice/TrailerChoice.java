/*
 * Holds the display data for one trailer choice entry: a type ordinal, an icon resource, a checked
 * flag, label text and visibility. All of it is set in the constructor and read back through
 * getters.
 */
package com.mirera.ontheway.order.trailer.choice;

import com.mirera.ontheway.R;
import com.mirera.ontheway.order.trailer.TrailerEventBusChoiceType;

public class TrailerChoice {
    int type = TrailerEventBusChoiceType.SubmitApplication.ordinal();
    int iconRes = R.drawable.bg_fix_gray;
    boolean checked = false;
    String text = "提交";
    boolean visible = true;


    public TrailerChoice(int type, int iconRes, boolean checked, String text, boolean visible) {
        this.type = type;
        this.iconRes = iconRes;
        this.checked = checked;
        // A null text keeps the field's default label, so the constructor never stores null in
        // text.
        if(text!=null) {
            this.text = text;
        }
        this.visible = visible;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
