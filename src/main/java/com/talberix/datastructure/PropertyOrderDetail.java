/*
 * Pairs a list of PropertyOrder entries with a must_amount_pay total. The total is stored as set,
 * not computed from the list, and the getter returns the live list.
 */
package com.talberix.datastructure;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyOrderDetail implements Serializable {
	private ArrayList<PropertyOrder> detailList;
	private double must_amount_pay;

	public ArrayList<PropertyOrder> getDetailList() {
		return detailList;
	}

	public double getMust_amount_pay() {
		return must_amount_pay;
	}

	public void setDetailList(ArrayList<PropertyOrder> detailList) {
		this.detailList = detailList;
	}

	public void setMust_amount_pay(double must_amount_pay) {
		this.must_amount_pay = must_amount_pay;
	}
}
