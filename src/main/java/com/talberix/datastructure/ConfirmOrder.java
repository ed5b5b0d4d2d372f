/*
 * Holds the figures of an order confirmation as a serializable bean with no logic: counts, unit
 * prices, amounts and three DiscountInfo entries. The amounts mix float and double fields, so any
 * code that combines them works in double once the float values are widened. Nothing here computes
 * one amount from another; each value is stored exactly as set.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class ConfirmOrder implements Serializable {
	private String company_name;
	private float deduce_real_pay;
	/**
	 * Kept as one string, which the class never splits or parses.
	 */
	private String detail_id_string;
	private double discount_amount;
	private int integral;
	private int month_count;
	private double must_pay;
	private long property_charge_bill_id;
	private float real_pay;
	private double unit_month_fee;
	private double unit_price;
	/**
	 * Serializing this object also serializes the three DiscountInfo fields, so DiscountInfo must
	 * be Serializable, or writeObject fails whenever any of these fields is non-null.
	 */
	private DiscountInfo discountInfo;
	private DiscountInfo giftInfo;
	/**
	 * A third DiscountInfo slot of the same type as discountInfo and giftInfo; all three stay null
	 * until set.
	 */
	private DiscountInfo firRduInfo;
	public String getCompany_name() {
		return company_name;
	}
	public float getDeduce_real_pay() {
		return deduce_real_pay;
	}
	public String getDetail_id_string() {
		return detail_id_string;
	}
	public double getDiscount_amount() {
		return discount_amount;
	}
	public int getIntegral() {
		return integral;
	}
	public int getMonth_count() {
		return month_count;
	}
	public double getMust_pay() {
		return must_pay;
	}
	public long getProperty_charge_bill_id() {
		return property_charge_bill_id;
	}
	public float getReal_pay() {
		return real_pay;
	}
	public double getUnit_month_fee() {
		return unit_month_fee;
	}
	public double getUnit_price() {
		return unit_price;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setDeduce_real_pay(float deduce_real_pay) {
		this.deduce_real_pay = deduce_real_pay;
	}
	public void setDetail_id_string(String detail_id_string) {
		this.detail_id_string = detail_id_string;
	}
	public void setDiscount_amount(double discount_amount) {
		this.discount_amount = discount_amount;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setMonth_count(int month_count) {
		this.month_count = month_count;
	}
	public void setMust_pay(double must_pay) {
		this.must_pay = must_pay;
	}
	public void setProperty_charge_bill_id(long property_charge_bill_id) {
		this.property_charge_bill_id = property_charge_bill_id;
	}
	public void setReal_pay(float real_pay) {
		this.real_pay = real_pay;
	}
	public void setUnit_month_fee(double unit_month_fee) {
		this.unit_month_fee = unit_month_fee;
	}
	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}
	public DiscountInfo getDiscountInfo() {
		return discountInfo;
	}
	public void setDiscountInfo(DiscountInfo discountInfo) {
		this.discountInfo = discountInfo;
	}
	public DiscountInfo getGiftInfo() {
		return giftInfo;
	}
	public void setGiftInfo(DiscountInfo giftInfo) {
		this.giftInfo = giftInfo;
	}
	public DiscountInfo getFirRduInfo() {
		return firRduInfo;
	}
	public void setFirRduInfo(DiscountInfo firRduInfo) {
		this.firRduInfo = firRduInfo;
	}
}
