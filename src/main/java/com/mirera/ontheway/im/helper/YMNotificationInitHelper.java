package com.mirera.ontheway.im.helper;

/**
 * Advice for the IM notification bar, bound by AdviceBinderHelper; the default notification is used.
 */
public class YMNotificationInitHelper {
}
