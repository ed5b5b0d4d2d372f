/*
 * Holds one discount record in six private fields behind plain getters and setters. Nothing is
 * validated, so any ratio, including zero or a negative value, is stored exactly as given.
 */
package com.talberix.datastructure;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java object serialization, for
 * example to an ObjectOutputStream; its double, String, int and long fields are all serializable.
 */
public class DiscountInfo implements Serializable {
    private double ratio;
    private String discount;
    private String firRdu;
    private int discout_type;
    private long discout_id;
    private String gift;

    public String getDiscount() {
        return discount;
    }

    public long getDiscout_id() {
        return discout_id;
    }

    public int getDiscout_type() {
        return discout_type;
    }

    public String getFirRdu() {
        return firRdu;
    }

    public String getGift() {
        return gift;
    }

    public double getRatio() {
        return ratio;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscout_id(long discout_id) {
        this.discout_id = discout_id;
    }

    public void setDiscout_type(int discout_type) {
        this.discout_type = discout_type;
    }

    public void setFirRdu(String firRdu) {
        this.firRdu = firRdu;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
