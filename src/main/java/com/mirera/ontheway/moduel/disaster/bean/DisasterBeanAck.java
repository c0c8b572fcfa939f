/*
 * Server response for one disaster record: company, start and open times, drivers needed, fees,
 * remark, area and status descriptions, and whether the driver has arrived. It is Serializable, so
 * it can travel in a Bundle or Intent. It implements IRflModel, whose hasMore() reports the same
 * flag as isHasMore.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

/**
 * 灾害信息。areaDesc 为以 # 分隔的区域描述。
 */
public class DisasterBeanAck extends BaseResponse implements IRflModel, Serializable {
    /**
     * Fixed version id, so saved or passed instances stay readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String disasterId;
    /**
     * An int flag, not a boolean; only the value sent by the server gives it meaning.
     */
    private int isArrived;
    private String companyName;
    private String startDate;
    private String openTime;
    /**
     * Count of drivers needed, stored as an int.
     */
    private int driverNeedCnt;
    private String feeDesc;
    private String remark;
    private String areaDesc;
    private String statusDesc;
    /**
     * Set through setHasMore; hasMore() and isHasMore() both return it.
     */
    private boolean hasMore;

    public String getDisasterId() {
        return disasterId;
    }

    public void setDisasterId(String disasterId) {
        this.disasterId = disasterId;
    }

    public int getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(int isArrived) {
        this.isArrived = isArrived;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getDriverNeedCnt() {
        return driverNeedCnt;
    }

    public void setDriverNeedCnt(int driverNeedCnt) {
        this.driverNeedCnt = driverNeedCnt;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the same field as isHasMore; the list paging code reads it through IRflModel.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
