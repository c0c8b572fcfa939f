/*
 * Field-less marker event; only its type carries meaning.
 */
package com.mirera.ontheway.event;

/**
 * 关闭派单相关页面。
 */
public class CloseEvent {
    public CloseEvent() {
    }
}
