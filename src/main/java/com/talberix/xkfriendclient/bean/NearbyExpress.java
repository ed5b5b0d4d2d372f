/*
 * Holds one nearby express-service entry as private fields with a getter and setter each. It has
 * only the default constructor, so every string field starts as null and type as 0 until a setter
 * runs. The field names overlap those of Buss58ListIndexEntity in ShoppingMerchantListJson, but
 * here buss58_id, orderCount, star and score are strings and piclist is all lower case where the
 * other uses picList, so filling one from the other needs conversion and care with that key.
 */
package com.talberix.xkfriendclient.bean;

/**
 * @ClassName: NearbyExpress
 * @Description: 最近的快递
 */
public class NearbyExpress {

    private String address;
    private String buss58_id;
    private String company_name;
    private String dispatch_fee;
    private String dispatch_start;
    /**
     * distance, price and dispatch_fee are strings, so any arithmetic or sorting on them needs
     * parsing first; a plain string sort puts "10" before "9".
     */
    private String distance;
    private String orderCount;
    private String phone;
    private String piclist;
    private String price;
    private String qpic_url;
    private String score;
    private String service_id;
    private String star;
    private String title;
    /**
     * type is the one int field; this class gives no meaning to its values.
     */
    private int type;
    private String vag_id;
    /**
     * Setters store the value as given with no checks, so null and empty strings are kept.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuss58_id(String buss58_id) {
        this.buss58_id = buss58_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDispatch_fee(String dispatch_fee) {
        this.dispatch_fee = dispatch_fee;
    }

    public void setDispatch_start(String dispatch_start) {
        this.dispatch_start = dispatch_start;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQpic_url(String qpic_url) {
        this.qpic_url = qpic_url;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVag_id(String vag_id) {
        this.vag_id = vag_id;
    }

    public String getAddress() {
        return address;
    }

    public String getBuss58_id() {
        return buss58_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDispatch_fee() {
        return dispatch_fee;
    }

    public String getDispatch_start() {
        return dispatch_start;
    }

    public String getDistance() {
        return distance;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getPiclist() {
        return piclist;
    }

    public String getPrice() {
        return price;
    }

    public String getQpic_url() {
        return qpic_url;
    }

    public String getScore() {
        return score;
    }

    public String getService_id() {
        return service_id;
    }

    public String getStar() {
        return star;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVag_id() {
        return vag_id;
    }
}
