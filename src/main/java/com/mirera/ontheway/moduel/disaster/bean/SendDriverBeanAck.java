/*
 * Describes one driver row for a refreshable list: user id, name, phone, the leave flag and
 * hasMore for IRflModel. It is Serializable, so a row can be passed between screens.
 */
package com.mirera.ontheway.moduel.disaster.bean;

import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

import java.io.Serializable;

/**
 * 派往灾区的司机；isApplyLeave 为 1 表示已申请撤离、审核中。
 */
public class SendDriverBeanAck extends BaseResponse implements IRflModel, Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String name;
    private String phone;
    /**
     * Kept as an int rather than a boolean, so a caller tests it against 1 and not for truth.
     */
    private int isApplyLeave;
    private boolean hasMore;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsApplyLeave() {
        return isApplyLeave;
    }

    public void setIsApplyLeave(int isApplyLeave) {
        this.isApplyLeave = isApplyLeave;
    }

    /**
     * Bean-style accessors for the flag that IRflModel reads through hasMore.
     */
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
