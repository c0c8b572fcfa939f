/*
 * Immutable event carrying the button text, set once in the constructor.
 */
package com.mirera.ontheway.event;

/**
 * 验证码按钮的文字（倒计时）。
 */
public class ButtonTextEvent {
    private String text;

    public ButtonTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
