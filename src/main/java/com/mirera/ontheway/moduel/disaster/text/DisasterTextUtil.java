/*
 * Reads fields from a '#'-separated disaster-area string and colours a status label.
 */
package com.mirera.ontheway.moduel.disaster.text;

import android.widget.TextView;

import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public class DisasterTextUtil {

    /**
     * Returns field 1 of the '#'-split string, so "a#b#c" gives "b"; input rejected by
     * StringUtil.isEmptyString, or fewer than two fields, gives "".
     */
    public static String getPart1( String disaster_area) {
        String rtnStr = "";
        if (StringUtil.isEmptyString(disaster_area)) {
            return rtnStr;
        }
        String[] strarr = disaster_area.split("#");
        rtnStr = strarr.length > 1 ? strarr[1] : "";

        return rtnStr;
    }

    public static String getPart2(String disaster_area) {

        String rtnStr = "";
        if (StringUtil.isEmptyString(disaster_area)) {
            return rtnStr;
        }
        String[] strarr = disaster_area.split("#");
        // split drops trailing empty fields, so "a#b#" has two elements and yields "".
        rtnStr = strarr.length > 2 ? strarr[2] : "";

        return rtnStr;
    }

    public static void applyStatusColor(TextView textView, String curStatus) {
        // Only these two status strings change the colour; any other value leaves it unchanged.
        if (curStatus.equals("待启用")) {
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.orange_new));
        } else if (curStatus.equals("进行中")) {
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.text_color_green));
        }
    }

    public static String getCity( String disaster_area) {
        String[] strarr = disaster_area.split("#");
        String rtnStr = "";

        if (strarr.length < 3 || strarr[2] == null) {
            return rtnStr;
        }

        // The city is the part of field 2 before the first ';'; if that part is 市区, field 1 is
        // used instead, so "x#Foo#市区;y" gives "Foo" and "x#Foo#Bar;y" gives "Bar".
        String sub = strarr[2].split(";")[0];
        if (sub == null) {
            return rtnStr;
        }
        if ("市区".equals(sub)) {
            rtnStr = strarr[1] == null ? "" : strarr[1];
        }else
        {
            rtnStr =sub;
        }

        return rtnStr;
    }
}
