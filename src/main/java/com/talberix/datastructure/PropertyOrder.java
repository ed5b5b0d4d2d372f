/*
 * Holds one order line: current_month as a long, plus unit_month_fee and unit_price as doubles.
 * Its getters and setters only read and write them, and all default to zero.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyOrder implements Serializable {
	private long current_month;
	private double unit_month_fee;
	private double unit_price;

	public long getCurrent_month() {
		return current_month;
	}

	public double getUnit_month_fee() {
		return unit_month_fee;
	}

	public double getUnit_price() {
		return unit_price;
	}

	public void setCurrent_month(long current_month) {
		this.current_month = current_month;
	}

	public void setUnit_month_fee(double unit_month_fee) {
		this.unit_month_fee = unit_month_fee;
	}

	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}
}
