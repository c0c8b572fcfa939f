/*
 * Lists two trailer types as constants: toMeetCustomer and toServiceCenter.
 */
package com.mirera.ontheway.order.trailer;

/**
 * 拖车类型
 */
public enum TrailerType {
    toMeetCustomer,
    toServiceCenter
}
