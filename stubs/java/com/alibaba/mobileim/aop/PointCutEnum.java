// Stand-in for the IM SDK: the customisation points an app can bind an advice class to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT
}
