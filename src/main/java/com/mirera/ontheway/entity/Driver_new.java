/*
 * Row of the paged driver list. Its single hasMore field is returned both by isHasMore and by
 * IRflModel's hasMore().
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

/**
 * 车队司机列表的一项。
 */
public class Driver_new implements IRflModel {
    private int userId;
    private String name;
    /**
     * Stored as a long, so a leading zero or plus sign cannot be kept.
     */
    private long phone;
    private boolean hasMore;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
