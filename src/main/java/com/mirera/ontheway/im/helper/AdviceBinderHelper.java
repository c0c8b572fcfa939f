/*
 * Registers the app's handler classes with the IM SDK's AOP binder, one per pointcut, so the SDK
 * uses them for notifications, global settings and the chatting screen UI.
 */
package com.mirera.ontheway.im.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.mirera.ontheway.im.custom.ChattingUICustom;
import com.mirera.ontheway.im.custom.YWSDKGlobalConfig;

/**
 * Des: AOP帮助类
 */
public class AdviceBinderHelper {
    private static String logTag = AdviceBinderHelper.class.getSimpleName();


    /**
     * Must run before the SDK needs these pointcuts; ImInitHelper calls it first during init.
     */
    public static void bindAdvices() {
        //通知栏的advice
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, YMNotificationInitHelper.class);
        //im的配置AOP
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class);
        //im的聊天页面的UI定制AOP
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                ChattingUICustom.class);
    }
}
