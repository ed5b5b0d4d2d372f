/*
 * Plain holder for one entry of the coupon list, read and written only through its getters and
 * setters; no field is checked or derived.
 */
package com.talberix.xkfriendclient.wallet.modle;

/**
 * 业务逻辑：优惠券列表
 */

public class WalletCouponData  {

    /**
     * With no declared constructor, every number starts at 0 and every string at null until its
     * setter runs, so an entry missing a value reads as 0 or null.
     */
    private int bus_id;
    private String bus_name;
    private String c_type;
    /**
     * coupon and start_coupon are floats, so a decimal amount is held only approximately; 0.1, for
     * example, becomes the nearest binary float.
     */
    private float coupon;
    private String coupon_name;
    /**
     * This class never compares endtime and starttime, so any ordering or range rule between them
     * is up to the code that uses them.
     */
    private long endtime;
    private String org;
    private int scope;
    private float start_coupon;
    private long starttime;

    public int getBus_id() {
        return bus_id;
    }

    public String getBus_name() {
        return bus_name;
    }

    public String getC_type() {
        return c_type;
    }

    public float getCoupon() {
        return coupon;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getOrg() {
        return org;
    }

    public int getScope() {
        return scope;
    }

    public float getStart_coupon() {
        return start_coupon;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setBus_id(int bus_id) {
        this.bus_id = bus_id;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setStart_coupon(float start_coupon) {
        this.start_coupon = start_coupon;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
