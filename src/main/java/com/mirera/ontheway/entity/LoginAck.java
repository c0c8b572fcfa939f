/*
 * Plain bean filled from the login reply on top of BaseResponse. Each field is only stored and
 * returned, without checks.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

/**
 * 登录应答：用户、车队、token、角色标记、IM 账号与灾害模式。
 */
public class LoginAck extends BaseResponse {
    /**
     * Unset ints keep Java's default of 0, so 0 cannot be told apart from a missing id; the same
     * holds for fleetId and disasterMode.
     */
    private int userId;
    private int fleetId;
    private String token;
    /**
     * boss and surveyor are independent flags, so both may be true or both false, and nothing here
     * picks one role.
     */
    private boolean boss;
    private boolean surveyor;
    private String name;
    private String imUser;
    /**
     * The IM password is held in plain text in this object.
     */
    private String imPwd;
    /**
     * A string, while disasterMode is an int; neither value is given a meaning here.
     */
    private String disasterId;
    private int disasterMode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFleetId() {
        return fleetId;
    }

    public void setFleetId(int fleetId) {
        this.fleetId = fleetId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBoss() {
        return boss;
    }

    public void setBoss(boolean boss) {
        this.boss = boss;
    }

    public boolean isSurveyor() {
        return surveyor;
    }

    public void setSurveyor(boolean surveyor) {
        this.surveyor = surveyor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImUser() {
        return imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getDisasterId() {
        return disasterId;
    }

    public void setDisasterId(String disasterId) {
        this.disasterId = disasterId;
    }

    public int getDisasterMode() {
        return disasterMode;
    }

    public void setDisasterMode(int disasterMode) {
        this.disasterMode = disasterMode;
    }
}
