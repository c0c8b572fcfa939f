/*
 * Holds the chosen site as a mutable value: its id, its address text and its la and lo
 * coordinates. All four are set together by the constructor and can each be replaced later through
 * the setters.
 */
package com.mirera.ontheway.moduel.disaster.bean;

/**
 * 选中的保管场地（作为目的地）。
 */
public class GetFixBean {
    private String id;
    private String fixAddress;
    private double la;
    private double lo;

    /**
     * No field is checked, so a null id or address is stored as given.
     */
    public GetFixBean(String id, String fixAddress, double la, double lo) {
        this.id = id;
        this.fixAddress = fixAddress;
        this.la = la;
        this.lo = lo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(String fixAddress) {
        this.fixAddress = fixAddress;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }
}
