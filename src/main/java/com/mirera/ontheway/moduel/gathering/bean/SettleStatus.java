/*
 * Settlement stages of an order, each holding the display label that SettleStatusUtil compares
 * against status description strings by exact match.
 */
package com.mirera.ontheway.moduel.gathering.bean;

/**
 *
 *  结算状态列表
 */
public enum SettleStatus {

    BOSS_QUOTE("待报价"),
    INSPECTOR_QUOTE_VERIFY("审核中"),
    BOSS_RE_QUOTE("重新报价"),
    BOSS_QUOTED("已报价"),
    PENDING_USER_PAY("待收现"),
    USER_PAYED("已收现");


    public final String bossDesc;

    SettleStatus(String bossDesc) {
        this.bossDesc = bossDesc;
    }
}
