/*
 * Carries a house's property charge bill. It holds owner and contact details, building area and
 * numbers, the charge standard and start and end times. It also holds amounts and per-unit prices
 * kept as strings, and a per-month amount array. Most fields are public and also have getters and
 * setters that only read or write the field, so direct access and accessor calls are
 * interchangeable. building_no, house_no, detailAmount, unitNum and the two boolean flags are
 * reachable only through accessors. Every field is a primitive, String or String array, so the
 * whole object can go through Java serialization.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyBillInfo implements Serializable {
	public String building_area;
	private String building_no;
	public int charge_norm_id;
	/**
	 * 收费标准
	 */
	public String charge_norm_name;
	public String contact_number;
	public int house_id;
	private String house_no;
	/**
	 * start_time and end_time are plain longs; the class applies no unit or ordering check between
	 * them.
	 */
	public long end_time;
	public long start_time;
	public int owner_id;
	/**
	 * 业主姓名
	 */
	public String owner_name;
	/**
	 * property_amount, unit_price and unit_month_fee are strings, so a caller must parse them
	 * before doing any arithmetic.
	 */
	public String property_amount;
	public int property_charge_bill_id;
	public String unit_price;
	public String unit_month_fee;
	private String[] detailAmount;
	public int maxMonthCount;
	/**
	 * isBillEmpty and isCrossYear stay false until their setters are called.
	 */
	private boolean isBillEmpty;
	private boolean isCrossYear;
	private String unitNum;

	public String getBuilding_area() {
		return building_area;
	}

	public String getBuilding_no() {
		return building_no;
	}

	public int getCharge_norm_id() {
		return charge_norm_id;
	}

	public String getCharge_norm_name() {
		return charge_norm_name;
	}

	public String getContact_number() {
		return contact_number;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into it change this object's data.
	 */
	public String[] getDetailAmount() {
		return detailAmount;
	}

	public long getEnd_time() {
		return end_time;
	}

	public int getHouse_id() {
		return house_id;
	}

	public String getHouse_no() {
		return house_no;
	}

	public int getMaxMonthCount() {
		return maxMonthCount;
	}

	public int getOwner_id() {
		return owner_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public String getProperty_amount() {
		return property_amount;
	}

	public int getProperty_charge_bill_id() {
		return property_charge_bill_id;
	}

	public long getStart_time() {
		return start_time;
	}

	public String getUnitNum() {
		return unitNum;
	}

	public String getUnit_month_fee() {
		return unit_month_fee;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public boolean isBillEmpty() {
		return isBillEmpty;
	}

	public boolean isCrossYear() {
		return isCrossYear;
	}

	public void setBuilding_area(String building_area) {
		this.building_area = building_area;
	}

	public void setBuilding_no(String building_no) {
		this.building_no = building_no;
	}

	public void setCharge_norm_id(int charge_norm_id) {
		this.charge_norm_id = charge_norm_id;
	}

	public void setCharge_norm_name(String charge_norm_name) {
		this.charge_norm_name = charge_norm_name;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	/**
	 * Keeps the caller's array reference; later changes to that array show through
	 * getDetailAmount.
	 */
	public void setDetailAmount(String[] detailAmount) {
		this.detailAmount = detailAmount;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setHouse_id(int house_id) {
		this.house_id = house_id;
	}

	public void setHouse_no(String house_no) {
		this.house_no = house_no;
	}

	public void setIsBillEmpty(boolean isBillEmpty) {
		this.isBillEmpty = isBillEmpty;
	}

	public void setIsCrossYear(boolean isCrossYear) {
		this.isCrossYear = isCrossYear;
	}

	public void setMaxMonthCount(int maxMonthCount) {
		this.maxMonthCount = maxMonthCount;
	}

	public void setOwner_id(int owner_id) {
		this.owner_id = owner_id;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setProperty_amount(String property_amount) {
		this.property_amount = property_amount;
	}

	public void setProperty_charge_bill_id(int property_charge_bill_id) {
		this.property_charge_bill_id = property_charge_bill_id;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}

	public void setUnit_month_fee(String unit_month_fee) {
		this.unit_month_fee = unit_month_fee;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}
}
