/*
 * Event with no payload that says an order has been finished; receivers react to its type alone.
 */
package com.mirera.ontheway.event;

/**
 * 订单已完成（目的地照片已上传）。
 */
public class OrderFinishEvent {
    public OrderFinishEvent() {
    }
}
