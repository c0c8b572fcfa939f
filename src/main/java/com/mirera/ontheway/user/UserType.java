/*
 * Lists user roles whose declaration order doubles as the numeric role id, and turns a role id
 * into a localized role name.
 */
package com.mirera.ontheway.user;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum UserType {
    admin,
    Driver,
    Boss,
    Surveyor,
    Customer,
    Foreign,
    Undefined,
    Insurance;

    /**
     * Compares roleId with each constant's ordinal, so reordering the constants changes the
     * mapping; for example 3 matches Surveyor. Driver (1), Foreign (5), Undefined (6) and any
     * out-of-range id all fall through to role_admin_surveyor.
     */
    public static String getUserStr(int roleId){
        return roleId==admin.ordinal()?
                ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_admin):
                roleId==Boss.ordinal()?
                        ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_boss):
                        roleId==Surveyor.ordinal()?
                                ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_surveyor):
                                roleId==Customer.ordinal()?
                                        ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_customer):
                                        roleId==Insurance.ordinal()?
                                                ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_insurance)
                                                :ResUtil.getStringByResId(MyApplication.getContext(), R.string.role_admin_surveyor);

    }
}
