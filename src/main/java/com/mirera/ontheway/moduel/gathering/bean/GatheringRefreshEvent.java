/*
 * Payload-free marker event posted on RxBus by SettleStatusUtil.postGatheringRefresh.
 */
package com.mirera.ontheway.moduel.gathering.bean;

public class GatheringRefreshEvent {

    public GatheringRefreshEvent(){
    }
}
