/*
 * Serializable dispatch driver record. Its location is a serializable UserLocation, so the whole
 * record can be serialized.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;

/**
 * 可派单的司机；outsideDriverHelp 为外援司机（按电话派单）。
 */
public class Driver implements Serializable {
    /**
     * Fixed version id; changing the fields without changing it can break reading objects
     * serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private int userId;
    private String name;
    /**
     * A string here, unlike Driver_new where the phone is a long.
     */
    private String phone;
    private int countTask;
    private UserLocation location;
    private boolean outsideDriverHelp;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCountTask() {
        return countTask;
    }

    public void setCountTask(int countTask) {
        this.countTask = countTask;
    }

    public UserLocation getLocation() {
        return location;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

    public boolean isOutsideDriverHelp() {
        return outsideDriverHelp;
    }

    public void setOutsideDriverHelp(boolean outsideDriverHelp) {
        this.outsideDriverHelp = outsideDriverHelp;
    }
}
