/*
 * Immutable event holding only an int type code, which is given no meaning here.
 */
package com.mirera.ontheway.event;

/**
 * 微信支付结果等通用消息。
 */
public class EventMessage {
    private int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
