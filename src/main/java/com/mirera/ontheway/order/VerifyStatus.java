/*
 * Names the four verification states with explicit codes 0 to 3 and labels fetched with
 * Context.getString once when the enum loads. The static checks compare against those codes, not
 * ordinals.
 */
package com.mirera.ontheway.order;

import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum VerifyStatus {
    //    0：未申请；1：待审核；2：审核通过；3：审核不通过
    NULL(0,MyApplication.getContext().getString(R.string.charge_mode_default)),
    PENDING(1,MyApplication.getContext().getString(R.string.charge_mode_wait_check)),
    VALID(2,MyApplication.getContext().getString(R.string.charge_mode_checking)),
    INVALID(3,MyApplication.getContext().getString(R.string.charge_mode_check_un_pass));

    /**
     * This is the code the checks compare against. It matches the state list in the comment above,
     * so changing it changes how incoming statuses are read.
     */
    int value;
    String text;
    VerifyStatus(int value,String text){
        this.value = value;
        this.text = text;
    }

    public static boolean defaultCheckStatus(int status){
        return status == NULL.value;
    }

    public static boolean pendCheckStatus(int status){
        return status == PENDING.value;
    }

    public static boolean validCheckStatus(int status){
        return status == VALID.value;
    }

    public static boolean inValidCheckStatus(int status){
        return status == INVALID.value;
    }

}
