package com.mirera.ontheway.entity;

/**
 * One IM contact of the message center (M1 contacts): the user, the phone, the role and the IM
 * account to chat with.
 */
public class ImMsgCenterAck {
    private int userId;
    private String userName;
    private String phone;
    // 1:司机 2:调度 3:查勘员
    private int roleId;
    private String imUserId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
}
