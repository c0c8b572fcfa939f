package com.mirera.ontheway.im.custom;

/**
 * Advice for the IM chat screen's UI, bound by AdviceBinderHelper; the chat screen keeps its
 * default look.
 */
public class ChattingUICustom {
}
