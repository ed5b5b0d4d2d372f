/*
 * Describes an outstanding charge bill for one house. It holds the arrears amount as a float,
 * charge start and end times as longs, community, house and bill ids as ints, and the norm name.
 * Accessors only read and write the fields, and every field is primitive or String, so instances
 * serialize on their own.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyPayPlotBill implements Serializable {
	/**
	 * Arrears are a float, so decimal amounts are held approximately; round or format before
	 * showing them.
	 */
	private float arrears_amount;
	private long charge_end_time;
	private long charge_start_time;
	private int community_id;
	private int house_id;
	private String norm_name;
	private int property_charge_bill_id;

	public float getArrears_amount() {
		return arrears_amount;
	}

	public long getCharge_end_time() {
		return charge_end_time;
	}

	public long getCharge_start_time() {
		return charge_start_time;
	}

	public int getCommunity_id() {
		return community_id;
	}

	public int getHouse_id() {
		return house_id;
	}

	public String getNorm_name() {
		return norm_name;
	}

	public int getProperty_charge_bill_id() {
		return property_charge_bill_id;
	}

	public void setArrears_amount(float arrears_amount) {
		this.arrears_amount = arrears_amount;
	}

	public void setCharge_end_time(long charge_end_time) {
		this.charge_end_time = charge_end_time;
	}

	public void setCharge_start_time(long charge_start_time) {
		this.charge_start_time = charge_start_time;
	}

	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}

	public void setHouse_id(int house_id) {
		this.house_id = house_id;
	}

	public void setNorm_name(String norm_name) {
		this.norm_name = norm_name;
	}

	public void setProperty_charge_bill_id(int property_charge_bill_id) {
		this.property_charge_bill_id = property_charge_bill_id;
	}
}
