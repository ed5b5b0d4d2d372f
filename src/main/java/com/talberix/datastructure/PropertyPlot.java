/*
 * Aggregates what is shown for one house: its bill, the company record and the discount group. It
 * also holds owner and contact data, area and prices, a month limit and several ids. The accessors
 * only read and write fields, so nested objects stay null until set. Serializing an instance also
 * serializes billInfo, companyInfo and discoutList, which needs each non-null one to be
 * serializable.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyPlot implements Serializable {
	private PropertyPayPlotBill billInfo;
	/**
	 * building_area, unit_month_fee and unit_price are floats here, whereas PropertyBillInfo keeps
	 * the area and prices as strings.
	 */
	private float building_area;
	private PropertyCompany companyInfo;
	private String contact_number;
	private PropertyIndexDiscount discoutList;
	private int house_id;
	/**
	 * isAuth is an int rather than a boolean; this class stores whatever value is set and attaches
	 * no meaning to it.
	 */
	private int isAuth;
	private int maxMonthCount;
	private int owner_id;
	private String owner_name;
	/**
	 * pvagId, vagId and vagName are only stored and returned; nothing here links them to the other
	 * fields.
	 */
	private int pvagId;
	private float unit_month_fee;
	private float unit_price;
	private int vagId;
	private String vagName;

	public PropertyPayPlotBill getBillInfo() {
		return billInfo;
	}

	public float getBuilding_area() {
		return building_area;
	}

	public PropertyCompany getCompanyInfo() {
		return companyInfo;
	}

	public String getContact_number() {
		return contact_number;
	}

	public PropertyIndexDiscount getDiscoutList() {
		return discoutList;
	}

	public int getHouse_id() {
		return house_id;
	}

	public int getIsAuth() {
		return isAuth;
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

	public int getPvagId() {
		return pvagId;
	}

	public float getUnit_month_fee() {
		return unit_month_fee;
	}

	public float getUnit_price() {
		return unit_price;
	}

	public int getVagId() {
		return vagId;
	}

	public String getVagName() {
		return vagName;
	}

	public void setBillInfo(PropertyPayPlotBill billInfo) {
		this.billInfo = billInfo;
	}

	public void setBuilding_area(float building_area) {
		this.building_area = building_area;
	}

	public void setCompanyInfo(PropertyCompany companyInfo) {
		this.companyInfo = companyInfo;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public void setDiscoutList(PropertyIndexDiscount discoutList) {
		this.discoutList = discoutList;
	}

	public void setHouse_id(int house_id) {
		this.house_id = house_id;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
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

	public void setPvagId(int pvagId) {
		this.pvagId = pvagId;
	}

	public void setUnit_month_fee(float unit_month_fee) {
		this.unit_month_fee = unit_month_fee;
	}

	public void setUnit_price(float unit_price) {
		this.unit_price = unit_price;
	}

	public void setVagId(int vagId) {
		this.vagId = vagId;
	}

	public void setVagName(String vagName) {
		this.vagName = vagName;
	}
}
