/*
 * Event carrying one order whose details changed; the order is kept as given and handed back
 * unchanged by getOrder.
 */
package com.mirera.ontheway.event;

import com.mirera.ontheway.entity.OrderBasic;

/**
 * 订单详情已更新。
 */
public class OrderUpdateEvent {
    private OrderBasic order;

    public OrderUpdateEvent(OrderBasic order) {
        this.order = order;
    }

    public OrderBasic getOrder() {
        return order;
    }
}
