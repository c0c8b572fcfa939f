/*
 * Plain data holder for the review state of a repair address, extending BaseResponse and marked
 * Serializable. It holds the repair address and its coordinates, elapsed service time, several
 * integer status codes for review, assignment, icon and button display, a voice remark, a status
 * text and a countdown. Each getter and setter stores or returns its value unchanged. No code here
 * checks ranges or keeps the codes consistent with each other or with the status text.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.io.Serializable;

public class GetFixExamineState extends BaseResponse implements Serializable {
    /**
     * Longitude and latitude are separate doubles. Both default to 0.0 when unset, so an unset
     * pair cannot be told apart from a real zero coordinate.
     */
    private double  fixLongitude;
    private String fixAddress;
    private double fixLatitude;
    private int service_spend_time;//距离上次服务的时间
    /**
     * Like every int here, this defaults to 0 when the response never sets it, and 0 is the
     * failure case in the code list above.
     */
    private int http_status;//0：审核失败，显示“重新提交”，1：继续服务按钮，2：审核中，显示“修复地址待确认”，3：待申请
    /**
     * The getter and setter pass any int through, including values outside 0 to 2.
     */
    private int assignStatus;//0待指派 1待前往 2待检验
    private String voiceRemark;

    private String addrStatusDesc;//状态描述
    /**
     * The icon and button codes are stored as raw ints. Their getters and setters do no mapping to
     * the states listed above and do not check the range.
     */
    private int addrIcon;//图标，0：图标A，1：图标B，2：图标C -> 对应修复地址状态：图标状态0-失败，图标状态1-成功，图标状态2-待确认，图标状态3-待申请
    private int addrBtnStatus;//按钮状态，0：按钮A，1：按钮B，2：按钮C -> 对应接车地址状态：按钮状态0-失败，按钮状态1-成功，按钮状态2-待确认，按钮状态3-待申请

    /**
     * Nothing here counts this value down. It changes only through setCountDownSecond.
     */
    private int countDownSecond;

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public String getVoiceRemark() {
        return voiceRemark;
    }

    public void setVoiceRemark(String voiceRemark) {
        this.voiceRemark = voiceRemark;
    }

    public int getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(int assignStatus) {
        this.assignStatus = assignStatus;
    }

    public int getService_spend_time() {
        return service_spend_time;
    }

    public void setService_spend_time(int service_spend_time) {
        this.service_spend_time = service_spend_time;
    }

    public int getHttp_status() {
        return http_status;
    }

    public void setHttp_status(int http_status) {
        this.http_status = http_status;
    }

    public String getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(String fixAddress) {
        this.fixAddress = fixAddress;
    }

    public double getFixLatitude() {
        return fixLatitude;
    }

    public void setFixLatitude(double fixLatitude) {
        this.fixLatitude = fixLatitude;
    }

    public double getFixLongitude() {
        return fixLongitude;
    }

    public void setFixLongitude(double fixLongitude) {
        this.fixLongitude = fixLongitude;
    }

    public String getAddrStatusDesc() {
        return addrStatusDesc;
    }

    public void setAddrStatusDesc(String addrStatusDesc) {
        this.addrStatusDesc = addrStatusDesc;
    }

    public int getAddrIcon() {
        return addrIcon;
    }

    public void setAddrIcon(int addrIcon) {
        this.addrIcon = addrIcon;
    }

    public int getAddrBtnStatus() {
        return addrBtnStatus;
    }

    public void setAddrBtnStatus(int addrBtnStatus) {
        this.addrBtnStatus = addrBtnStatus;
    }
}
