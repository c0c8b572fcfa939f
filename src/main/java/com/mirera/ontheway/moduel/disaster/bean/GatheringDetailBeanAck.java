/*
 * Holds one detail row as a bean that extends BaseResponse and implements IRflModel and
 * Serializable. Each accessor reads or assigns a single field. The IRflModel hasMore method
 * returns the same flag as isHasMore, so the flag set through setHasMore decides what a caller of
 * hasMore sees.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

public class GatheringDetailBeanAck  extends BaseResponse implements IRflModel, Serializable {

    /**
     * A fixed serialVersionUID. Altering it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = 2105944533057798549L;

    private String            orderNo;
    private String            createTime;
    private String            accidentAddress;
    private int               rescueFee;
    /**
     * settleFee and rescueFee are separate ints that default to 0. The class never derives one
     * from the other or sums them.
     */
    private int               settleFee;
    private int               chargeMode;
    private String            fixAddress;
    /**
     * Set independently of the int chargeMode above, so the two can disagree if only one is
     * written.
     */
    private String            chargeModeDesc;
    private boolean           hasMore;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public int getRescueFee() {
        return rescueFee;
    }

    public void setRescueFee(int rescueFee) {
        this.rescueFee = rescueFee;
    }

    public int getSettleFee() {
        return settleFee;
    }

    public void setSettleFee(int settleFee) {
        this.settleFee = settleFee;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(String fixAddress) {
        this.fixAddress = fixAddress;
    }

    public String getChargeModeDesc() {
        return chargeModeDesc;
    }

    public void setChargeModeDesc(String chargeModeDesc) {
        this.chargeModeDesc = chargeModeDesc;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the same field as isHasMore, so both views of the flag always agree.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
