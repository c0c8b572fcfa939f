/*
 * Reads payment status strings against ordinals, so "0" (Payed) means paid and Unpay is "4".
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.StrUtil;

public enum PayStatus {
    Payed,//完成支付
    Undefine1,
    Undefine2,
    Undefine3,
    Unpay;//未支付

    public static boolean isPay(String orderPay){
        if(StrUtil.isEmpty(orderPay)){
            return false;
        }
        return orderPay.equals("" + PayStatus.Payed.ordinal());
    }

    /**
     * Any non-empty value counts, including "4".
     */
    public static boolean hadPayment(String orderPay){
        return !StrUtil.isEmpty(orderPay);
    }
}
