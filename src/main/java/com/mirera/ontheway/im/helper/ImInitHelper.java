/*
 * Starts the IM layer in the main process only: binds the SDK advices, initialises the login
 * helper with the Application, then enables SDK log output.
 */
package com.mirera.ontheway.im.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

/**
 * Des:Im帮助类
 */
public class ImInitHelper {
    public static void init(Application application){
        if (SysUtil.isMainProcess()){
            AdviceBinderHelper.bindAdvices();
            YMLoginHelper.getInstance().init(application);
            YWAPI.enableSDKLogOutput(true);
        }

    }
}
