/*
 * Describes one bill row for a refreshable list: bill id, receipt name, order count, the total
 * settle fee, whether it is paid, and hasMore for IRflModel. It is Serializable, so a row can be
 * passed between screens.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

/**
 * 车队账单，金额单位为分。
 */
public class WaitGatheringBeanAck extends BaseResponse implements IRflModel, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The bill id is an int, while the order ids elsewhere in the app are strings.
     */
    private int billId;
    private String receiptName;
    private int orderCnt;
    /**
     * A long in the smaller unit, so a value of 12345 reads as 123.45 in the main unit after
     * dividing by 100.
     */
    private long totalSettleFee;
    /**
     * The bean accessor for this flag is isPayed.
     */
    private boolean payed;
    private boolean hasMore;

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public int getOrderCnt() {
        return orderCnt;
    }

    public void setOrderCnt(int orderCnt) {
        this.orderCnt = orderCnt;
    }

    public long getTotalSettleFee() {
        return totalSettleFee;
    }

    public void setTotalSettleFee(long totalSettleFee) {
        this.totalSettleFee = totalSettleFee;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the same field as isHasMore.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
