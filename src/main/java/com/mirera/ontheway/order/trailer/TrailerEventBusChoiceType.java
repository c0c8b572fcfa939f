package com.mirera.ontheway.order.trailer;

/**
 * Event post 类型
 */
public enum TrailerEventBusChoiceType {
    SubmitApplication,
    Audit,
    StartNavigation
}
