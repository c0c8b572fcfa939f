/*
 * Tells whether the app may post notifications by calling AppOpsManager.checkOpNoThrow through
 * reflection, passing the hidden OP_POST_NOTIFICATION code, the app's uid and its package name.
 * Any reflection or invocation failure is printed and the method answers false.
 */
package com.mirera.ontheway.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermissionHelper {

    /**
     * 反射判断是否开启通知栏权限的方法
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // 获取包名
        String pkg = context.getApplicationContext().getPackageName();
        // 获取uid
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // Both members are looked up by name at runtime, so a platform that lacks either one
            // lands in the catch blocks.
            Field opValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // For a static field the argument to get is ignored, and the value is unboxed to the
            // int op code.
            int value = (int) opValue.get(Integer.class);

            // 返回 0 表示允许
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so a state that cannot be read counts as disabled.
        return false;
    }

}
