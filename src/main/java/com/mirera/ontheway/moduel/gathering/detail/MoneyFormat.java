/*
 * Static helpers that turn integer amounts in cents or thousandths into decimal strings, and parse
 * yuan strings into fen.
 */
package com.mirera.ontheway.moduel.gathering.detail;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormat {
    /**
     * @param thousandths 以千分之一为单位的数值
     * @return 除以1000后保留一位小数，为0时返回"0"
     */
    public static String formatThousandths(int thousandths){
        if (thousandths == 0) return "0";
        DecimalFormat df=new DecimalFormat("0.0");
        return df.format(thousandths/1000.0);
    }
    /**
     * 12345 gives "123.45"; zero gives "0" rather than "0.00".
     */
    public static String formatCents(long cents){
        if (cents == 0) return "0";
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(cents/100.0);
    }
    /**
     * Same output as formatCents, written with a conditional.
     */
    public static String formatCentsPlain(long cents){
        DecimalFormat df=new DecimalFormat("0.00");
        return cents == 0 ? "0" : df.format(cents/100.0);
    }
    /**
     * Multiplies exactly with BigDecimal, then truncates: "12.345" becomes 1234.5 and then "1234";
     * non-numeric input throws NumberFormatException.
     */
    public static String yuanToFen(String yuan){
        return String.valueOf(new BigDecimal(yuan).multiply(BigDecimal.valueOf(100)).longValue());
    }
}
