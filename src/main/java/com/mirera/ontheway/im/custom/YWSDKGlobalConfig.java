package com.mirera.ontheway.im.custom;

/**
 * Advice for the IM SDK's global settings, bound by AdviceBinderHelper; the defaults apply.
 */
public class YWSDKGlobalConfig {
}
